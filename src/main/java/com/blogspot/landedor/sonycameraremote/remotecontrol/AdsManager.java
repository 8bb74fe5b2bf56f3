/*
 * Keeps one full-screen ad per application and records the ad mode in preferences. init writes
 * AD_MODE and creates the ad, loadAd then requests it, and getInterstitialAd returns null until
 * init has run.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.content.Context;

import com.blogspot.landedor.sonycameraremote.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the app's full-screen ad and stores the ad mode that the screens read
 * (preferences "Ads", int "nmmber").
 */
public class AdsManager {
    /**
     * The list screens treat mode 2 as the full-screen ad mode.
     */
    static final int AD_MODE = 2;
    private static AdsManager instance;
    private final Context context;
    private InterstitialAd interstitialAd;

    private AdsManager(Context context) {
        // The application context is kept so that the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    /** One manager for the application that the context belongs to. */
    public static synchronized AdsManager getInstance(Context context) {
        // A new manager replaces the old one when the caller's application context is a different
        // object.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdsManager(context);
        }
        return instance;
    }

    public void init() {
        context.getSharedPreferences("Ads", Context.MODE_PRIVATE).edit().putInt("nmmber", AD_MODE).apply();
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        }
    }

    public void loadAd() {
        // Does nothing before init, and skips the request when an ad is already loaded.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
