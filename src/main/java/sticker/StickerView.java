/*
 * An ImageView sticker that callers set up from a ComponentInfo and then leave to touch. A touch
 * down selects it, shows its border and tells the listener; moves drag it by raw screen deltas; a
 * touch up tells the listener. Hue and alpha are kept as progress values a caller can read back,
 * and each is applied at once as a color filter or an image alpha. setComponentInfo installs
 * FrameLayout params, so the parent is expected to be a FrameLayout.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the editor's sticker layer: dragged by touch, selected with a border, tinted by a
 * hue rotation (0..360) and faded by an alpha (0..255).
 */
public class StickerView extends ImageView {

    public interface StickerListener {
        void onDelete(View deleteView, String tag);
        void onSelect(View selectedView);
        void onTouchUp();
        void onClone(View cloneView);
    }

    /**
     * Outline only, 4 px wide, in a fixed pink color.
     */
    private final Paint borderPaint = new Paint();
    /**
     * May stay null; the touch handler checks it before each call.
     */
    private StickerListener listener;
    private boolean borderVisible;
    /**
     * 0 degrees and alpha 255 mean no tint and full opacity.
     */
    private int hueProg = 0;
    private int alphaProg = 255;
    /**
     * The last raw touch position, in screen coordinates, used for move deltas.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(0xFFFF4081);
    }

    public void setComponentInfo(ComponentInfo info) {
        // Size in pixels from info; this replaces any params set before.
        setLayoutParams(new FrameLayout.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getPosX());
        setY(info.getPosY());
        setRotation(info.getRotation());
        // A resource id of 0 means the bitmap is shown instead.
        if (info.getResId() != 0) {
            setImageResource(info.getResId());
        } else {
            setImageBitmap(info.getBitmap());
        }
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // The redraw makes onDraw add or drop the border.
        invalidate();
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        // Each call builds a new filter that replaces the last, so hue does not add up: 90 and
        // then 30 gives 30 degrees, not 120.
        setColorFilter(new ColorMatrixColorFilter(hueMatrix(hueProg)));
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        // setImageAlpha fades only the picture; the border is drawn with its own paint and stays
        // at full strength.
        setImageAlpha(alphaProg);
    }

    /** Rotates hue by the given degrees while keeping luminance. */
    private static ColorMatrix hueMatrix(float degrees) {
        // At 0 degrees cos is 1 and sin is 0, so the first row becomes 1, 0, 0 and the whole
        // matrix is the identity.
        float cos = (float) Math.cos(Math.toRadians(degrees));
        float sin = (float) Math.sin(Math.toRadians(degrees));
        // Luminance weights for red, green and blue that add up to 1, so every row sums to 1 and
        // greys stay grey at any angle.
        float r = 0.213f, g = 0.715f, b = 0.072f;
        return new ColorMatrix(new float[] {
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getActionMasked strips the pointer index, so a second finger's touch arrives as
        // ACTION_POINTER_DOWN and is ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because coordinates relative to the view would
                // shift as the view itself moves, making the drag jump.
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (listener != null) listener.onSelect(this);
                // A touch turns only this sticker's border on; turning other stickers' borders off
                // is left to the listener.
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger moving from raw x 300 to 310 moves the sticker 10 px right,
                // whatever its rotation.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onTouchUp();
                break;
        }
        // Consuming every event, including the first touch down, is what lets the view receive the
        // moves and the touch up that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn after the picture, so it lies on top.
        super.onDraw(canvas);
        if (borderVisible) {
            // Drawn in the view's own coordinates, so it rotates along with the sticker.
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }
}
