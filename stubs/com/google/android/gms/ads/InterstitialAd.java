/*
 * Stand-in for the Google Mobile Ads SDK (not served by the registries reached here): only the
 * members the app calls. No ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never reports loaded, so it is never shown. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, never calls the listener.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
