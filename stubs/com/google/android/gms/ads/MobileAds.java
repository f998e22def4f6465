/*
 * Stand-in for the Google Mobile Ads entry point: hands out the one rewarded ad of the process.
 */
package com.google.android.gms.ads;

import android.content.Context;

import rewarded.RewardAd;

public class MobileAds {
    private static RewardAd rewardedVideoAd;

    public static synchronized RewardAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardAd();
        }
        return rewardedVideoAd;
    }
}
