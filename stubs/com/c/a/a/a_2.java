/*
 * Stand-in for the colour-picker library's "ok" listener: the dialog, the chosen swatch's index
 * and the chosen colours.
 */
package com.c.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void onClick(DialogInterface dialog, int selectedIndex, Integer[] selectedColors);
}
