package com.rennoto.threedmirroreffect.View;

/** A sticker listed in the app's assets. */
public class StickerItem extends MaterialItem {

    /** Whether its picture is in the assets. */
    public boolean isAvailable() {
        return getIconBitmap() != null;
    }
}
