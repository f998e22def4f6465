/*
 * Wraps the library's ImageViewTouch: drags and zooms go through the library, and flips are
 * applied in onDraw by scaling the canvas about the view's centre. Every change to what is shown
 * (a new drawable, a new image matrix or a flip) ends in onShownChanged, which redraws and posts
 * one capture. The capture draws the whole view into a new bitmap, so it includes the flip.
 * scrollListener hears each drag with the value 0.
 */
package com.rennoto.threedmirroreffect.AppContent.MirrorView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The mirror's main pane: the picture can be dragged and zoomed, and shown flipped. After each
 * change of what it shows it hands a new bitmap of its visible content to bitmapListener, which
 * then owns it.
 */
public class MaskScrollImageViewTouch extends ImageViewTouch {

    public interface ScrollListener {
        void onScroll(int stat);
    }

    public interface BitmapListener {
        void onBitmap(Bitmap bm);
    }

    public ScrollListener scrollListener;
    public BitmapListener bitmapListener;
    private boolean horizontalMirror;
    private boolean verticalMirror;

    private final Runnable publishBitmap = new Runnable() {
        @Override
        public void run() {
            // With no listener, no bitmap is made at all.
            if (bitmapListener == null) return;
            if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
                // A null tells the listener there is nothing to capture yet: an empty pane, or one
                // not yet laid out.
                bitmapListener.onBitmap(null);
                return;
            }
            Bitmap visible = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            // draw runs onDraw, so the capture holds the flip exactly as it appears on screen.
            draw(new Canvas(visible));
            bitmapListener.onBitmap(visible);
        }
    };

    public MaskScrollImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapWithScale(Bitmap bitmap, boolean fitToScreen, Matrix matrix, float maxZoom) {
        setFitToScreen(fitToScreen);
        setImageBitmap(bitmap, matrix, -1f, maxZoom);
    }

    /** Shows another bitmap (or none) and keeps the current drag and zoom. */
    public void setImageBitmapWithStatKeep(Bitmap bitmap) {
        // The current display matrix and scale limits are passed back in, so the new bitmap keeps
        // the present pan and zoom.
        setImageBitmap(bitmap, getDisplayMatrix(), getMinScale(), getMaxScale());
    }

    public void setFitToScreen(boolean fitToScreen) {
        setDisplayType(fitToScreen ? DisplayType.FIT_TO_SCREEN : DisplayType.NONE);
    }

    public void translateBy(float dx, float dy) {
        scrollBy(dx, dy);
    }

    public void zoomBy(float factor) {
        // Clamped to the scale limits: scale 2, factor 3 and a maximum of 4 give 4.
        zoomTo(Math.min(getMaxScale(), Math.max(getMinScale(), getScale() * factor)));
    }

    public void clearImage() {
        clear();
    }

    public void setIsHorizontalMirror(boolean mirror) {
        horizontalMirror = mirror;
        onShownChanged();
    }

    public void setIsVerticalMirror(boolean mirror) {
        verticalMirror = mirror;
        onShownChanged();
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        setDoubleTapEnabled(enabled);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The library moves the picture first, so the listener sees the moved state.
        boolean scrolled = super.onScroll(e1, e2, distanceX, distanceY);
        if (scrollListener != null) scrollListener.onScroll(0);
        return scrolled;
    }

    /** The library takes the bounds it gets as its viewport: give it the pane's own, not its place in the mirror. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, 0, 0, right - left, bottom - top);
    }

    @Override
    protected void onImageMatrixChanged() {
        super.onImageMatrixChanged();
        onShownChanged();
    }

    @Override
    protected void onDrawableChanged(Drawable drawable) {
        super.onDrawableChanged(drawable);
        onShownChanged();
    }

    /** Changes often come in bursts; the visible bitmap is made once, after the last of them. */
    private void onShownChanged() {
        invalidate();
        // Dropping a pending post first means a burst, such as a flip and a matrix change in one
        // pass, yields one capture.
        removeCallbacks(publishBitmap);
        post(publishBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // A factor of -1 about the centre maps x to width minus x; save and restore keep the flip
        // from reaching anything drawn after this view.
        canvas.scale(horizontalMirror ? -1 : 1, verticalMirror ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
