/*
 * Loads an interstitial ad into one static slot shared by every instance of this class, and
 * requests a new ad each time the shown one is closed so a later ShowAd has one ready. LoadAd has
 * to run before ShowAd, which shows the ad only once it has finished loading.
 */
package com.norvovex.slimeforsatisfaction.Class;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvovex.slimeforsatisfaction.Activity_Home;

public class AddInter
{static InterstitialAd interstitialAd;
    public void LoadAd(Context mContext)
    {
        AdRequest Adrequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(Activity_Home.slmaintr);
        interstitialAd.loadAd(Adrequest);

        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                // A closed interstitial is spent, so a fresh request is made here to refill the
                // shared slot.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

        });
    }
    public static void ShowAd()
    {
        // If the ad is still loading or failed to load, the call does nothing.
        if(interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

}
