/*
 * Template-specific data on top of a mirror item, meaning position, radius, image and mask paths,
 * layer and vertical offset, set once per entry by the template lists.
 */
package com.rennoto.threedmirroreffect.MirrorView;

import android.graphics.Rect;

import com.rennoto.threedmirroreffect.View.MaterialItem.CategoryKind;

import java.util.List;

public class TemplateItem extends MirrorItem {

	@Override
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * The empty body means the kind passed in by the template lists is not kept on this item.
	 */
	@Override
	public void setStyle(CategoryKind style) {
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setImagePath(String path) {
		this.imagePath = path;
	}

	@Override
	public int getPosition() {
		return position;
	}

	public int getRadius() {
		return radius;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setMaskPath(String maskPath) {
		this.maskPath = maskPath;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	int position;
	private String imagePath;
	private String maskPath;
	int mode = 1;
	int radius = 12;
	List<Rect> regions = null;
	int layer = 0;
	int offsetY = 0;

}
