/*
 * Horizontal strip of border choices that reports the chosen border to a listener. init inflates
 * the layout into this view, then builds a BorderItemSource and an adapter over a copy of its
 * items. A tap either reports an available item and highlights it, or starts a download and lets
 * the adapter show loading, loaded or failed for that position. release drops the adapter, and
 * setManager swaps the source and rebuilds the adapter.
 */
package com.rennoto.threedmirroreffect.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.rennoto.threedmirroreffect.ImageUtils;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.StyleInstaMirrorApplication;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;

public class MirrorTemplateView extends FrameLayout implements
		AdapterView.OnItemClickListener {

	private HorizontalListView listView;
	private BorderItemAdapter adapter;

	String tag = "MirrorBorderBarView";
	BorderItemSource manager;

	public MirrorTemplateView(Context context) {
		super(context);
		this.init(context);
	}

	private void init(Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation must come first, because the findViewById calls below look up views inside the
		// inflated layout.
		layoutInflater.inflate(R.layout.view_mirror_template, this, true);

		manager = new BorderItemSource(context);

		listView = (HorizontalListView) this
				.findViewById(R.id.horizontalListView22);
		this.initAdapter();

		layoutPager = findViewById(R.id.layout_pager);
	}

	private void initAdapter() {
		int size = manager.size();
		// The adapter gets an array copy of the items present when this runs, so a different
		// source only shows after setManager rebuilds the adapter.
		FilterItem[] items = new FilterItem[size];
		for (int i = 0; i < size; ++i) {
			items[i] = manager.get(i);
		}
		this.adapter = new BorderItemAdapter(this.getContext(), items);

		this.adapter.setItemWidth(70);
		this.adapter.setItemSize(80, 60, 60);
		this.adapter.setTextVisible(true);

		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(this);
	}

	public void release() {
		if (this.adapter != null) {
			this.adapter.release();
		}
		this.adapter = null;
	}

	private MaskCallback onMask;
	public interface BorderChangeListener {
		void onBorderChanged(FilterItem item);
	}

	public BorderChangeListener mirrorBorderListener;
	
	View	layoutPager;

	public MaskCallback getOnMask() {
		return this.onMask;
	}

	private int selectPos = 0;

	public int getSelectPos() {
		return this.selectPos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Recorded before the availability check, so getSelectPos reports the last tapped position
		// even when that item still needs downloading.
		this.selectPos = position;

		final MirrorBorderItem item = (MirrorBorderItem) manager.get(position);

		if (item != null && item.isAvailable(StyleInstaMirrorApplication.getAppContext())) {
			if (this.mirrorBorderListener != null && item != null) {
				this.mirrorBorderListener.onBorderChanged(item);
			}
			if (this.adapter != null) {
				this.adapter.setSelectPos(position);
			}
		} else {

			this.adapter.setLoading(position);
			// The download address comes from position minus 20; for a tap at position 25 the item
			// fetches ImageUtils.getBorderUrl(5).
			item.setAssetPath(ImageUtils.getBorderUrl(position - 20));

			item.download(StyleInstaMirrorApplication.getAppContext(),
					new MaterialItem.LoadCallback() {

						@Override
						public void onLoaded(String path) {
							if (adapter != null) {
								adapter.setLoaded(position);
							}
						}

						@Override
						public void onFailed() {
							if (adapter != null) {
								adapter.setFailed(position);
							}
						}
					});
		}
	}

	public void setManager(BorderItemSource manager) {
		this.manager = manager;

		this.initAdapter();
	}

	public void setOnMask(MaskCallback onMask) {
		this.onMask = onMask;
	}

	public void setOnMirrorBorderChangedListener(
			BorderChangeListener listener) {
		this.mirrorBorderListener = listener;
	}

	/**
	 * Moves only the adapter's highlight; selectPos, and so getSelectPos, keeps the last tapped
	 * position.
	 */
	public void setSelectPos(int pos) {
		if (this.adapter != null) {
			this.adapter.setSelectPos(pos);
		}
	}

}
