/*
 * Forwards taps on sticker thumbnails to OnStickerClickListener and lets the owner swap in another
 * sticker set.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

/** The editor's sticker grid over the current sticker set. */
public class StickerAdapter extends DrawableAdapter {
    public interface OnStickerClickListener {
        void onStickerClick(int position);
    }

    private final OnStickerClickListener listener;

    public StickerAdapter(Context context, ArrayList<Integer> stickers, int width, int height, OnStickerClickListener listener) {
        super(context, stickers, width, height);
        this.listener = listener;
    }

    public void setStickers(ArrayList<Integer> stickers) {
        // Replaces the list and rebinds every row; selectedPosition is left as it was across sets.
        items = stickers;
        notifyDataSetChanged();
    }

    @Override
    void onItemClick(int position) {
        listener.onStickerClick(position);
    }
}
