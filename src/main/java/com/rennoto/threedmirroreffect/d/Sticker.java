/*
 * Gives sticker code a getBitmap that returns the inherited FilterItem icon bitmap, so a sticker
 * shows the same picture as its icon.
 */
package com.rennoto.threedmirroreffect.d;

import android.graphics.Bitmap;

import com.rennoto.threedmirroreffect.View.FilterItem;

/** A sticker of a sticker page; its picture is its icon. */
public class Sticker extends FilterItem {

    public Bitmap getBitmap() {
        return getIconBitmap();
    }
}
