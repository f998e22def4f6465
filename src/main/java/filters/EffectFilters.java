/*
 * Each public method returns a new photofilters Filter built by the helper filter, which chains
 * the given sub-filters. Every call makes a new object, so changing one result never affects
 * another.
 */
package filters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

/** The main editor's sixteen photo filters, each a distinct mix of sub-filters. */
public class EffectFilters {

    private static Filter filter(SubFilter... subFilters) {
        Filter filter = new Filter();
        for (SubFilter subFilter : subFilters) {
            // Added in argument order, which is the order in which the Filter applies them to the
            // picture.
            filter.addSubFilter(subFilter);
        }
        return filter;
    }

    /** Warm. */
    public static Filter effectFilter1(Context context) {
        // The arguments are a depth, then red, green and blue weights from 0 to 1; here strong
        // red, some green and no blue.
        return filter(new ColorOverlaySubFilter(40, 0.8f, 0.4f, 0.0f));
    }

    /** Cool. */
    public static Filter effectFilter2(Context context) {
        return filter(new ColorOverlaySubFilter(40, 0.0f, 0.3f, 0.9f));
    }

    /** Grey. */
    public static Filter effectFilter3(Context context) {
        // Saturation 0 removes all color and 1 leaves it unchanged, so the 1.8 below boosts it.
        return filter(new SaturationSubfilter(0f));
    }

    /** Vivid. */
    public static Filter effectFilter4(Context context) {
        return filter(new SaturationSubfilter(1.8f));
    }

    /** Bright. */
    public static Filter effectFilter5(Context context) {
        // A brightness offset: a positive value lightens, a negative one darkens, and 0 leaves the
        // picture as it is.
        return filter(new BrightnessSubFilter(40));
    }

    /** Dark. */
    public static Filter effectFilter6(Context context) {
        return filter(new BrightnessSubFilter(-40));
    }

    /** High contrast. */
    public static Filter effectFilter7(Context context) {
        // A contrast factor: above 1 spreads tones apart, and below 1 pulls them together.
        return filter(new ContrastSubFilter(1.5f));
    }

    /** Low contrast. */
    public static Filter effectFilter8(Context context) {
        return filter(new ContrastSubFilter(0.6f));
    }

    /** Sepia. */
    public static Filter effectFilter9(Context context) {
        // The color is removed first so that the brown overlay tints a picture with no color left;
        // in the other order the desaturation would wipe out the tint.
        return filter(new SaturationSubfilter(0f), new ColorOverlaySubFilter(60, 0.6f, 0.35f, 0.1f));
    }

    /** Rose. */
    public static Filter effectFilter10(Context context) {
        return filter(new ColorOverlaySubFilter(50, 0.9f, 0.1f, 0.5f));
    }

    /** Lime. */
    public static Filter effectFilter11(Context context) {
        return filter(new ColorOverlaySubFilter(50, 0.4f, 0.9f, 0.1f));
    }

    /** Faded. */
    public static Filter effectFilter12(Context context) {
        // Three steps in order: half the color, then lighter, then softer contrast.
        return filter(new SaturationSubfilter(0.5f), new BrightnessSubFilter(30), new ContrastSubFilter(0.8f));
    }

    /** Punch. */
    public static Filter effectFilter13(Context context) {
        return filter(new ContrastSubFilter(1.3f), new SaturationSubfilter(1.4f));
    }

    /** Night. */
    public static Filter effectFilter14(Context context) {
        // Darkened first, then the blue tint is laid on.
        return filter(new BrightnessSubFilter(-30), new ColorOverlaySubFilter(40, 0.1f, 0.2f, 0.8f));
    }

    /** Noir. */
    public static Filter effectFilter15(Context context) {
        // The picture is greyed first, and then a contrast of 1.6 deepens its blacks and whites.
        return filter(new SaturationSubfilter(0f), new ContrastSubFilter(1.6f));
    }

    /** Golden. */
    public static Filter effectFilter16(Context context) {
        // A small lift of 15 before a deep yellow-orange overlay with no blue.
        return filter(new BrightnessSubFilter(15), new ColorOverlaySubFilter(45, 0.9f, 0.7f, 0.0f));
    }
}
