/*
 * Stand-in for the colour-picker library's dialog builder: a dialog of colour swatches (as many
 * as the density, round the hue circle) with the buttons the caller adds. "ok" hands the chosen
 * swatch's index and colour to the caller's listener.
 */
package com.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.c.a.c_2;
import com.c.a.d;

public class b {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selected;
    private int density = 10;
    private int highlight = Color.WHITE;
    private d colorListener;

    private b(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** The swatch chosen at first; out of range chooses the first. */
    public b a(int initialIndex) {
        selected = initialIndex;
        return this;
    }

    public b a(c_2.a_2 wheelType) {
        return this;
    }

    /** How many swatches. */
    public b b(int density) {
        this.density = density;
        return this;
    }

    public b a(d listener) {
        colorListener = listener;
        return this;
    }

    public b a(String text, final a_2 listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selected, new Integer[] {color(selected)});
            }
        });
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public b a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** The colour that marks the chosen swatch. */
    public b c(int color) {
        highlight = color;
        return this;
    }

    private int color(int index) {
        return Color.HSVToColor(new float[] {360f * index / density, 1f, 1f});
    }

    public AlertDialog a() {
        if (selected < 0 || selected >= density) selected = 0;
        final GridView grid = new GridView(context);
        grid.setNumColumns(4);
        final BaseAdapter swatches = new BaseAdapter() {
            @Override
            public int getCount() {
                return density;
            }

            @Override
            public Object getItem(int position) {
                return color(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View swatch = new View(context);
                swatch.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
                swatch.setBackgroundColor(color(position));
                if (position == selected) swatch.setForeground(new android.graphics.drawable.ColorDrawable(highlight & 0x80FFFFFF));
                return swatch;
            }
        };
        grid.setAdapter(swatches);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                swatches.notifyDataSetChanged();
                if (colorListener != null) colorListener.a(color(position));
            }
        });
        return builder.setView(grid).create();
    }
}
