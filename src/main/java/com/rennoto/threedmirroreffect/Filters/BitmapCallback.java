/*
 * A single method, onBitmapReady, that hands over the filter's output.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.graphics.Bitmap;

/** Receives a filtered bitmap. */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
