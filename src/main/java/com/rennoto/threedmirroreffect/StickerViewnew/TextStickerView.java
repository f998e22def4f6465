package com.rennoto.threedmirroreffect.StickerViewnew;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** A sticker that shows text in a font, a colour and an alignment. */
public class TextStickerView extends BaseStickerView {
    private final TextView text;

    public TextStickerView(Context context, StickerEvents events) {
        super(context, events);
        text = new TextView(context);
        text.setTextSize(24);
        setContent(text);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setFontStyle(Typeface typeface) {
        text.setTypeface(typeface);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }

    public void setTextGravity(int gravity) {
        text.setGravity(gravity);
    }
}
