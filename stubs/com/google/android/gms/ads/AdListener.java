/*
 * Stand-in for the Google Mobile Ads SDK (not served by the registries reached here): only the
 * members the app calls. No ad is ever served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
