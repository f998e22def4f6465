/*
 * Stand-in for the Jhuc C SDK: set-up only; it does nothing and touches no network.
 */
package com.jhuc.c;

import android.content.Context;

public class JhucCSDK {
    public static void init(Context context, int appId, boolean enabled) { }
}
