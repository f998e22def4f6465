/*
 * Stand-in for the Jhuc ads SDK: set-up only; it shows no ads and touches no network.
 */
package com.jhuc.ads;

import android.content.Context;

public class JhucAdsSDK {
    public static void init(Context context) { }
}
