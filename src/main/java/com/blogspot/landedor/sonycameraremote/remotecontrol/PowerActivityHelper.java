package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the app's full-screen ad over a screen, when one is loaded.
 */
public class PowerActivityHelper {
    private final Activity activity;

    public PowerActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(Activity host) {
        // This uses the shared AdsManager ad. If init never ran, the ad is null and nothing is
        // shown.
        InterstitialAd interstitialAd = AdsManager.getInstance(activity).getInterstitialAd();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
