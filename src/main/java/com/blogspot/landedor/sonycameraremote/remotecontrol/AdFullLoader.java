/*
 * Builds on AdBannerLoader: the constructor only creates the interstitial, load requests it along
 * with the banner, and both launch methods check isLoaded. Before the request finishes, or after
 * release, a tap simply opens the screen.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.app.Activity;

import com.blogspot.landedor.sonycameraremote.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A banner loader that also holds a full-screen ad: launch opens the screen and shows the ad over
 * it, launchForAd shows the ad first and opens the screen when it closes.
 */
public class AdFullLoader extends AdBannerLoader {
    private InterstitialAd interstitialAd;

    public AdFullLoader(Activity activity) {
        super(activity);
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
    }

    @Override
    public void load() {
        super.load();
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void launch(Class<?> cls, boolean clicked, String brand, String device) {
        // The screen is started whether or not an ad is ready.
        super.launch(cls, clicked, brand, device);
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void launchForAd(final Class<?> cls, boolean clicked, final String brand, final String device) {
        // Opening at once here avoids waiting for a close event that would never come.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            open(cls, brand, device);
            return;
        }
        // Each call replaces the earlier listener, so only the latest request opens its screen on
        // close.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                open(cls, brand, device);
            }
        });
        interstitialAd.show();
    }

    /**
     * The field then stays null: load stops requesting and later launches open without an ad.
     */
    public void release() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
    }
}
