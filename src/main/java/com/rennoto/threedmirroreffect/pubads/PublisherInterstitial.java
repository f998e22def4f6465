/*
 * Wraps one Google Mobile Ads InterstitialAd, whose unit id comes from a string resource, and
 * turns its callbacks into InterstitialListener calls while tracking whether a request is in
 * flight. The expected order is loadAd, then onAdLoaded, then show. The loading flag goes up in
 * loadAd and comes down on either load outcome.
 */
package com.rennoto.threedmirroreffect.pubads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rennoto.threedmirroreffect.R;

/**
 * An interstitial ad with a simpler listener: loaded, failed with a reason, closed. One load runs
 * at a time.
 */
public class PublisherInterstitial {

    /**
     * Every method has an empty body, so callers override only the events they need.
     */
    public static class InterstitialListener {
        public void onAdLoaded() {
        }

        public void onAdFailed(String errorInfo) {
        }

        public void onAdClosed() {
        }
    }

    private final InterstitialAd interstitialAd;
    /**
     * Starts as a no-op listener, so callbacks that arrive before setListener have something to
     * call.
     */
    private InterstitialListener listener = new InterstitialListener();
    /**
     * True from loadAd until the SDK reports loaded or failed; closing an ad leaves it unchanged.
     */
    private boolean loading;

    public PublisherInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                // The numeric code becomes text: code 3 arrives as "error 3".
                listener.onAdFailed("error " + errorCode);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
    }

    public void setListener(InterstitialListener listener) {
        // Applies to all later callbacks, including those of a load already running; a null
        // listener would make those callbacks throw.
        this.listener = listener;
    }

    public void loadAd() {
        // Set before the request is sent, so isLoading reads true at once; this method does not
        // consult the flag first.
        loading = true;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        // Does nothing while no ad is loaded, and the listener gets no call in that case.
        if (interstitialAd.isLoaded()) interstitialAd.show();
    }
}
