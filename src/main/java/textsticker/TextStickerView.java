/*
 * A TextView whose background is replaced by a new stroked GradientDrawable each time the border
 * is toggled.
 */
package textsticker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/** A text sticker whose selection border the editor hides before it saves. */
public class TextStickerView extends TextView {

    public TextStickerView(Context context) {
        super(context);
    }

    public void setBorderVisibility(boolean visible) {
        GradientDrawable border = new GradientDrawable();
        // A zero stroke width leaves the border undrawn.
        border.setStroke(visible ? 4 : 0, 0xFFFF4081);
        setBackground(border);
    }
}
