/*
 * Launch screen: shows the animation layout, starts loading an interstitial and waits 4000 ms. It
 * then opens S_SplashActivity and finishes. When the ad finished loading in time it is shown over
 * the next screen; otherwise the reference is dropped. onDestroy cancels the pending step, so
 * leaving early starts nothing.
 */
package com.rennoto.threedmirroreffect.splash_exit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.rennoto.threedmirroreffect.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class S_SplashScreen extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    private final Handler handler = new Handler();

    /**
     * Creates the interstitial with the unit id from resources. The listener only logs failure
     * codes; the other callbacks pass through to super.
     */
    private void setupInterstitial(Context context) {

        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Log.d("d_ad_intr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });

    }

    /**
     * Loads only when setupInterstitial has created the ad, which onCreate does just before.
     */
    private void loadInterstitial() {
        if (this.interstitialAd != null)
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Both branches start S_SplashActivity before anything else, so a shown ad appears on top of
     * it. finish then removes this screen from the back stack.
     */
    private void showInterstitialAndStart() {

        if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {

            startActivity(new Intent(this, S_SplashActivity.class));
            this.interstitialAd = null;
        } else {

            startActivity(new Intent(this, S_SplashActivity.class));
            this.interstitialAd.show();
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_anim);
        setupInterstitial(this);
        loadInterstitial();

        // The delay doubles as the time the interstitial has to load. An ad that is not ready by
        // then is dropped. Leaving this screen first cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            showInterstitialAndStart();

            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
