/*
 * Exposes a list of Sticker objects through the ItemSource interface, where get returns the same
 * element as getSticker.
 */
package com.rennoto.threedmirroreffect.d;

import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.ItemSource;

import java.util.List;

/**
 * a sticker page source
 */
public class StickerPageSource implements ItemSource {
    private List<Sticker> stickers;

    @Override
    public int size() {
        return stickers == null || stickers.size() <= 0 ? 0 : stickers.size();
    }

    @Override
    public FilterItem get(int position) {
        return getSticker(position);
    }

    public Sticker getSticker(int position) {
        // A null or empty list yields null for any position; otherwise an out-of-range position
        // throws from List.get.
        return (stickers != null && stickers.size() > 0) ? stickers
                .get(position) : null;
    }

}
