/*
 * Stand-in for the Google Mobile Ads rewarded-video listener, under the short names the app
 * implements: a() loaded, a(int) failed to load, a(a_2) rewarded, b() opened, c() started,
 * d() closed, e() left the app.
 */
package com.google.android.gms.ads.reward;

public interface c {
    void a();
    void a(int errorCode);
    void a(a_2 reward);
    void b();
    void c();
    void d();
    void e();
}
