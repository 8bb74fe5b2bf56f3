/*
 * Serves two roles for the list screens: placing a banner and starting their target screens.
 * attach must be called before load for the given view to be used, and AdFullLoader reuses both
 * load and open.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blogspot.landedor.sonycameraremote.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into the attached view (else the screen's getView) and opens the chosen screen
 * with the brand and device extras.
 */
public class AdBannerLoader {
    final Activity activity;
    private View container;

    public AdBannerLoader(Activity activity) {
        this.activity = activity;
    }

    public void attach(View view) {
        container = view;
    }

    public void load() {
        // When neither view is a ViewGroup, including a missing id for which findViewById returns
        // null, no banner is added.
        View target = container != null ? container : activity.findViewById(R.id.getView);
        if (target instanceof ViewGroup) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
            ((ViewGroup) target).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Only opens the screen; AdFullLoader overrides this to also show its ad.
     */
    public void launch(Class<?> cls, boolean clicked, String brand, String device) {
        open(cls, brand, device);
    }

    /**
     * Package-private so AdFullLoader can open a screen without its ad; the extra keys match the
     * ones the list screens put when they open a screen directly.
     */
    void open(Class<?> cls, String brand, String device) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("STRING_I_NEED", brand);
        intent.putExtra("STRING_I_NEED_FOR_DEVICES", device);
        activity.startActivity(intent);
    }
}
