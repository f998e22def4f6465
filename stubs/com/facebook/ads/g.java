/*
 * Stand-in for the Facebook Audience Network interstitial: it never fills. a() loads and reports
 * a no-fill error to the listener on the main thread; b() (loaded) stays false, so c() (show)
 * shows nothing. No network is touched.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g implements a_2 {
    private h listener;

    public g(Context context, String placementId) { }

    public void a(h listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a(g.this, new c());
            }
        });
    }

    public boolean b() {
        return false;
    }

    public void c() { }
}
