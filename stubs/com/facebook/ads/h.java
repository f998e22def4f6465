/*
 * Stand-in for the Facebook Audience Network interstitial listener, under the short names the
 * app implements: a(ad) loaded, a(ad, error) failed, b..e the displayed, dismissed, clicked and
 * logged events.
 */
package com.facebook.ads;

public interface h {
    void a(a_2 ad);
    void a(a_2 ad, c error);
    void b(a_2 ad);
    void c(a_2 ad);
    void d(a_2 ad);
    void e(a_2 ad);
}
