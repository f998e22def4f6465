package com.rennoto.threedmirroreffect.AppContent.MirrorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.rennoto.threedmirroreffect.Filters.FilterDataSource;
import com.rennoto.threedmirroreffect.Filters.ImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MirrorViewFilterTest {

    /**
     * Under Robolectric the GL calls are answered by fakes and render nothing, so this checks the
     * path (FilterApplier, FilterRenderer on the executor, the result back on the main thread into
     * the mirror), not the filtered pixels.
     */
    @Test
    public void filterRunsOffTheMainThreadAndReplacesTheFilterBitmap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MirrorView mirror = new MirrorView(activity, null);
        activity.setContentView(mirror);
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        mirror.setPictureImageBitmap(picture);
        mirror.setupFrame(null, 200, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(mirror.filterBitmap);

        mirror.setFilter((ImageFilter) new FilterDataSource(activity).get(1));
        for (int i = 0; i < 500 && mirror.filterBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap filtered = mirror.filterBitmap;
        assertNotNull(filtered);
        assertEquals(80, filtered.getWidth());
        assertEquals(60, filtered.getHeight());
        assertSame(picture, mirror.pictureBitmap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(mirror.mainView.getDrawable());
    }
}
