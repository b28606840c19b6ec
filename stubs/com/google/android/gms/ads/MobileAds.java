/*
 * Stand-in for the ad service's MobileAds (com.google.android.gms.ads), written for this project.
 * There is no ad service to start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
