/*
 * Holds two drawable resource ids fixed at construction and read back through the getters; nothing
 * here checks that they are valid.
 */
package com.rennoto.threedmirroreffect.Activities;

/** A frame of the second editor: its thumbnail and the frame drawn over the picture. */
public class FrameItem {
    private final int resId;
    private final int frameResId;

    public FrameItem(int resId, int frameResId) {
        this.resId = resId;
        this.frameResId = frameResId;
    }

    public int getResId() {
        return resId;
    }

    public int getFrameResId() {
        return frameResId;
    }
}
