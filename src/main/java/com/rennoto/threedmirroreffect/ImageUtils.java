package com.rennoto.threedmirroreffect;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.rennoto.threedmirroreffect.splash_exit.LinkResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen measures, asset loading and sampled decoding shared by the mirror screens.
 */
public class ImageUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeightDp(Context context) {
        return pxToDp(context, metrics(context).heightPixels);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Where border number index is downloaded from, on the app-list server. */
    public static String getBorderUrl(int index) {
        return LinkResolver.resolve("/border/" + index + ".png");
    }

    /** The longest side a picture is decoded at, by the memory tier the application found. */
    public static int getImageQualitySize() {
        if (StyleInstaMirrorApplication.highMemory) return 1280;
        if (StyleInstaMirrorApplication.mediumMemory) return 960;
        return 640;
    }

    /** A bitmap from the app's assets, or null when it can't be read. */
    public static Bitmap loadAssetBitmap(Resources resources, String path) {
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** A bitmap from a drawable or raw resource, as stored. */
    public static Bitmap loadRawBitmap(Resources resources, int resId) {
        try (InputStream in = resources.openRawResource(resId)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    /** Writes the bitmap as NAME.jpg in the app's cache folder; its path, or null when that fails. */
    public static String saveBitmapAsJpeg(String name, Bitmap bitmap) {
        File file = new File(StyleInstaMirrorApplication.getAppContext().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Scales to the given width, keeping the aspect ratio; the same bitmap when nothing changes. */
    public static Bitmap resizeToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || width == bitmap.getWidth()) return bitmap;
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static BitmapFactory.Options getResourceBounds(Resources resources, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);
        return options;
    }

    /** Reads only the size of the picture in the stream, and closes it. */
    public static BitmapFactory.Options decodeBounds(InputStream in) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        return options;
    }

    /** Decodes with the largest power-of-two sample size that keeps both sides at least the maximum. */
    public static Bitmap decodeSampledStream(InputStream in, BitmapFactory.Options bounds, int maxWidth, int maxHeight) {
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeStream(in, null, options);
    }

    /** Degrees to turn a picture with the given Exif orientation upright. */
    public static float getRotationDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: return 90;
            case ExifInterface.ORIENTATION_ROTATE_180: return 180;
            case ExifInterface.ORIENTATION_ROTATE_270: return 270;
            default: return 0;
        }
    }

    /** The orientation the media provider keeps for the image; throws when it keeps none. */
    public static int getOrientation(Context context, Uri uri) {
        return Integer.parseInt(queryColumn(context, uri, MediaStore.Images.ImageColumns.ORIENTATION));
    }

    /** The file path the media provider keeps for the image; throws when it keeps none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        return queryColumn(context, uri, MediaStore.Images.ImageColumns.DATA);
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) {
                throw new IllegalStateException("no " + column + " for " + uri);
            }
            return cursor.getString(0);
        }
    }
}
