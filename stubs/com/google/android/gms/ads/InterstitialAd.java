/*
 * Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads, so isLoaded() stays false,
 * show() does nothing and the listener is never called. Nothing reaches a network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
