/*
 * Stand-in for the Facebook Audience Network interstitial: it never fills. loadAd reports a
 * no-fill error to the listener on the main thread; isAdLoaded stays false, so show shows nothing.
 * No network is touched.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every load fails here with an error, and no network is touched; the Audience Network
 * interstitial requests a real ad and may call onAdLoaded.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * The placement id is ignored in this stub; the real interstitial requests ads for that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) { }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(InterstitialAd.this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() { }
}
