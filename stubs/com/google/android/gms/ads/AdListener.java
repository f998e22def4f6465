/*
 * Stand-in for the Google Mobile Ads listener: the hooks the app overrides, under both the plain
 * names and the short names the app calls. Nothing here touches a network.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdLeftApplication() { }
    public void onAdOpened() { }
    public void onAdLoaded() { }
    public void f() { }
    public void j() { }
    public void k() { }
    public void l() { }
}
