/*
 * Keeps, per id, the list of available stickers parsed for that id, plus a flag recording whether
 * any parsed item was dropped or the list came out empty. Both maps are static and created lazily
 * by loadStickers, so getStickers returns null before any load and for ids never loaded.
 */
package com.rennoto.threedmirroreffect.d;

import android.content.Context;

import com.rennoto.threedmirroreffect.View.StickerItem;
import com.rennoto.threedmirroreffect.View.StickerParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cached sticker lists, keyed by category.
 */
public class StickerCache {
    private static String defaultKey = "default";
    private static Map<String, List<StickerItem>> cache;
    private static Map<String, Boolean> exhausted;

    public static List<StickerItem> getStickers(String id) {
        return cache != null ? cache.get(id) : null;
    }

    public static void clearCache() {
        // Only the sticker map is cleared; the exhausted flags stay as they were.
        cache.clear();
    }

    public static void loadStickers(Context context, String id) {
        if (cache == null)
            cache = new HashMap<String, List<StickerItem>>();
        if (exhausted == null)
            exhausted = new HashMap<String, Boolean>();

        List<StickerItem> li = StickerParser.parse(context, id);
        cache.put(id, li);
        // The flag starts false and turns true if any item is unavailable or nothing remains, e.g.
        // three parsed items with one unavailable leave two cached and the flag true.
        exhausted.put(id, false);
        // remove those unavailable items
        for (Iterator<StickerItem> i = li.iterator(); i.hasNext(); ) {
            StickerItem item = i.next();
            if (!item.isAvailable()) {
                // Removal goes through the iterator and edits the same list already stored in
                // cache, so callers of getStickers see only available items.
                i.remove();
                exhausted.put(id, true);
            }
        }

        if (li.size() == 0)
            exhausted.put(id, true);
    }
}
