/*
 * Builds six asset-backed mirror items at construction, each using one asset path as both its name
 * and its frame path. Items 05 and 06 reuse the images of 03 and 04.
 */
package com.rennoto.threedmirroreffect.View;

import android.content.Context;

import com.rennoto.threedmirroreffect.MirrorView.MirrorItem;

import java.util.ArrayList;
import java.util.List;

public class MirrorItemFactory {
	
	List<MirrorItem> items = new ArrayList<MirrorItem>();
	Context context;

	public MirrorItemFactory(Context context) {
		super();
		this.context = context;
		this.items.add(createItem("01", MaterialItem.CategoryKind.TITLE, "bg/01.png", "bg/01.png"));
		this.items.add(createItem("02", MaterialItem.CategoryKind.TITLE, "bg/02.png", "bg/02.png"));
		this.items.add(createItem("03", MaterialItem.CategoryKind.TITLE, "bg/03.png", "bg/03.png"));
		this.items.add(createItem("04", MaterialItem.CategoryKind.TITLE, "bg/04.png", "bg/04.png"));
		this.items.add(createItem("05", MaterialItem.CategoryKind.TITLE, "bg/03.png", "bg/03.png"));
		this.items.add(createItem("06", MaterialItem.CategoryKind.TITLE, "bg/04.png", "bg/04.png"));
	}
	
	/**
	 * The constructor calls this protected method, so a subclass override runs before the
	 * subclass's own fields are initialized. The category is stored as given; all six calls above
	 * pass TITLE.
	 */
	protected MirrorItem createItem(String id, MaterialItem.CategoryKind category, String name, String content) {
		MirrorItem item = new MirrorItem();
		item.setId(id);
		item.setName(name);
		item.setDefaultSource(FilterItem.SourceType.ASSERT);
		item.setFramePath(content);
		item.setSourceType(FilterItem.SourceType.ASSERT);
		item.setCategory(category);
		return item;
	}

}
