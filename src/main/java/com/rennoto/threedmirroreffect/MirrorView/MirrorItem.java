package com.rennoto.threedmirroreffect.MirrorView;

import com.rennoto.threedmirroreffect.View.MaterialItem.CategoryKind;
import com.rennoto.threedmirroreffect.View.MirrorBorderItem;

/**
 * An item of the mirror screens' template and background strips: a border item with a category,
 * a style, and a position; a template at position 0 is locked.
 */
public class MirrorItem extends MirrorBorderItem {
	private CategoryKind category;
	private CategoryKind style;
	private int position;

	public void setCategory(CategoryKind category) {
		this.category = category;
	}

	public void setStyle(CategoryKind style) {
		this.style = style;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
