package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * Stand-in for the ad SDK's overlay holder (ads don't run here): k() gives the overlay view that
 * ll1 keeps at its anchor.
 */
public class ys0 {
    private final View overlay;

    public ys0(View overlay) {
        this.overlay = overlay;
    }

    public View k() {
        return overlay;
    }
}
