/*
 * Feeds a grid with one image cell per sticker in a StickerPageSource, setting each cell's bitmap
 * from getSticker(position). Every holder it creates is also kept in a list, so recycleAll can
 * free the bitmaps of all cells at once; StickerGroupPagerAdapter calls it when a page is
 * destroyed. A reused cell has its previous bitmap recycled before the new one is set.
 */
package com.rennoto.threedmirroreffect.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennoto.threedmirroreffect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker grid adapter
 * <p/>
 * This adapter provides simple adapted list views for each of current
 * available stickers for selection.
 *
 */
public class StickerGridAdapter extends BaseAdapter {

    private static class StickerViewHolder {
        public ImageView image;

        private void recycleImage(ImageView imageView) {
            if (imageView != null) {
                Drawable image = imageView.getDrawable();
                // The image is detached from the view before its bitmap is recycled, so the view
                // is not left holding a recycled bitmap.
                imageView.setImageBitmap(null);

                // clear anything
                if (image != null) {
                    // The cast assumes the drawable is a BitmapDrawable, which is what
                    // setImageBitmap in getView produces.
                    BitmapDrawable drawable = (BitmapDrawable) image;
                    drawable.setCallback(null);

                    // recycle image
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled())
                        bitmap.recycle();
                }
            }
        }

        public void recycle() {
            // recycle imageview
            recycleImage(image);
        }
    }

    private List<StickerViewHolder> holders = new ArrayList<StickerViewHolder>();

    public void recycleAll() {
        for (StickerViewHolder holder : this.holders)
            holder.recycle();
        // Clearing drops the references, and a later getView that reuses a view tagged with a
        // cleared holder does not add it back, since only newly inflated holders are added.
        this.holders.clear();
    }

    private StickerPageSource stickerSource;
    private Context context;

    public StickerGridAdapter(Context context, StickerPageSource stickerSource) {
        this.context = context;
        this.stickerSource = stickerSource;
    }

    @Override
    public int getCount() {
        return stickerSource != null ? stickerSource.size() : 0;
    }

    @Override
    public Object getItem(int id) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        StickerViewHolder holder = null;
        if (null == convertView) {
            view = LayoutInflater.from(context).inflate(R.layout.sticker_list_item, parent, false);
            holder = new StickerViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.list_item_image);
            view.setTag(holder);
            this.holders.add(holder);
        } else {
            view = convertView;
            holder = (StickerViewHolder) view.getTag();
            // The reused cell's old bitmap is freed before the new sticker bitmap is set.
            holder.recycle();
        }


        if(stickerSource != null) {
            holder.image.setImageBitmap(stickerSource.getSticker(position).getBitmap());
        }
        return view;
    }

}
