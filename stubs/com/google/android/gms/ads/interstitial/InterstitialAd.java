package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ad SDK's interstitial ad (ads don't run here): a load keeps the ad unit id it
 * was asked for and always answers onAdFailedToLoad, as there is no ad to show.
 */
public abstract class InterstitialAd {

    public static String lastRequestedAdUnitId;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        lastRequestedAdUnitId = adUnitId;
        // This fails at once inside load, while the SDK answers later, asynchronously.
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public abstract void show(Activity activity);
}
