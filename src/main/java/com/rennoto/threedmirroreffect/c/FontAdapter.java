/*
 * Supplies one list row per font asset name, drawing each row's label in the typeface loaded from
 * that asset path. Rows are inflated once and reused through a FontViewHolder kept in the view's
 * tag, and the typeface is loaded again from the assets on every getView call.
 */
package com.rennoto.threedmirroreffect.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennoto.threedmirroreffect.R;

public class FontAdapter extends BaseAdapter {

    private Context context;
    private final String[] fontNames;

    public FontAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        FontViewHolder holder;
        if (view == null)
        {
            // The cast requires the adapter's context to be an Activity; any other Context type
            // throws a ClassCastException here.
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.listitem_fontstyle, viewGroup, false);
            holder = new FontViewHolder();
            holder.label = (TextView) view.findViewById(R.id.img_grid_item);

            view.setTag(holder);
        }
        else
        {
            holder = (FontViewHolder) view.getTag();
        }

        // fontNames[i] is treated as a path inside the app's assets, and it is loaded on each
        // bind, even when the row is reused.
        holder.typeface = Typeface.createFromAsset(context.getAssets(),fontNames[i]);
        holder.label.setTypeface(holder.typeface);

        return view;
    }

    static class FontViewHolder
    {
        TextView label;
        Typeface typeface;
    }
}
