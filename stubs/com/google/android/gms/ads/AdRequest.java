/*
 * Stand-in for the ad service's AdRequest (com.google.android.gms.ads), written for this project.
 * A request carries nothing: the stand-in service never loads an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
