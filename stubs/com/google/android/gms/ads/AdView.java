/*
 * Stand-in for the Google Mobile Ads SDK (not served by the registries reached here): only the
 * members the app calls. No ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays blank and takes no room, as no ad ever arrives. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the request, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
