/*
 * Stand-in for the ads SDK's full-screen ad. It never has an ad: loadAd() finds none, isAdLoaded() answers
 * false and show() shows nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
