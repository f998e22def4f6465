/*
 * Builds a fixed list of border choices once, at construction, and serves them by index through
 * ItemSource. The constructor stores the context before calling loadItems, so every item built
 * receives that context. The first entry is a plain "ori" item and the rest are framed image
 * borders read from the assets folder. size and get both read the same list, which nothing here
 * changes after construction.
 */
package com.rennoto.threedmirroreffect.View;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BorderItemSource implements ItemSource {

	private Context context;

	private List<MirrorBorderItem> items = new ArrayList<MirrorBorderItem>();

	public BorderItemSource(Context context) {
		this.context = context;
		loadItems();
	}

	/**
	 * Builds an image border whose thumbnail path is stored as the item's name and whose frame
	 * path is stored as its asset path. With source type ASSERT, loadBitmap on the resulting
	 * DefaultBorderItem decodes the frame image from assets.
	 */
	private MirrorBorderItem createImageItem(String id, String thumb,
			String frame) {
		MirrorBorderItem item = new DefaultBorderItem();
		item.setContext(context);
		item.setId(id);
		item.setDefaultSource(FilterItem.SourceType.ASSERT);
		item.setName(thumb);
		item.setSourceType(FilterItem.SourceType.ASSERT);

		item.setAssetPath(frame);
		item.setShape(MirrorBorderItem.BorderShape.IMAGE);
		return item;
	}

	/**
	 * Fills the item's path fields but, unlike createImageItem, leaves source type, asset path and
	 * shape unset; with a null source type, isAvailable returns true and loadBitmap returns null.
	 */
	private MirrorBorderItem createFullItem(String id, String name,
			String frame, String itemKey, String thumb, String preview,
			String mask, String bg, String gradient, String shadow) {
		MirrorBorderItem item = new DefaultBorderItem();
		item.setContext(context);
		item.setId(id);
		item.setDefaultSource(FilterItem.SourceType.ASSERT);
		item.setName(name);
		item.setFramePath(frame);
		item.setItemKey(itemKey);
		item.setThumbPath(thumb);
		item.setPreviewPath(preview);
		item.setMaskPath(mask);
		item.setBackgroundPath(bg);
		item.setGradientPath(gradient);
		item.setShadowPath(shadow);

		return item;
	}

	private void loadItems() {
		// The "ori" entry has only a name, and all its other paths are null, so each of its
		// get...Bitmap accessors returns null.
		items.add(createFullItem("ori", "border/border00/icon.png", null, null,
				null, null, null, null, null, null));

		// The remaining 17 entries follow in display order, each pairing frame_thumb_N with
		// frameN.
		items.add(createImageItem("img_border_bd_s28",
				"border/scale/frame_thumb_1.png", "border/scale/frame1.png"));
		items.add(createImageItem("img_border_bd_s29",
				"border/scale/frame_thumb_2.png", "border/scale/frame2.png"));
		items.add(createImageItem("img_border_bd_s30",
				"border/scale/frame_thumb_3.png", "border/scale/frame3.png"));
		items.add(createImageItem("img_border_bd_05",
				"border/scale/frame_thumb_4.png", "border/scale/frame4.png"));
		items.add(createImageItem("img_border_bd_02",
				"border/scale/frame_thumb_5.png", "border/scale/frame5.png"));
		items.add(createImageItem("img_border_bd_s20",
				"border/scale/frame_thumb_6.png", "border/scale/frame6.png"));
		items.add(createImageItem("img_border_bd_s26",
				"border/scale/frame_thumb_7.png", "border/scale/frame7.png"));
		items.add(createImageItem("img_border_bd_s27",
				"border/scale/frame_thumb_8.png", "border/scale/frame8.png"));
		items.add(createImageItem("img_border_bd_s22",
				"border/scale/frame_thumb_9.png", "border/scale/frame9.png"));
		items.add(createImageItem("img_border_bd_s21",
				"border/scale/frame_thumb_10.png", "border/scale/frame10.png"));
		items.add(createImageItem("img_border_bd_24",
				"border/scale/frame_thumb_11.png", "border/scale/frame11.png"));
		items.add(createImageItem("img_border_bd_03",
				"border/scale/frame_thumb_12.png", "border/scale/frame12.png"));
		items.add(createImageItem("img_border_bd_s12",
				"border/scale/frame_thumb_13.png", "border/scale/frame13.png"));
		items.add(createImageItem("img_border_bd_s19",
				"border/scale/frame_thumb_14.png", "border/scale/frame14.png"));
		items.add(createImageItem("img_border_bd_s23",
				"border/scale/frame_thumb_15.png", "border/scale/frame15.png"));
		items.add(createImageItem("img_border_bd_s24",
				"border/scale/frame_thumb_16.png", "border/scale/frame16.png"));
		items.add(createImageItem("img_border_bd_s25",
				"border/scale/frame_thumb_17.png", "border/scale/frame17.png"));
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public FilterItem get(int index) {
		return items.get(index);
	}
}
