/*
 * Stand-in for the photo-filter library: hands a mutable bitmap's pixels to a native step and
 * writes the result back.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

final class Pixels {
    interface Step {
        int[] run(int[] pixels, int width, int height);
    }

    private Pixels() { }

    static Bitmap apply(Bitmap bitmap, Step step) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.setPixels(step.run(pixels, width, height), 0, width, 0, 0, width, height);
        return bitmap;
    }
}
