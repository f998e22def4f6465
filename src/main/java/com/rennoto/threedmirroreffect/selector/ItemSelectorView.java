/*
 * A FrameLayout that keeps an item index, readable through getSelectItem, and can drop all of its
 * child views through release.
 */
package com.rennoto.threedmirroreffect.selector;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A panel whose chosen item outlives it: the screen reads the choice before it lets go.
 */
public class ItemSelectorView extends FrameLayout {
    private int selectItem;

    public ItemSelectorView(Context context) {
        super(context);
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Only the children are removed; selectItem can still be read afterwards.
     */
    public void release() {
        removeAllViews();
    }
}
