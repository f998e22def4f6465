package com.rennoto.threedmirroreffect.d;

import androidx.viewpager.widget.ViewPager;

/**
 * Interface to perform activities common to pager
 */
public interface StickerPagerController extends ViewPager.OnPageChangeListener {
    /**
     * StickerView calls attach, then selectPage(0), then release, for each new group adapter.
     */
    void attach(ViewPager pager);

    void release();

    void selectPage(int page);
}
