/*
 * Stand-in for the colour-picker library's listener: a(colour) when a swatch is picked.
 */
package com.c.a;

public interface d {
    void a(int selectedColor);
}
