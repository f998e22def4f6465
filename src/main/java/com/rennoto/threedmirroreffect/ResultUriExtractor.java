/*
 * Saves the bitmap from an intent's "data" extra as a JPEG and returns a file Uri for it,
 * recycling the bitmap once that Uri exists, or returns null when no path comes back.
 */
package com.rennoto.threedmirroreffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class ResultUriExtractor {

    public static Uri extractResultUri(Intent imageReturnedIntent) {
        Bitmap bitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");
        String name = "ResultPic";
        String path = ImageUtils.saveBitmapAsJpeg(name, bitmap);

        Uri uri = null;

        if (path != null && path != "") {
            File file = new File(path);
            uri = Uri.fromFile(file);

            if (uri != null && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return uri;
    }

}
