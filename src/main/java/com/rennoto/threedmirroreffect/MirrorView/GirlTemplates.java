/*
 * Builds a fixed in-memory list of fourteen template items backed by asset images and serves them
 * by position through the item source interface. The constructor fills the list at once, and
 * calling loadTemplates again clears and rebuilds it in the same order, so positions 0 to 13 keep
 * naming the same templates. Each item's icon and drawn image come from one asset path, and a
 * short label is stored as its visible text.
 */
package com.rennoto.threedmirroreffect.MirrorView;

import android.content.Context;
import android.graphics.Rect;

import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.FilterItem.SourceType;
import com.rennoto.threedmirroreffect.View.MaterialItem.CategoryKind;
import com.rennoto.threedmirroreffect.View.ItemSource;

import java.util.ArrayList;
import java.util.List;

public class GirlTemplates implements ItemSource {
	Context context;

	List<TemplateItem> list = new ArrayList<TemplateItem>();

	public GirlTemplates(Context context) {
		this.context = context;
		loadTemplates(3, 10, 2);
	}

	@Override
	public int size() {
		return list.size();
	}

	/**
	 * Copies the arguments onto a new item with assets as the source for both icon and image;
	 * maskUrl becomes the caption text with text display switched on, so a label such as M-1 shows
	 * with the icon.
	 */
	protected TemplateItem createTemplate(String name, CategoryKind style,
										  String url,  List<Rect> regions, int layer,
										  int offsetY, int radius,String maskUrl) {
		TemplateItem mi = new TemplateItem();
		mi.setName(name);
		mi.setIconFileName(url);

		mi.setIconType(SourceType.ASSERT);

		mi.setLayer(layer);

		mi.setOffsetY(offsetY);

		mi.setRadius(radius);

		mi.setImagePath(url);
		mi.setImageType(SourceType.ASSERT);

		mi.setStyle(style);
		mi.setContext(context);

		mi.setShowText(true);
		mi.setText(maskUrl);

		return mi;
	}

	@Override
	public FilterItem get(int position) {
		return getTemplate(position);
	}

	/**
	 * Every entry gets the same layer (the height argument, 10 from the constructor) and radius
	 * (the offset argument, 3), while offsetY runs 0 to 13 in list order; for example the fifth
	 * entry, g4_2, gets layer 10, offsetY 4, radius 3 and caption M-5.
	 */
	public void loadTemplates(int offset, int height, int width) {
		list.clear();

		List<Rect> regions;

		regions = new ArrayList<Rect>();

		list.add(createTemplate("g2_2", CategoryKind.TITLE,
				"cltl/girl/g2_2.png",
				null, height, 0, offset,"M-1"));

		list.add(createTemplate("g2_2_2", CategoryKind.TITLE,
				"cltl/girl/g2_2_2.png",
				null, height, 1, offset,"M-2"));

		list.add(createTemplate(
				"g2_3",
				CategoryKind.TITLE,
				"cltl/girl/g2_3_2.png"
				, null, height, 2, offset,"M-3"));

		list.add(createTemplate("g4_1", CategoryKind.TITLE,
				"cltl/girl/g4_1.png"
				, null, height, 3, offset,"M-4"));

		list.add(createTemplate("g4_2", CategoryKind.TITLE,
				"cltl/girl/g4_2.png"
				, null, height, 4, offset,"M-5"));

		list.add(createTemplate("g4_3", CategoryKind.TITLE,
				"cltl/girl/g4_3.png"
				, null, height, 5, offset,"M-6"));

		list.add(createTemplate("g4_4", CategoryKind.TITLE,
				"cltl/girl/g4_4.png"
				, null, height, 6, offset,"M-7"));

		list.add(createTemplate("g4_5", CategoryKind.TITLE,
				"cltl/girl/g4_5.png"
				, null, height, 7, offset,"M-8"));

		list.add(createTemplate("g4_6", CategoryKind.TITLE,
				"cltl/girl/g4_6.png"
				, null, height, 8, offset,"M-9"));

		list.add(createTemplate("g2_1", CategoryKind.TITLE,
				"cltl/girl/g2_1.png"
				, null, height, 9, offset,"M-10"));

		list.add(createTemplate("g2_1_2", CategoryKind.TITLE,
				"cltl/girl/g2_1_2.png"
				, null, height, 10, offset,"M-11"));

		list.add(createTemplate("g2_3_2", CategoryKind.TITLE,
				"cltl/girl/g2_3.png"
				, null, height, 11, offset,"M-12"));

		list.add(createTemplate("g6_1_1", CategoryKind.TITLE,
				"cltl/girl/g6_1.png"
				, null, height, 12, offset,"M-13"));

		list.add(createTemplate("g6_1_2", CategoryKind.TITLE,
				"cltl/girl/g6_2.png"
				, null, height, 13, offset,"M-14"));
	}

	/**
	 * Reads the list directly, so a position outside 0 to size()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public TemplateItem getTemplate(int position) {
		return list.get(position);
	}
}
