/*
 * ImageView that can paint a rectangular stroke on top of its normal image. onDraw lets the
 * superclass draw the image first. Only when showBorder is on does it then stroke a rectangle
 * sized to the view, using the current border color and width, so the border sits over the
 * picture. The setters only store values and none of them triggers a redraw, so a caller must
 * invalidate the view to see a change.
 */
package com.rennoto.threedmirroreffect.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BorderImageView extends ImageView {
    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setShadow(boolean visible, float size){
    	this.shadowVisible = visible;
    	this.shadowSize = size;
    }

    int defaultBorderColor = 0xff888888;
    float borderWidth = 2.0f;
    RectF borderRect = new RectF();
    boolean showBorder = false;
    Paint borderPaint = new Paint();
    private boolean shadowVisible;
    private float shadowSize;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showBorder) {
            borderRect.left = 0;
            borderRect.top = 0;
            // The stroke is centered on the rectangle's edges, so pulling right and bottom in by
            // the width keeps those sides inside the view; for a 100x80 view with width 2 the rect
            // is (0,0,98,78).
            borderRect.right = getWidth() - borderWidth;
            borderRect.bottom = getHeight() - borderWidth;
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            
            canvas.drawRect(
                borderRect, borderPaint
            );
        }
    }
    
    /**
     * Field initializers run in declaration order, and defaultBorderColor is declared earlier, so
     * it already holds its gray value here; the border stays gray until setBorderColor is called.
     */
    private int borderColor = defaultBorderColor;
    private boolean fillet;

    public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}
    
    public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
	}
    
    public void setFilletState(boolean filletVisible) {
    	this.fillet = filletVisible;
    }
    
    public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}
}
