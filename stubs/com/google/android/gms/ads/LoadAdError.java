package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's load error (ads don't run here): what a failed load hands back.
 */
public final class LoadAdError {
}
