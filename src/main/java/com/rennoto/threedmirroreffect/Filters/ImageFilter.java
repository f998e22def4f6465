/*
 * Carries a FilterType and builds a fresh GL pass for it on each getFilter call; the icon bitmap
 * is set from outside and is null until then. The name is the enum constant's name, and the shown
 * text is the label.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.graphics.Bitmap;

import com.rennoto.threedmirroreffect.View.FilterItem;

/**
 * A filter of the filter bar: its type, its label, and the picture its icon shows.
 */
public class ImageFilter extends FilterItem {
    private final FilterType type;
    private Bitmap bitmap;

    public ImageFilter(FilterType type, String label) {
        this.type = type;
        setName(type.name());
        setText(label);
        setShowText(true);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getIconBitmap() {
        return bitmap;
    }

    /** A new GL pass that renders this filter. */
    public GlFilter getFilter() {
        switch (type) {
            case EMBOSS:
                return new EmbossFilter();
            default:
                // NOFILTER, and any other type without its own case, gets the plain GlFilter.
                return new GlFilter();
        }
    }
}
