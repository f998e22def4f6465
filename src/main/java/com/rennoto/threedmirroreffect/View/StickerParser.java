package com.rennoto.threedmirroreffect.View;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Lists the stickers of a group: the pictures in the asset folder named after it. */
public class StickerParser {

    public static List<StickerItem> parse(Context context, String group) {
        List<StickerItem> stickers = new ArrayList<>();
        try {
            for (String file : context.getAssets().list(group)) {
                StickerItem sticker = new StickerItem();
                sticker.setContext(context);
                sticker.setName(group + "/" + file);
                sticker.setDefaultSource(FilterItem.SourceType.ASSERT);
                stickers.add(sticker);
            }
        } catch (IOException e) {
            // no such group: no stickers
        }
        return stickers;
    }
}
