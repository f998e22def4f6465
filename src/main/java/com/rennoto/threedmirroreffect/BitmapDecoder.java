/*
 * Decodes an app resource or a Uri into a Bitmap whose longer side is at most a given size, turned
 * upright when the Uri's orientation can be read. Both entry points read the image bounds, decode
 * a subsampled bitmap through ImageUtils, then hand it to rotateAndScale, which rotates, resizes
 * and recycles the intermediate bitmaps it replaces. Exceptions are printed and turned into a null
 * result, while an OutOfMemoryError from the last scaling attempt is thrown to the caller.
 */
package com.rennoto.threedmirroreffect;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

public class BitmapDecoder {

    public static Bitmap decodeResource(Context context, int resourceId, int maxSize) {
        Bitmap bitmap = null;
        // The bounds options are passed to decodeSampledStream with maxSize for both width and
        // height.
        BitmapFactory.Options options = ImageUtils.getResourceBounds(context.getResources(), resourceId);

        try {
            InputStream inputStream = context.getResources().openRawResource(resourceId);
            bitmap = ImageUtils.decodeSampledStream(inputStream, options, maxSize, maxSize);
            inputStream.close();
            // Orientation 0 makes rotateAndScale skip rotation and only cap the longer side at
            // maxSize.
            return rotateAndScale(bitmap, 0, maxSize);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including one thrown inside rotateAndScale, leaves the caller with
            // null.
            bitmap = null;
        }

        return bitmap;
    }

    // --------------------------------------------------------------------------------------------
    // URI Decode Logic
    // --------------------------------------------------------------------------------------------

    public static Bitmap decodeUri(Context context, Uri uri, int maxSize) {
        Bitmap bitmap = null;
        // -1 marks an unknown orientation; like 0, it makes rotateAndScale skip rotation.
        int rotation = -1;
        String scheme = uri.getScheme();

        if (scheme != null) {
            // A file: Uri carries a filesystem path, so EXIF is read from it directly; a failure
            // leaves rotation at -1.
            if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {
                try {
                    ExifInterface exif = new ExifInterface(uri.getPath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    rotation = (int)ImageUtils.getRotationDegrees(orientation);
                } catch (Exception ex) {
                }
            }
            else if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_CONTENT)) {

                try {
                    // Try to get the orientation from the content resolver
                    rotation = ImageUtils.getOrientation(context, uri);
                }
                catch (Exception ex) {

                    // Try to get the orientation from Exif
                    try {
                        String path = ImageUtils.getRealPathFromUri(context, uri);
                        ExifInterface exif = new ExifInterface(path);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        rotation = (int)ImageUtils.getRotationDegrees(orientation);
                    }
                    catch (Exception e) {

                        // We won't get the rotation
                        rotation = -1;
                    }
                }
            }
        }

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // Bounds are decoded from a stream opened just for that read.
            BitmapFactory.Options options = ImageUtils.decodeBounds(context.getContentResolver().openInputStream(uri));
            inputStream.close();
            // A stream that has been read cannot be rewound, so the pixel decode gets a new stream
            // starting at the beginning.
            inputStream = context.getContentResolver().openInputStream(uri);
            bitmap = ImageUtils.decodeSampledStream(inputStream, options, maxSize, maxSize);
            inputStream.close();

            // rotation is the angle in degrees from ImageUtils, or -1 when none could be read.
            bitmap = rotateAndScale(bitmap, rotation, maxSize);

        } catch (Exception ex) {
            ex.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    // --------------------------------------------------------------------------------------------
    // Helper Method - Rotates given bitmap based on the specified orientation and scales the given
    // image to meet the specified max size.  If the orientation is -1 or 0, then do not rotate.  If
    // the given max size is greater than both dimensions, then do not scale.
    // --------------------------------------------------------------------------------------------

    protected static Bitmap rotateAndScale(Bitmap bitmap, int orientation, int maxSize) {

        Bitmap result = null;

        // -1 and 0 both mean no rotation; any other value is taken as degrees.
        if (orientation != -1 && orientation != 0) {
            Matrix matrix = new Matrix();
            // createBitmap with a rotation matrix sizes the output to the rotated bounds, so a
            // 90-degree turn of a 400x300 bitmap yields 300x400.
            matrix.setRotate(orientation, bitmap.getWidth(), bitmap.getHeight());
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // Clean up after rotation
            if (result != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = result;
            }
        } else {
            result = bitmap;
        }

        int width = result.getWidth();
        int height = result.getHeight();

        // Resizing happens only when the longer side reaches maxSize; that side becomes maxSize
        // and the other keeps the aspect ratio, e.g. 3000x2000 with maxSize 1200 gives ratio 1.5,
        // width 1200, height 800.
        if (result != null && Math.max(result.getWidth(), result.getHeight()) >= maxSize) {
            float ratio = (float) result.getWidth() / (float) result.getHeight();
            if (ratio > 1) {
                width = Math.min(width, maxSize);
                height = (int) ((float) width / ratio);
            } else {
                // Portrait and square images cap the height and derive the width, e.g. 1500x3000
                // with maxSize 1200 gives ratio 0.5, height 1200, width 600.
                height = Math.min(height, maxSize);
                width = (int) ((float) height * ratio);
            }
        }

        Bitmap scaledBitmap = null;
        try {
             // When no resizing was needed this is called with the current size.
             scaledBitmap = Bitmap.createScaledBitmap(result, width, height, true);
        }
        catch (OutOfMemoryError e) {
            // On OutOfMemoryError, the sizes are multiplied by 0.9, then 0.8, then 0.6. For
            // example, 1024 becomes 921, 819, then 614. An error from the last attempt propagates.
            int width1 = (int) (width * .9f);
            int height1 = (int) (height * .9f);
            try {
                scaledBitmap = Bitmap.createScaledBitmap(result,  width1 ,  height1, true );
            }
            catch (OutOfMemoryError e1){

                 width1 = (int) (width * .8f);
                 height1 = (int) (height * .8f);
                try {
                    scaledBitmap = Bitmap.createScaledBitmap(result,  width1 ,  height1, true );
                }
                catch (OutOfMemoryError e2){
                    scaledBitmap = Bitmap.createScaledBitmap(result,  (int) (width * .6f) ,  (int) (height * .6f), true );
                }



            }

        }



        Log.v("t", String.valueOf(scaledBitmap.getWidth()) + scaledBitmap.getHeight());
        // createScaledBitmap can return the same object when the size is unchanged, so the
        // pre-scaling bitmap is recycled only when a new one was made; the caller owns only the
        // returned bitmap.
        if (result != scaledBitmap) {
            result.recycle();
        }

        return scaledBitmap;
    }

}
