package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request (ads don't run here): built and handed to a load, nothing more.
 */
public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            // The builder takes no settings, unlike the SDK's.
            return new AdRequest();
        }
    }
}
