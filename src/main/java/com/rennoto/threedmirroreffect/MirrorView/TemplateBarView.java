/*
 * Shows the girl templates as a horizontal strip of selectable captioned thumbnails and reports
 * taps to a template listener. Setup inflates the layout, shrinks the container on short screens,
 * then copies every template into an array for the border item adapter. A tap records the
 * position, asks the adapter to highlight it and, when that template has a live icon bitmap,
 * passes the bitmap and the item to the listener. setManager swaps the template source and
 * rebuilds the adapter from it.
 */
package com.rennoto.threedmirroreffect.MirrorView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.View.BorderItemAdapter;
import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.MaskCallback;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;
import com.rennoto.threedmirroreffect.ImageUtils;

public class TemplateBarView extends FrameLayout implements
		AdapterView.OnItemClickListener {

	GirlTemplates templates;
	private MaskCallback onMask;

	private BorderItemAdapter adapter;
	private HorizontalListView listView;
	View layoutPager;

	String tag = "CollageTemplateBarView";
	private int selectPos=0;
	public TemplateBarView(Context context) {
		super(context);
		initView(context);
	}

	@SuppressLint("WrongViewCast")
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_mirror_template, this, true);

		layoutPager = (View) findViewById(R.id.layout_pager);
		// On screens under 640dp tall, the container is fixed at 90dp and the function area's
		// bottom margin is removed; the layout params are edited in place before the first layout
		// pass.
		if (ImageUtils.getScreenHeightDp(getContext()) < 640) {
			FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) findViewById(
					R.id.container).getLayoutParams();
			lp1.height = ImageUtils.dpToPx(getContext(), 90);
			FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) findViewById(
					R.id.bg_function_area).getLayoutParams();
			lp2.bottomMargin = ImageUtils.dpToPx(getContext(), 0);
		}

		templates = new GirlTemplates(context);
		listView = (HorizontalListView) findViewById(R.id.horizontalListView22);
		setupAdapter();
	}
	/**
	 * Needs templates and listView to be set first; each call builds a new adapter from the
	 * current template source and attaches it to the strip.
	 */
	private void setupAdapter() {

		int count = templates.size();

		FilterItem[] items = new FilterItem[count];
		for (int i = 0; i < count; i++) {
			items[i] = templates.getTemplate(i);
		}

		adapter = new BorderItemAdapter(getContext(), items);

		int height = ImageUtils.getScreenHeightDp(getContext());

		if (height < 640) {
			adapter.setItemWidth(80);
		} else if (height < 700) {
			adapter.setItemWidth(80);
		} else {
			adapter.setItemWidth(80);
		}

		adapter.setItemSize(80, 65, 65);
		adapter.setTextVisible(true);

		adapter.setImageSize(65);
		adapter.setTextSize(20);
		adapter.setTextPadding(0);
		// Colors are ARGB: opaque white caption text on opaque dark grey item backgrounds.
		adapter.setTextColor(0xffffffff);
		adapter.setItemBackgroundColor(0xff444444);
		adapter.setSelectable(true);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
	}
	public void refresh(){
		if (adapter != null) {
			adapter.refresh();
		}
	}
	public MaskCallback getOnMask() {
		return onMask;
	}

	public int getSelectPos() {
		return selectPos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		
		// The position indexes the template list directly, which matches the order in which
		// setupAdapter filled the adapter.
		TemplateItem ti = templates.getTemplate(position);
		selectPos = position;
		// A missing or recycled icon bitmap skips the callback, but the position is still stored
		// above and highlighted below.
		if (ti != null && ti.getIconBitmap() != null && !ti.getIconBitmap().isRecycled()) {
			
			listener.onTemplateSelected(ti.getIconBitmap(),ti);

		}

		 adapter.setSelectPos(position);
	}
	public void setManager(GirlTemplates templates) {
		this.templates = templates;
		setupAdapter();
	}

	public void setOnMask(MaskCallback onMask) {
		this.onMask = onMask;
	}


	public interface OnTemplateBarEventListener {
	}

	private OnTemplateBarEventListener eventListener;

	public void setOnTemplateBarViewEventListener(
			OnTemplateBarEventListener listener) {
		this.eventListener = listener;
	}
	
	
	public interface TemplateClickListener{
		public void onTemplateSelected(Bitmap maskBmp,FilterItem fi);
	}
	
	public TemplateClickListener listener;

	public void setSelectPos(int i) {
	if(adapter!=null) adapter.setSelectPos(i);
		
	}
}
