/*
 * Builds the two filters once and hands them out by index; index 0 is Original and index 1 is
 * Emboss, which fixes their order in the strip. Each filter gets the context before it is used.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.content.Context;

import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.ItemSource;

/**
 * The filters of the filter bar: the original picture and emboss, the ones the app has GL passes
 * for.
 */
public class FilterDataSource implements ItemSource {
    private final ImageFilter[] filters;

    public FilterDataSource(Context context) {
        filters = new ImageFilter[] {
                new ImageFilter(FilterType.NOFILTER, "Original"),
                new ImageFilter(FilterType.EMBOSS, "Emboss")};
        for (ImageFilter filter : filters) {
            filter.setContext(context);
        }
    }

    @Override
    public int size() {
        return filters.length;
    }

    @Override
    public FilterItem get(int index) {
        // An index outside 0..1 throws ArrayIndexOutOfBoundsException.
        return filters[index];
    }
}
