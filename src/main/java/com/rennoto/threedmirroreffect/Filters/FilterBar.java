/*
 * Builds its content in code: the strip fills the width, and a Close label sits over its top-end
 * corner. Most calls pass straight through to the strip: the source picture, the listener and the
 * selected position. release and dismiss both take the bar off its parent and then release the
 * strip.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.MaskCallback;

/**
 * The filter bar of the mirror screens: the filter strip (ViewSelectorFilter) with thumbnails of
 * the picture, and a close button that calls closeListener. A pick goes to the
 * FilterBarListener.
 */
public class FilterBar extends FrameLayout {

    public interface FilterBarListener {
        void onFilterSelected(FilterItem item, String filterKey, int count, int position);
    }

    public View.OnClickListener closeListener;
    private MaskCallback onMask;
    private ViewSelectorFilter selector;

    public FilterBar(Context context) {
        super(context);
        selector = new ViewSelectorFilter(context, null);
        addView(selector, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeListener is read at tap time, so it may be set after construction; when it
                // is null, the tap does nothing.
                if (closeListener != null) closeListener.onClick(v);
            }
        });
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** The picture whose thumbnails the strip shows; the strip is rebuilt with them. */
    public void setSrcBitmap(Bitmap bitmap) {
        selector.setSrcBitmap(bitmap);
        // Each new picture resets the strip's rewarded flag to false.
        selector.setRewarded(false);
    }

    public void setOnFilterBarViewListener(FilterBarListener listener) {
        // Written straight into the strip's field, replacing any earlier listener.
        selector.listener = listener;
    }

    public void setSelectPos(int position) {
        selector.setSelectPos(position);
    }

    public int getSelectPos() {
        return selector.getSelectPos();
    }

    public void setOnMask(MaskCallback onMask) {
        this.onMask = onMask;
    }

    /** Leaves the screen and lets go of the strip. */
    public void release() {
        // Detaches only while the bar is attached, so a second release does not fail on a missing
        // parent.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        selector.release();
    }

    public void dismiss() {
        release();
    }
}
