/*
 * Static helpers that build GlFilter instances, mostly by reflective no-arg construction of a
 * BitmapFilter subclass, optionally given a bitmap made from a colour or decoded from an asset, or
 * by loading lookup data from an asset. Every method except createPointFilter falls back to a
 * plain pass-through GlFilter when it catches a failure, so callers get a drawable filter.
 * createPointFilter returns null on a caught exception instead.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.IOException;
import java.io.InputStream;

public class FilterFactory {
    public static GlFilter createSolidFilter(Context context, int color, Class<? extends BitmapFilter> filter) {
        Object bmp = new GlFilter();

        try {
            bmp = (BitmapFilter)filter.newInstance();
            // A 1x1 bitmap holding the given ARGB colour, stored as ARGB_4444, so each channel
            // keeps only 4 bits.
            Bitmap bm = Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_4444);
            ((BitmapFilter)bmp).setBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
            // This also replaces an instance that was already created when setBitmap throws, so a
            // half-configured filter is not returned.
            bmp = new GlFilter();
        }

        return (GlFilter)bmp;
    }

    public static GlFilter createFilter(Context context, Class<? extends BitmapFilter> filter) {
        Object bmp = new GlFilter();

        try {
            // If newInstance throws, bmp still holds the plain GlFilter created above.
            bmp = (BitmapFilter)filter.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (GlFilter)bmp;
    }

    public static GlFilter createFilterFromAsset(Context context, Class<? extends BitmapFilter> filter, String path) {
        Object bmp = new GlFilter();

        try {
            bmp = (BitmapFilter)filter.newInstance();
            Bitmap bitmap;
            // try-with-resources closes the asset stream even when decoding throws.
            try (InputStream in = context.getResources().getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream returns null for data it cannot decode; a plain GlFilter is then
            // returned instead of the instance without a bitmap.
            if (bitmap == null) {
                return new GlFilter();
            }

            ((BitmapFilter)bmp).setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            bmp = new GlFilter();
        }

        return (GlFilter)bmp;
    }

    /**
     * Only IOException is caught here; any other exception from construction or loading propagates
     * to the caller.
     */
    public static GlFilter createLookupFilter(Context context, String resId2) {
        Object filter = null;

        try {
            filter = new LookupFilter();
            ((LookupFilter)filter).loadFromStream(context.getResources().getAssets().open(resId2));
        } catch (IOException e) {
            e.printStackTrace();
            filter = new GlFilter();
        }

        return (GlFilter)filter;
    }

    /**
     * Same steps as createFilterFromAsset, with the path and class parameters in the other order.
     */
    public static GlFilter createFilterFromAssetClass(Context context, String path, Class<? extends BitmapFilter> filter) {
        Object bmp = new GlFilter();

        try {
            bmp = (BitmapFilter)filter.newInstance();
            Bitmap bitmap;
            try (InputStream in = context.getResources().getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return new GlFilter();
            }

            ((BitmapFilter)bmp).setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            bmp = new GlFilter();
        }

        return (GlFilter)bmp;
    }

    public static GlFilter createPointFilter(Context context, String imagePath, PointF point, float fallof, float intensity, Class<? extends BitmapFilter> clazz) {
        Object filter = null;
        Bitmap bmp = null;

        // A failed open or a failed decode leaves bmp null, and that null is still passed to
        // setBitmap below.
        try (InputStream in = context.getResources().getAssets().open(imagePath)) {
            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Only CenterFilterA and CenterFilterB are built, with point, falloff and intensity
            // passed to their constructors; any other class gives a plain GlFilter and the bitmap
            // goes unused.
            if (clazz == CenterFilterA.class) {
                filter = new CenterFilterA(point, fallof, intensity);
                ((CenterFilterA)filter).setBitmap(bmp);
            } else if (clazz == CenterFilterB.class) {
                filter = new CenterFilterB(point, fallof, intensity);
                ((CenterFilterB)filter).setBitmap(bmp);
            } else {
                filter = new GlFilter();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other factories, a thrown exception here makes the method return null, so
            // callers have to check the result.
            filter = null;
        }

        return (GlFilter)filter;
    }

    public static GlFilter createLookupFilterDat(Context context, String resId2) {
        Object filter = null;

        try {
            filter = new LookupFilter();
            ((LookupFilter)filter).loadDataStream(context.getResources().getAssets().open(resId2));
            ((LookupFilter)filter).setFormat("dat");
        } catch (IOException e) {
            e.printStackTrace();
            filter = new GlFilter();
        }

        return (GlFilter)filter;
    }

    public static GlFilter createLookupFilterOfType(Context context, String resId2, Class<? extends LookupFilter> filterClass) {
        Object filter = null;

        try {
            // Any Exception is caught, so a class with no accessible no-arg constructor also falls
            // back to a plain GlFilter.
            filter = (LookupFilter)filterClass.newInstance();
            ((LookupFilter)filter).loadFromStream(context.getResources().getAssets().open(resId2));
        } catch (Exception e) {
            e.printStackTrace();
            filter = new GlFilter();
        }

        return (GlFilter)filter;
    }
}
