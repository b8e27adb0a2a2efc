/*
 * Stand-in for the ad SDK's AdRequest (play-services-ads before version 20): the ad service can't be
 * had here. Only what AddInter calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
