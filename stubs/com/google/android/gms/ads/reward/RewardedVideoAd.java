/*
 * Stand-in for the Google Mobile Ads rewarded video. It never fills by itself and touches no
 * network: a load reports a no-fill failure. A show asked for before the ad has loaded waits for
 * the load. Only a test's own calls fill it (fill) and end a shown ad with or without the reward
 * (close).
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean showPending;
    private boolean showing;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !loaded) listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // The real rewarded video does not show an ad that has not loaded. This stub keeps such a
        // show pending until fill is called.
        if (!loaded) {
            showPending = true;
            return;
        }
        loaded = false;
        showPending = false;
        showing = true;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
    }

    /** A test's call: the ad loads, and a show that waits for it goes ahead. */
    public void fill() {
        loaded = true;
        listener.onRewardedVideoAdLoaded();
        if (showPending) show();
    }

    /** A test's call: the shown ad ends, watched to the end (rewarded) or left early. */
    public void close(boolean rewarded) {
        if (!showing) return;
        showing = false;
        if (rewarded) listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
