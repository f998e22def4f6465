package com.rennoto.threedmirroreffect.StickerViewnew;

import android.content.Context;
import android.widget.ImageView;

/** A sticker that shows a picture. */
public class ImageStickerView extends BaseStickerView {
    private final ImageView image;

    public ImageStickerView(Context context, StickerEvents events) {
        super(context, events);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContent(image);
        // Its own size, as the callers give the text sticker 250 by 200; the scale handle resizes it.
        setLayoutParams(new LayoutParams(250, 250));
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}
