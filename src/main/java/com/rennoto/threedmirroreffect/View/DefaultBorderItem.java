/*
 * Border item whose loadBitmap chooses the image source from its source type: a raw resource, an
 * asset file, or a file downloaded earlier into app storage. The downloaded-file path it looks up
 * is the same one MaterialItem.download writes to.
 */
package com.rennoto.threedmirroreffect.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rennoto.threedmirroreffect.ImageUtils;

import java.io.File;

public class DefaultBorderItem extends MirrorBorderItem {

	private int resourceId;

	/**
	 * Returns <filesDir>/material/<key>/<key> only when both the key folder and the file exist,
	 * and null otherwise; the material folder is created along the way if it is missing.
	 */
	private String findCachedPath(Context context) {
        String path = context.getFilesDir().getAbsolutePath();
        File dir = new File(path + "/" + "material");
        if (!dir.exists()) {
            dir.mkdir();
        }
        
        File foo = new File(path + "/" + "material" + "/" + this.getKey());
        if (foo.exists()) {
            String fileName = path + "/" + "material" + "/" + this.getKey() + "/" + this.getKey();
            if (new File(fileName).exists()) {
                return fileName;
            }
        }
        
        return null;
    }

	@Override
	public Bitmap loadBitmap() {
		Bitmap bitmap = null;
		// A null source type, or one not handled below, yields null.
		if (sourceType != null) {
			if (sourceType == FilterItem.SourceType.RES) {
				bitmap = ImageUtils.loadRawBitmap(getResources(), resourceId);
			} else if (sourceType == FilterItem.SourceType.ASSERT) {
				bitmap = ImageUtils.loadAssetBitmap(getResources(), assetPath);
			} else if (sourceType == FilterItem.SourceType.ONLINE) {
                bitmap = BitmapFactory.decodeFile(this.findCachedPath(context));
            }
		}
		return bitmap;
	}

	@SuppressWarnings("unused")
	private int alpha = 255;
	@SuppressWarnings("unused")
	private int offsetX = 0;
	@SuppressWarnings("unused")
	private int offsetY = 0;
	@SuppressWarnings("unused")
	private int maxAlpha = 255;
	@SuppressWarnings("unused")
	private int marginLeft = 0, marginTop = 0;
}
