/*
 * Lists sticker groups in a horizontal list and shows the chosen group in a ViewPager.
 * setStickerGroupAdapter loads the stickers from StickerCache under the id "stickers", fills a
 * BorderItemAdapter with them and registers this view as the click listener. A click marks that
 * position selected and rebuilds the pager for the sticker's name through showGroup. release frees
 * the group adapter, clears the cache and drops the pager adapter. showGroup casts the context to
 * BaseFullscreenActivity, so the view must be created with one.
 */
package com.rennoto.threedmirroreffect.d;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.rennoto.threedmirroreffect.BaseFullscreenActivity;
import com.rennoto.threedmirroreffect.View.BorderItemAdapter;
import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.ItemSource;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;

/**
 * Sticker selection view.
 */
public class StickerView extends FrameLayout implements AdapterView.OnItemClickListener {
    public StickerView(Context context) {
        super(context);
        this.context = context;
    }

    Context context;
    ViewPager viewPager;

    private HorizontalListView groupList;
    BorderItemAdapter groupAdapter;

    StickerPagerAdapter stickerListAdapter;
    StickerGroupPagerAdapter pagerAdapter;
    StickerPagerController pagerController;

    private OnStickerClickListener listener;

    private void showGroup(String group, int pos) {
        // Any previous pager adapter is dropped before a new one is built for the group.
        if (null != pagerAdapter) {
            pagerAdapter.destroyPage(null);
            pagerAdapter = null;
        }
        pagerAdapter = new StickerGroupPagerAdapter(
                ((BaseFullscreenActivity) getContext()).getSupportFragmentManager(),
                getMyContext(), group);
        pagerAdapter.destroyPage(new Placeholder());
        viewPager.setAdapter(pagerAdapter);
        // The controller is attached to the pager, asked for page 0 and then released, all within
        // this call.
        pagerController.attach(viewPager);
        pagerController.selectPage(0);
        pagerController.release();
    }

    private BaseFullscreenActivity getMyContext() {
        return (BaseFullscreenActivity) getContext();
    }

    private void setStickerGroupAdapter(ItemSource source) {
        // This overload builds only once: an existing group adapter makes it return at once.
        if (null != groupAdapter)
            return;

        int size = source.size();
        FilterItem[] items = new FilterItem[size];
        for (int i = 0; i < size; ++i) {
            items[i] = source.get(i);
        }

        groupAdapter = new BorderItemAdapter(getContext(), items);

        groupAdapter.setItemSize(50, 60, 40);
        groupAdapter.setSelectable(true);
        groupAdapter.setSelectPos(0);

        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(this);
    }

    public void release() {
        if (null != groupAdapter) {
            groupAdapter.release();
        }

        StickerCache.clearCache();
        groupAdapter = null;

        if (null != pagerAdapter) {
            pagerAdapter.destroyPage(null);
            pagerAdapter = null;
        }
    }

    public class Placeholder {
    }

    ;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The click position indexes both the group list and stickerListAdapter, so both must hold
        // the same items in the same order, which the public setStickerGroupAdapter ensures by
        // copying its items from stickerListAdapter.
        BorderItemAdapter adapter = (BorderItemAdapter) groupList.getAdapter();
        adapter.setSelectPos(pos);
        showGroup(stickerListAdapter.getSticker(pos).getName(), pos);
    }

    public void setStickerGroupAdapter(StickerPagerAdapter source) {
        // The old group adapter is released and cleared first, so the guard further down never
        // returns early on this path.
        if (groupAdapter != null) {
            groupAdapter.release();
            groupAdapter = null;
        }

        // Parses the stickers again on every call, replacing the cached list under the same id.
        StickerCache.loadStickers(getContext(), "stickers");
        stickerListAdapter = new StickerPagerAdapter(
                context, 0, StickerCache.getStickers("stickers"));

        if (null != groupAdapter)
            return;

        int size = stickerListAdapter.size();
        FilterItem[] items = new FilterItem[size];
        for (int i = 0; i < size; ++i) {
            items[i] = stickerListAdapter.getSticker(i);
        }

        groupAdapter = new BorderItemAdapter(getContext(), items);

        groupAdapter.setItemSize(60, 36, 36);

        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(this);
    }

    public void setStickerOnClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    public interface OnStickerClickListener {
    }
}
