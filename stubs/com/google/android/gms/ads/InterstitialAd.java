/*
 * Stand-in for the ad service's InterstitialAd (com.google.android.gms.ads), written for this
 * project. The ad service is not rebuilt: no ad ever loads, isLoaded() is false, loadAd calls no
 * listener and show() shows nothing, so every caller takes its no-ad path.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
