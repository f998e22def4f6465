/*
 * Draws the image as ImageView does, then covers the whole view with a radial gradient running
 * from a transparent centre to a black or white edge. Both setters redraw at once.
 */
package com.rennoto.threedmirroreffect.Activities.EffectNew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture with a vignette: intensity -100..100 darkens (above 0) or lightens (below 0) the
 * edges, and feather 0..1 sets how far towards the centre the vignette fades in.
 */
public class ImageViewVignette extends ImageView {
    private int vignetteIntensity = 40;
    private float vignetteFeather = 0.7f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewVignette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getVignetteIntensity() {
        return vignetteIntensity;
    }

    public void setVignetteIntensity(int intensity) {
        vignetteIntensity = intensity;
        invalidate();
    }

    public float getVignetteFeather() {
        return vignetteFeather;
    }

    public void setVignetteFeather(float feather) {
        vignetteFeather = feather;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (vignetteIntensity == 0 || getWidth() == 0 || getHeight() == 0) return;
        // Half the diagonal, so the gradient reaches the corners: 1000 by 800 px gives about 640
        // px.
        float radius = (float) Math.hypot(getWidth(), getHeight()) / 2f;
        // Intensity 40 gives alpha 40*255/100 = 102, and -40 gives the same alpha in white.
        int alpha = Math.abs(vignetteIntensity) * 255 / 100;
        int edge = vignetteIntensity > 0 ? Color.argb(alpha, 0, 0, 0) : Color.argb(alpha, 255, 255, 255);
        // Feather 0.7 gives 0.3, so the centre stays clear out to 30% of the radius before the
        // fade starts; the clamp keeps this stop between 0 and 1.
        float start = Math.max(0f, Math.min(0.99f, 1f - vignetteFeather));
        // Both inner stops use the edge colour at alpha 0, so the fade changes only opacity and
        // never passes through another tint.
        paint.setShader(new RadialGradient(getWidth() / 2f, getHeight() / 2f, radius,
                new int[] {edge & 0x00FFFFFF, edge & 0x00FFFFFF, edge}, new float[] {0f, start, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
