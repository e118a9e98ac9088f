package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Stand-in for the IronSource mediation SDK (ads don't run here): init only keeps the app key.
 */
public final class IronSource {

    public static String initializedAppKey;

    public static void init(Activity activity, String appKey) {
        initializedAppKey = appKey;
    }
}
