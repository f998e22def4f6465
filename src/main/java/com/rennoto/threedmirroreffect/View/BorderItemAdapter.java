package com.rennoto.threedmirroreffect.View;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.threedmirroreffect.ImageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The item strip of the filter, template and border bars: each item's icon, its label when labels
 * are on, a border on the selected item, and a mark while an item loads or after it failed.
 * Sizes are in dp.
 */
public class BorderItemAdapter extends android.widget.BaseAdapter {
    private enum LoadState { LOADING, FAILED }

    private final Context context;
    private FilterItem[] items;
    private int itemWidth = 70;
    private int imageWidth = 60;
    private int imageHeight = 60;
    private boolean textVisible;
    private int textSize = 12;
    private int textPadding;
    private int textColor = Color.WHITE;
    private int itemBackgroundColor = Color.TRANSPARENT;
    private boolean selectable = true;
    private int selectPos = -1;
    private final Map<Integer, LoadState> loadStates = new HashMap<>();

    public BorderItemAdapter(Context context, FilterItem[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemSize(int itemWidth, int imageWidth, int imageHeight) {
        this.itemWidth = itemWidth;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setImageSize(int size) {
        imageWidth = size;
        imageHeight = size;
    }

    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setItemBackgroundColor(int color) {
        itemBackgroundColor = color;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectPos(int position) {
        selectPos = position;
        notifyDataSetChanged();
    }

    public void setLoading(int position) {
        loadStates.put(position, LoadState.LOADING);
        notifyDataSetChanged();
    }

    public void setLoaded(int position) {
        loadStates.remove(position);
        notifyDataSetChanged();
    }

    public void setFailed(int position) {
        loadStates.put(position, LoadState.FAILED);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void release() {
        items = new FilterItem[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public FilterItem getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItem item = items[position];
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setBackgroundColor(itemBackgroundColor);
        cell.setLayoutParams(new ViewGroup.LayoutParams(dp(itemWidth), ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout iconFrame = new FrameLayout(context);
        BorderImageView icon = new BorderImageView(context);
        icon.setScaleType(BorderImageView.ScaleType.CENTER_CROP);
        icon.setImageBitmap(item.getIconBitmap());
        icon.setShowBorder(selectable && position == selectPos);
        icon.setBorderWidth(dp(3));
        iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(imageWidth), dp(imageHeight)));
        LoadState state = loadStates.get(position);
        if (state != null) {
            TextView mark = new TextView(context);
            mark.setText(state == LoadState.LOADING ? "Loading" : "Failed");
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0x99000000);
            mark.setGravity(Gravity.CENTER);
            iconFrame.addView(mark, new FrameLayout.LayoutParams(dp(imageWidth), dp(imageHeight)));
        }
        cell.addView(iconFrame);

        if (textVisible && item.isShowText()) {
            TextView label = new TextView(context);
            label.setText(item.getText());
            label.setTextColor(textColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setPadding(textPadding, textPadding, textPadding, textPadding);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            cell.addView(label);
        }
        return cell;
    }

    private int dp(int value) {
        return ImageUtils.dpToPx(context, value);
    }
}
