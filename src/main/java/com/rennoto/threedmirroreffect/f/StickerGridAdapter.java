/*
 * Adapts a list of drawable resource ids to a grid, each cell an ImageView 64 dp square that shows
 * the resource at that position. The list is held by reference, not copied, so changes to it show
 * on the next redraw.
 */
package com.rennoto.threedmirroreffect.f;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennoto.threedmirroreffect.ImageUtils;

import java.util.ArrayList;

/** The sticker dialog's grid: one drawable a cell. */
public class StickerGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> stickers;

    public StickerGridAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id, not a view or a bitmap.
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is an ImageView; otherwise a new one is made.
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The size is converted from dp to pixels on every call, so cells match on any screen
        // density.
        int size = ImageUtils.dpToPx(context, 64);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setImageResource(stickers.get(position));
        return cell;
    }
}
