/*
 * Wraps a list of Sticker objects as an ItemSource, where size counts the list and get returns
 * getSticker at the same index.
 */
package com.rennoto.threedmirroreffect.d;

import android.content.Context;

import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.ItemSource;
import com.rennoto.threedmirroreffect.View.StickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Item source for the sticker group list.
 */
public class StickerPagerAdapter implements ItemSource {
    private List<Sticker> items = new ArrayList<Sticker>();

    public StickerPagerAdapter(Context context, int resId,
                               List<StickerItem> items) {
    }

    @Override
    public int size() {
        return items != null ? items.size() : 0;
    }

    @Override
    public FilterItem get(int position) {
        return getSticker(position);
    }

    public Sticker getSticker(int position) {
        // With an empty list every position yields null; with a non-empty list an out-of-range
        // position throws from List.get.
        return (items != null && items.size() > 0) ? items.get(position) : null;
    }
}
