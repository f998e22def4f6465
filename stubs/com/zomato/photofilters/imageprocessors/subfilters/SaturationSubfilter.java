/*
 * Stand-in for the photo-filter library: moves each channel towards or away from the pixel's grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return Pixels.apply(inputImage, (pixels, w, h) -> NativeImageProcessor.doSaturation(pixels, level, w, h));
    }
}
