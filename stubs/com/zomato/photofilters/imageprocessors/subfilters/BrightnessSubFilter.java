/*
 * Stand-in for the photo-filter library: adds a brightness offset to each channel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {
    /**
     * Fixed at construction here, unlike the library's filter, which can also change brightness
     * later.
     */
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return Pixels.apply(inputImage, (pixels, w, h) -> NativeImageProcessor.doBrightness(pixels, brightness, w, h));
    }
}
