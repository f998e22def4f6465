/*
 * A TextView that callers place and size from RectF values given in pixels: setShowSize moves it
 * to a rect's corner and sets its layout size, and setTextSize takes the font size from a rect's
 * height. A static typeface list is replaced as a whole by setTfList.
 */
package com.rennoto.threedmirroreffect.views;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text shown over a picture: it takes the place and size of the picture rect it is given, and
 * picks its text size from the rect the text must fill. The app's typefaces are shared by all.
 */
public class SizeAwareTextView extends TextView {
    /**
     * Static, so one setTfList call changes the list that every instance sees; it starts empty.
     */
    private static List<Typeface> tfList = new ArrayList<>();

    public SizeAwareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setTfList(List<Typeface> typefaces) {
        tfList = typefaces;
    }

    /** Sizes the text to fill the height of the given rect. */
    public void setTextSize(RectF rect) {
        // The unit is pixels, not sp, so the rect's height maps directly: a rect 50 px tall gives
        // 40 px text.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, rect.height() * 0.8f);
    }

    /** Takes the place and size of the given rect. */
    public void setShowSize(RectF rect) {
        setX(rect.left);
        setY(rect.top);
        // Before the view has layout params, for example before it is added to a parent, only the
        // position changes.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Sizes are cut to whole pixels, so a width of 120.7 becomes 120.
            params.width = (int) rect.width();
            params.height = (int) rect.height();
            // Setting the params again makes the new size take effect in the next layout pass.
            setLayoutParams(params);
        }
    }
}
