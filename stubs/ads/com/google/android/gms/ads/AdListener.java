/*
 * Stand-in for the ad SDK's AdListener (play-services-ads before version 20): the ad service can't be
 * had here. Only what AddInter calls.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}
}
