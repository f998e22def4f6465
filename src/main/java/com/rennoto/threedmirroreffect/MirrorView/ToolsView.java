package com.rennoto.threedmirroreffect.MirrorView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six buttons that move and zoom the mirror's picture; a tap reports its tool, 1 to 6, to
 * toolListener: right, left, down, up, zoom in, zoom out.
 */
public class ToolsView extends LinearLayout {
	private static final String[] LABELS = {"Right", "Left", "Down", "Up", "Zoom in", "Zoom out"};

	public interface ToolListener {
		void onToolClick(int tool);
	}

	public ToolListener toolListener;

	public ToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < LABELS.length; i++) {
			final int tool = i + 1;
			TextView button = new TextView(context);
			button.setText(LABELS[i]);
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.CENTER);
			button.setPadding(8, 16, 8, 16);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (toolListener != null) toolListener.onToolClick(tool);
				}
			});
			addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
