package com.rennoto.threedmirroreffect.MirrorView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.View.BorderItemAdapter;
import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;

/**
 * The 3D template strip: the ShapeTemplates thumbnails; a tap hands the template and its icon to
 * the listener.
 */
public class FrameSelectorView extends FrameLayout implements AdapterView.OnItemClickListener {

	public interface FrameSelectorListener {
		void onFrameSelected(Bitmap frameBitmap, FilterItem item);
	}

	public FrameSelectorListener listener;
	private final ShapeTemplates templates;
	private BorderItemAdapter adapter;
	private int selectPos = 0;

	public FrameSelectorView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_mirror_template, this, true);
		templates = new ShapeTemplates(context);
		FilterItem[] items = new FilterItem[templates.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = templates.get(i);
		}
		adapter = new BorderItemAdapter(context, items);
		adapter.setItemSize(80, 65, 65);
		adapter.setItemBackgroundColor(0xff444444);
		HorizontalListView listView = findViewById(R.id.horizontalListView22);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectPos = position;
		TemplateItem item = templates.getTemplate(position);
		Bitmap icon = item.getIconBitmap();
		if (listener != null && icon != null && !icon.isRecycled()) {
			listener.onFrameSelected(icon, item);
		}
		adapter.setSelectPos(position);
	}

	public int getSelectPos() {
		return selectPos;
	}

	/** Moves the highlight only. */
	public void setSelectPos(int position) {
		adapter.setSelectPos(position);
	}

	public void release() {
		adapter.release();
	}
}
