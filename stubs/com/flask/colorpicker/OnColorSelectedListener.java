/*
 * Stand-in for the colour-picker library's listener: told the colour when a swatch is picked.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
