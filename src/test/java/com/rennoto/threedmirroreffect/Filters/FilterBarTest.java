package com.rennoto.threedmirroreffect.Filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FilterBarTest {

    private static ViewGroup cell(HorizontalListView strip, int position) {
        return (ViewGroup) strip.getChildAt(position);
    }

    private static ImageView icon(HorizontalListView strip, int position) {
        return (ImageView) ((ViewGroup) cell(strip, position).getChildAt(0)).getChildAt(0);
    }

    /** The colour at the left edge of an item's icon, where a selected item has its border. */
    private static int iconEdge(HorizontalListView strip, int position) {
        ImageView icon = icon(strip, position);
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        return drawn.getPixel(0, icon.getHeight() / 2);
    }

    @Test
    public void listsFiltersWithThumbnailsAndReportsPicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterBar bar = new FilterBar(activity);
        activity.setContentView(bar);
        Bitmap picture = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        bar.setSrcBitmap(picture);
        final Object[] picked = new Object[4];
        bar.setOnFilterBarViewListener(new FilterBar.FilterBarListener() {
            @Override
            public void onFilterSelected(FilterItem item, String filterKey, int count, int position) {
                picked[0] = item;
                picked[1] = filterKey;
                picked[2] = count;
                picked[3] = position;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        HorizontalListView strip = bar.findViewById(R.id.horizontalListView2);
        assertEquals(2, strip.getChildCount());
        assertEquals("Original", ((TextView) cell(strip, 0).getChildAt(1)).getText().toString());
        assertEquals("Emboss", ((TextView) cell(strip, 1).getChildAt(1)).getText().toString());
        Bitmap thumbnail = ((BitmapDrawable) icon(strip, 1).getDrawable()).getBitmap();
        assertEquals(130, thumbnail.getWidth());
        assertEquals(130, thumbnail.getHeight());
        assertEquals(Color.RED, thumbnail.getPixel(65, 65));
        assertEquals(0xff888888, iconEdge(strip, 0));

        View target = cell(strip, 1);
        float x = target.getLeft() + target.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(picked[0] instanceof ImageFilter);
        assertSame(FilterType.EMBOSS, ((ImageFilter) picked[0]).getFilterType());
        assertEquals(2, picked[2]);
        assertEquals(1, picked[3]);
        assertEquals(1, bar.getSelectPos());
        assertEquals(0xff888888, iconEdge(strip, 1));
        assertEquals(Color.RED, iconEdge(strip, 0));
    }
}
