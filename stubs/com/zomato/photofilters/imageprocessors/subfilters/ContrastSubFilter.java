/*
 * Stand-in for the photo-filter library: scales each channel around the middle grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    /**
     * Fixed at construction here, unlike the library's filter, which can also change contrast
     * later.
     */
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return Pixels.apply(inputImage, (pixels, w, h) -> NativeImageProcessor.doContrast(pixels, contrast, w, h));
    }
}
