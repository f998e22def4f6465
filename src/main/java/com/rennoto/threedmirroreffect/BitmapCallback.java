/*
 * A single method; implementations must handle the null that a failed decode passes.
 */
package com.rennoto.threedmirroreffect;

import android.graphics.Bitmap;

/**
 * Receives the bitmap that BitmapLoader decoded, or null when decoding failed.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
