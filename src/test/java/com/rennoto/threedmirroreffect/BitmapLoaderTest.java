/*
 * Checks that two BitmapLoader.loadBitmap calls started back to back each deliver their own
 * picture to their own callback. Each picture is a 20 by 20 PNG of a single colour, named after
 * the colour's int value. The pixel read at (5, 5) therefore shows which file reached which
 * callback.
 */
package com.rennoto.threedmirroreffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    private static Uri picture(Context context, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so any sampled point gives the same colour.
        bitmap.eraseColor(colour);
        File file = new File(context.getCacheDir(), colour + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void twoLoadsInARowEachReachTheirOwnCaller() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> first = new ArrayList<>(), second = new ArrayList<>();
        BitmapLoader.loadBitmap(context, picture(context, Color.RED), 20, new BitmapCallback() {
            public void onBitmapLoaded(Bitmap bitmap) {
                first.add(bitmap.getPixel(5, 5));
            }
        });
        BitmapLoader.loadBitmap(context, picture(context, Color.BLUE), 20, new BitmapCallback() {
            public void onBitmapLoaded(Bitmap bitmap) {
                second.add(bitmap.getPixel(5, 5));
            }
        });
        // The callbacks arrive through the main looper, so the loop idles it. It stops once two
        // results are in, or after about 5 s.
        for (int i = 0; i < 500 && first.size() + second.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each list must hold exactly one value. A callback that fires twice, or that receives the
        // other picture, fails here.
        assertEquals(List.of(Color.RED), first);
        assertEquals(List.of(Color.BLUE), second);
    }
}
