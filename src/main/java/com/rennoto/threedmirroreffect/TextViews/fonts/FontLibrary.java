package com.rennoto.threedmirroreffect.TextViews.fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The fonts the app ships in its assets.
 */
public class FontLibrary {
    private static final String[] FONT_FILES = {"font1.ttf", "font2.ttf", "font3.ttf", "font5.ttf",
            "font6.TTF", "font9.ttf", "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF",
            "font17.ttf", "font20.ttf"};

    public static class Font {
        private final String assetPath;

        Font(String assetPath) {
            this.assetPath = assetPath;
        }

        public Typeface getTypeface(Context context) {
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        }
    }

    public int getFontCount() {
        return FONT_FILES.length;
    }

    public Font getFont(int index) {
        return new Font(FONT_FILES[index]);
    }
}
