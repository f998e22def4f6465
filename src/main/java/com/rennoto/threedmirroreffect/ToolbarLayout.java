/*
 * LinearLayout for the editing toolbar whose setupButtons sizes eight icon views to equal width
 * and height of 35 dp and sets each label to 12 sp text with an 8 dp bottom margin. It finds
 * children by id, so it must run after the layout's children are inflated.
 */
package com.rennoto.threedmirroreffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolbarLayout extends LinearLayout {

    private void setIconSize(View view, int size) {
        // The cast requires each icon's parent to be a FrameLayout, or a ClassCastException is
        // thrown; params are changed in place without requesting layout, so the new size appears
        // at the next layout pass.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
        layoutParams.height = ImageUtils.dpToPx(getContext(), size);
        layoutParams.width = ImageUtils.dpToPx(getContext(), size);
    }

    private void setLabelStyle(TextView textView, int marginBottom) {

        // setTextSize with a plain float uses scaled pixels, so 12 follows the user's font scale.
        textView.setTextSize(12.0f);
        // As with the icons, the label's parent must be a FrameLayout for this cast to succeed.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
        layoutParams.bottomMargin = ImageUtils.dpToPx(getContext(), marginBottom);
    }

    public void setupButtons() {
        // findViewById returns null for an id not found under this layout, which then fails inside
        // setIconSize.
        setIconSize((View)findViewById(R.id.im_template), 35);
        setLabelStyle((TextView)findViewById(R.id.tx_template), 8);

        setIconSize((View)findViewById(R.id.im_template3d), 35);
        setLabelStyle((TextView)findViewById(R.id.tx_template3d), 8);

        setIconSize((View)findViewById(R.id.im_filter), 35);
        setLabelStyle((TextView)findViewById(R.id.txFilter), 8);

        setIconSize((View)findViewById(R.id.im_ratio), 35);
        setLabelStyle((TextView)findViewById(R.id.txRatio), 8);

        setIconSize((View)findViewById(R.id.im_sticker), 35);
        setLabelStyle((TextView)findViewById(R.id.txsticker), 8);

        setIconSize((View)findViewById(R.id.img_border), 35);
        setLabelStyle((TextView)findViewById(R.id.txBorder), 8);

        setIconSize((View)findViewById(R.id.im_label), 35);
        setLabelStyle((TextView)findViewById(R.id.txLabel), 8);

        setIconSize((View)findViewById(R.id.im_move), 35);
        setLabelStyle((TextView)findViewById(R.id.txMove), 8);
    }

    /**
     * This two-argument constructor is the one used when the layout is inflated from XML.
     */
    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
