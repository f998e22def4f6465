/*
 * Stand-in for the colour-picker library's wheel types.
 */
package com.flask.colorpicker;

/**
 * It is not a view here, unlike the library's ColorPickerView, which draws the wheel.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
