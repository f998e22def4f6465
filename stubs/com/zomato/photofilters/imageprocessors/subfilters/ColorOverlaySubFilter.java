/*
 * Stand-in for the photo-filter library: adds a colour, weighted by depth, to each pixel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * This stub has no tag, unlike the library's sub-filters, which carry a settable tag.
 */
public class ColorOverlaySubFilter implements SubFilter {
    private final int depth;
    private final float red, green, blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return Pixels.apply(inputImage, (pixels, w, h) -> NativeImageProcessor.doColorOverlay(pixels, depth, red, green, blue, w, h));
    }
}
