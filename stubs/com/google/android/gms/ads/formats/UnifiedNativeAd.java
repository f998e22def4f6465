/*
 * Stand-in for the Google Mobile Ads unified native ad: the assets the app reads. The loader
 * stand-in never fills, so none is ever made.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** Advertiser. */
    public abstract String a();
    /** Body. */
    public abstract String b();
    /** Call to action. */
    public abstract String c();
    /** Headline. */
    public abstract String d();
    /** Icon. */
    public abstract NativeAd.Image e();
    /** Images. */
    public abstract List<NativeAd.Image> f();
    /** Price. */
    public abstract String g();
    /** Star rating. */
    public abstract Double h();
    /** Store. */
    public abstract String i();
    public abstract VideoController j();
}
