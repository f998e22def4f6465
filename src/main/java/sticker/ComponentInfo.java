/*
 * A plain mutable holder of a sticker's placement and picture, read once by
 * StickerView.setComponentInfo to size, place, rotate and fill the view.
 */
package sticker;

import android.graphics.Bitmap;

/**
 * Where and how a StickerView shows: position and size in pixels, rotation, and its picture, a
 * drawable resource or (with resource id 0) a bitmap.
 */
public class ComponentInfo {
    /**
     * All in pixels. Unset values are 0, so a new instance gives a sticker of zero size at the
     * origin with no resource.
     */
    private int posX, posY, width, height, resId;
    /**
     * Degrees, as passed to View.setRotation.
     */
    private float rotation;
    /**
     * Read only when resId is 0; a null bitmap then leaves the view with no picture.
     */
    private Bitmap bitmap;
    private String type;

    public int getPosX() { return posX; }
    public void setPosX(int posX) { this.posX = posX; }
    public int getPosY() { return posY; }
    public void setPosY(int posY) { this.posY = posY; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public int getResId() { return resId; }
    public void setResId(int resId) { this.resId = resId; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public void setType(String type) { this.type = type; }
}
