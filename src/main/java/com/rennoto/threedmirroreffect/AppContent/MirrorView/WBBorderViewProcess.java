/*
 * Sets its scale type once, at construction; FIT_XY ignores the bitmap's aspect ratio, so a border
 * of any shape fills the view edge to edge.
 */
package com.rennoto.threedmirroreffect.AppContent.MirrorView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The border layer over a mirror: it draws the border bitmap it is given, stretched to the view.
 */
public class WBBorderViewProcess extends ImageView {

    public WBBorderViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }
}
