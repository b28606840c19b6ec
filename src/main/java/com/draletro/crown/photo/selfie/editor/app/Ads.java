/*
 * Wraps one interstitial ad that is loaded at construction and shown before, or instead of, a
 * navigation step such as finishing the current activity or starting another. Each show method
 * checks that the ad is loaded, installs a close listener that reloads the ad and, for the
 * navigating overloads, then performs the pending step, and calls show. When no ad is shown, the
 * step runs at once. A static click counter limits only the Context overload, while the Class and
 * Intent overloads reset it after showing.
 */
package com.draletro.crown.photo.selfie.editor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    private InterstitialAd mInterstitialAd;
    private Context mContext;
    private int MaxIntertitial = 4;
    /**
     * Static, so the count is shared by every Ads instance; it starts at 1 and every show method
     * except selfInterstitial increments it before checking.
     */
    private static int countClickIntertitial = 1;

    public Ads(@NonNull Context context) {
        mContext = context;
        // The ad unit id is kept Base64-encoded and decoded here; it has to be set before the
        // first loadAd call below.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi00NDQ3NDIyMTQwNTE4MTQ3LzE3MjYxNTU5MjE=", Base64.DEFAULT);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(new String(data));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    // Shows the ad only every MaxIntertitial calls; otherwise the activity is finished directly.
    public void showInterstitial(Context context) {
        // Counting from 1 with a limit of 4, the third call raises it to 4 and shows a loaded ad,
        // then resets it to 1; if no ad is loaded yet the counter keeps climbing, so the next call
        // with a loaded ad shows it.
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            showAndContinue(context);
            countClickIntertitial = 1;
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void showInterstitialEditor() {
        countClickIntertitial++;
        // Shows whenever an ad is loaded, ignoring the counter, and only reloads on close; it
        // increments the counter without resetting it, so these calls bring the next
        // Context-overload show closer.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }

    public void showInterstitial(Class<?> cls) {
        countClickIntertitial++;
        // Ignores the counter and shows any loaded ad; the activity starts only after the ad is
        // closed.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAndContinue(cls);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, cls));
        }
    }


    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAndContinue(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }


    public void selfInterstitial(Intent intent) {
        // Shows a loaded ad without touching the counter or starting the given intent.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAndReload();
        }
    }


    private void showAndReload() {
        // setAdListener replaces any earlier listener, so only the latest caller's close action
        // runs.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }

    private void showAndContinue(final Context context) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Finishing waits for the close callback, so the ad is displayed over the
                // still-open activity.
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
        mInterstitialAd.show();
    }

    private void showAndContinue(final Class<?> cls) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, cls));
            }
        });
        mInterstitialAd.show();
    }

    private void showAndContinue(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mInterstitialAd.show();
    }
}
