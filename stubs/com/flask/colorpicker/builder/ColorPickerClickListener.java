/*
 * Stand-in for the colour-picker library's "ok" listener: the dialog, the chosen swatch's index
 * and the chosen colours.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedIndex, Integer[] selectedColors);
}
