/*
 * Forwards taps on the filter thumbnails to OnFilterClickListener and lets the owner mark one
 * thumbnail as selected.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

/** The editor's filter strip; the picked filter is highlighted. */
public class FilterAdapter extends DrawableAdapter {
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    private final OnFilterClickListener listener;

    public FilterAdapter(Context context, ArrayList<Integer> thumbs, int width, int height, OnFilterClickListener listener) {
        super(context, thumbs, width, height);
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Only stores the position; the highlight appears when rows are next bound, for example
        // after notifyDataSetChanged.
        selectedPosition = position;
    }

    @Override
    void onItemClick(int position) {
        listener.onFilterClick(position);
    }
}
