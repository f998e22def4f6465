/*
 * Inflates the mirror move layout into this frame and wires its tool strip so that a tapped tool's
 * index goes on to the public listener when one is set. It also holds the pager view, an item
 * factory built from the same context, and a mask callback that other code sets and reads back.
 */
package com.rennoto.threedmirroreffect.MirrorView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.View.MaskCallback;
import com.rennoto.threedmirroreffect.View.MirrorItemFactory;

public class BackgroundBarView extends FrameLayout {

	MirrorItemFactory backgroundBar;
	View layoutPager;
	View bgFunctionArea;
	ToolsView toolBar;
	public int state = 2;
	String tag = "BackgroundBarView";

	private MaskCallback maskListener;

	public BackgroundBarView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_mirror_move, this, true);

		backgroundBar = new MirrorItemFactory(context);

		toolBar = (ToolsView) findViewById(R.id.tool_bar);
		// The tool bar's listener field is assigned directly, and the listener is checked at tap
		// time, so tool taps do nothing while the outer listener is null.
		toolBar.toolListener = new ToolsView.ToolListener() {

			@Override
			public void onToolClick(int styleIndex) {
				if (listener != null)
					listener.onToolSelected(styleIndex);
			}
		};

		bgFunctionArea = (View) findViewById(R.id.bg_function_area);
		// An empty click listener still makes this area clickable, so taps on it are consumed here
		// and do not reach views underneath.
		bgFunctionArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		layoutPager = (View) findViewById(R.id.layout_pager);
	}

	public void reset() {
	}

	public MaskCallback getOnMask() {
		return maskListener;
	}

	public void setOnMask(MaskCallback listener) {
		this.maskListener = listener;
	}

	public interface BackgroundBarListener {
		void onToolSelected(int styleIndex);
	}

	public BackgroundBarListener listener;
}
