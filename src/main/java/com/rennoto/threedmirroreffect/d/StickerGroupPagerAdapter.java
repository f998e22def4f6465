/*
 * Pages a list of GridViews, one per page, adding the grid at a position to the container when the
 * pager instantiates it and removing it on destroy. Destroying a page also calls recycleAll on the
 * grid's StickerGridAdapter to free its bitmaps. Pages are matched to views by identity, because
 * instantiateItem returns the very grid it adds.
 */
package com.rennoto.threedmirroreffect.d;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.rennoto.threedmirroreffect.BaseFullscreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group pager adapter which provides a pager source for stickers in group.
 */
public class StickerGroupPagerAdapter extends PagerAdapter {

    private List<GridView> grids = new ArrayList<GridView>();

    public void destroyPage(Object view) {
    }

    public StickerGroupPagerAdapter(FragmentManager fm, BaseFullscreenActivity context, String category) {
    }

    @Override
    public int getCount() {
        if(grids != null){
            if(grids.size() >= 0){
                return grids.size();
            }
        }

        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(grids.get(position));

        return grids.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Position must be within grids, and the cast below requires each grid's adapter to be a
        // StickerGridAdapter.
        GridView gridview = grids.get(position);
        if(gridview != null)
        {
            StickerGridAdapter adapter = (StickerGridAdapter) gridview
                    .getAdapter();

            if (adapter != null) {
                adapter.recycleAll();
            }
        }
        container.removeView(gridview);
    }
}
