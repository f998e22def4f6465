/*
 * Callback through which a finished Bitmap is handed to whoever asked for it.
 */
package com.rennoto.threedmirroreffect.View;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmap(Bitmap bitmap);
}
