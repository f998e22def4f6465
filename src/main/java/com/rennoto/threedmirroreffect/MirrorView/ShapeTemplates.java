/*
 * Supplies the 3D shape templates as an item source: thirty-two items in left and right pairs,
 * each with an image asset and a separate mask asset under the shape folder. The list lives in a
 * static field, so every instance reads and rebuilds one shared list, and constructing a new
 * instance clears and refills it. The fixed order means a position keeps naming an equal entry
 * across reloads. After the list is filled, loadTemplates records a boolean flag through the app
 * config, so constructing this class also writes that preference.
 */
package com.rennoto.threedmirroreffect.MirrorView;

import android.content.Context;
import android.graphics.Rect;

import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.FilterItem.SourceType;
import com.rennoto.threedmirroreffect.View.MaterialItem.CategoryKind;
import com.rennoto.threedmirroreffect.View.ItemSource;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ShapeTemplates implements ItemSource {
	Context context;


	/**
	 * Loads with offset 3 and height 10, so every item ends up with layer 10 and radius 3.
	 */
	public ShapeTemplates(Context context) {
		this.context = context;
		loadTemplates(3, 10, 2);
	}

	@Override
	public int size() {
		// Reports the size of the shared static list, so it reflects the last load done by any
		// instance.
		return templates.size();
	}

	/**
	 * Unlike the girl list, the second path is stored as the item's mask path and no caption is
	 * set; icon and drawn image share the first path, both read from assets.
	 */
	protected TemplateItem createTemplate(String name, CategoryKind style,
			String url, String maskUrl, List<Rect> regions, int layer,
			int offsetY, int radius) {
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

		mi.setMaskPath(maskUrl);
		return mi;
	}

	@Override
	public FilterItem get(int position) {
		return getTemplate(position);
	}

	/**
	 * Shared by all instances; because loadTemplates clears it first, a load in one instance
	 * replaces what every other instance serves.
	 */
	static public ArrayList<TemplateItem> templates = new ArrayList<TemplateItem>();;

	/**
	 * Builds entries in pairs: each even position holds a shape's left variant (l.png) and the
	 * next odd position its right variant (r.png), e.g. position 0 is heart2/l.png with mask
	 * heart2/l-blue.png and position 1 is heart2/r.png with mask heart2/r-blue.png.
	 */
	public void loadTemplates(int offset, int height, int width) {
		templates.clear();
		// Every asset path below is relative to this folder inside the app's assets.
		String prefix = "shape/";

		List<Rect> regions;
		TemplateItem mi;

		regions = null;

		// Each call passes height as layer, 0 as offsetY and offset as radius, so all thirty-two
		// items share one layer and radius and differ only in name, paths and position.
		mi= createTemplate("3d_heart2", CategoryKind.TITLE, prefix + "heart2/l.png", prefix + "heart2/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);

		mi = createTemplate("3d_heart2_r", CategoryKind.TITLE, prefix + "heart2/r.png", prefix + "heart2/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);


		mi = createTemplate("3d_book", CategoryKind.TITLE, prefix + "book/l.png", prefix + "book/l-blue.png", regions,
				height,0,offset);
		templates.add(mi);

		mi = createTemplate("3d_book_r", CategoryKind.TITLE, prefix + "book/r.png", prefix + "book/r_blue.png", regions,
				height,0,offset);
		templates.add(mi);


		mi = createTemplate("3d_heart", CategoryKind.TITLE, prefix + "heart/l.png", prefix + "heart/l-blue.png", regions,
				height,0,offset);
		templates.add(mi);

		mi = createTemplate("3d_heart_r", CategoryKind.TITLE, prefix + "heart/r.png", prefix + "heart/r-blue.png", regions,
				height,0,offset);
		templates.add(mi);

		mi = createTemplate("3d_cover", CategoryKind.TITLE, prefix + "cover/l.png",prefix + "cover/l-blur.png", regions,
				height,0,offset);
		templates.add(mi);


		mi = createTemplate("3d_cover_r", CategoryKind.TITLE, prefix + "cover/r.png",prefix + "cover/r-blur.png", regions,
				height,0,offset);
		templates.add(mi);




		mi = createTemplate("3d_shield", CategoryKind.TITLE, prefix + "shield/l.png", prefix + "shield/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_shield_r", CategoryKind.TITLE, prefix + "shield/r.png", prefix + "shield/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);


		mi = createTemplate("3d_double_heart", CategoryKind.TITLE, prefix + "double_heart/l.png", prefix + "double_heart/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);    


		mi = createTemplate("3d_double_heart_r", CategoryKind.TITLE, prefix + "double_heart/r.png", prefix + "double_heart/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);

		mi = createTemplate("3d_triangle", CategoryKind.TITLE, prefix + "triangle/l.png", prefix + "triangle/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);


		mi = createTemplate("3d_triangle_r", CategoryKind.TITLE, prefix + "triangle/r.png", prefix + "triangle/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);


		mi = createTemplate("3d_yezi", CategoryKind.TITLE, prefix + "leaf/l.png", prefix + "leaf/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_yezi_r", CategoryKind.TITLE, prefix + "leaf/r.png", prefix + "leaf/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);  

		mi = createTemplate("3d_clock", CategoryKind.TITLE, prefix + "clock/l.png", prefix + "clock/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_clock_r", CategoryKind.TITLE, prefix + "clock/r.png", prefix + "clock/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_fly", CategoryKind.TITLE, prefix + "fly/l.png", prefix + "fly/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_fly_r", CategoryKind.TITLE, prefix + "fly/r.png", prefix + "fly/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_window", CategoryKind.TITLE, prefix + "window/l.png", prefix + "window/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_window_r", CategoryKind.TITLE, prefix + "window/r.png", prefix + "window/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_apple", CategoryKind.TITLE, prefix + "apple/l.png", prefix + "apple/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_apple_r", CategoryKind.TITLE, prefix + "apple/r.png", prefix + "apple/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_pages", CategoryKind.TITLE, prefix + "pages/l.png", prefix + "pages/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_pages_r", CategoryKind.TITLE, prefix + "pages/r.png", prefix + "pages/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);  

		mi = createTemplate("3d_screen", CategoryKind.TITLE, prefix + "screen/l.png", prefix + "screen/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);  


		mi = createTemplate("3d_screen_r", CategoryKind.TITLE, prefix + "screen/r.png", prefix + "screen/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);  

		mi = createTemplate("3d_dobule_circle", CategoryKind.TITLE, prefix + "double_circle/l.png", prefix + "double_circle/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);   


		mi = createTemplate("3d_dobule_circle_r", CategoryKind.TITLE, prefix + "double_circle/r.png", prefix + "double_circle/r-blue.png",
				regions, height,0,offset);
		templates.add(mi); 

		mi = createTemplate("3d_circle", CategoryKind.TITLE, prefix + "circle/l.png", prefix + "circle/l-blue.png",
				regions, height,0,offset);
		templates.add(mi);      


		mi = createTemplate("3d_circle_r", CategoryKind.TITLE, prefix + "circle/r.png", prefix + "circle/r-blue.png",
				regions, height,0,offset);
		templates.add(mi);      

		// Written after the list is complete, using this instance's context; each later reload
		// writes the same true value again.
		AppConfig.putBoolean(context, "LOCK_KEY", true);
	}

	/**
	 * Reads the shared list, so after any load an index from 0 to 31 is valid and anything else
	 * throws IndexOutOfBoundsException.
	 */
	public TemplateItem getTemplate(int position) {
		return templates.get(position);
	}

}
