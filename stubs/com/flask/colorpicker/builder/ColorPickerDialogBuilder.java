/*
 * Stand-in for the colour-picker library's dialog builder: a dialog of colour swatches (as many
 * as the density, round the hue circle) with the buttons the caller adds. "ok" hands the chosen
 * swatch's index and colour to the caller's listener.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selected;
    private int density = 10;
    private int highlight = Color.WHITE;
    private OnColorSelectedListener colorListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** The swatch chosen at first, as the index the app keeps; out of range chooses the first. */
    public ColorPickerDialogBuilder initialColor(int initialIndex) {
        selected = initialIndex;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /** How many swatches. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text,
            final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The library hands this listener the last chosen colour and all the chosen
                // colours. This stub passes the swatch index in the colour's place, and an array
                // holding only that swatch's colour.
                listener.onClick(dialog, selected, new Integer[] {color(selected)});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text,
            DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** This stand-in has no colour edit field. */
    public ColorPickerDialogBuilder showColorEdit(boolean showEdit) {
        return this;
    }

    /** The colour edit field's text colour; with no such field, it marks the chosen swatch. */
    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        highlight = color;
        return this;
    }

    private int color(int index) {
        return Color.HSVToColor(new float[] {360f * index / density, 1f, 1f});
    }

    public AlertDialog build() {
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
                if (colorListener != null) colorListener.onColorSelected(color(position));
            }
        });
        return builder.setView(grid).create();
    }
}
