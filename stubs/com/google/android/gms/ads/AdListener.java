/*
 * Stand-in for the ad service's AdListener (com.google.android.gms.ads), written for this project.
 * The ad service is not rebuilt: no ad ever loads here, so none of these callbacks is called by it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
