/*
 * Process-wide mutable statics holding shared bitmaps and default values for padding, alpha levels
 * and adjustment progress; any code may read or overwrite them.
 */
package com.rennoto.threedmirroreffect;

import android.graphics.Bitmap;

public class ImageConstants {

    public static Bitmap cachedBitmap = null;

    public static Bitmap placeholderBitmap = null;

    public static int defaultPadding = 50;

    public static int maxAlpha = 128;
    public static int midAlpha = 128;
    public static int lowAlpha = 128;
    public static int brightnessProgress = 65;

    public static int contrastProgress = 0;

    public static int saturationProgress = 237;

}
