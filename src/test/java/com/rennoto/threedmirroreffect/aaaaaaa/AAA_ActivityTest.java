/*
 * Exercises AAA_Activity, reusing helpers from TemplateMirrorActivityTest and MirrorActivityTest.
 * The activity opens with a shared picture, with a bitmap set on StyleInstaMirrorApplication, or
 * with nothing. Tests then drive the frame list, the filter panel inside R.id.effect and the save
 * button through clicks and taps. Results are read from the MirrorView at R.id.size and the main
 * ImageView. open waits on the activity's bitmap field by idling the main looper.
 */
package com.rennoto.threedmirroreffect.aaaaaaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennoto.threedmirroreffect.Activities.ImageEditingActivity;
import com.rennoto.threedmirroreffect.Activities.TemplateMirrorActivity;
import com.rennoto.threedmirroreffect.Activities.TemplateMirrorActivityTest;
import com.rennoto.threedmirroreffect.AppContent.Activities.MirrorActivityTest;
import com.rennoto.threedmirroreffect.AppContent.MirrorView.MirrorView;
import com.rennoto.threedmirroreffect.Filters.FilterBar;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.StyleInstaMirrorApplication;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

@RunWith(RobolectricTestRunner.class)
public class AAA_ActivityTest {

    private static AAA_Activity open() throws Exception {
        AAA_Activity activity = Robolectric.buildActivity(AAA_Activity.class, TemplateMirrorActivityTest.sharedPicture()).setup().get();
        // Unlike MirrorActivityTest.open, this wait does not check isFinishing, so a failed load
        // spends the full 5 s here.
        for (int i = 0; i < 500 && activity.bitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void sharedPhotoShowsMirrored() throws Exception {
        MirrorActivityTest.assertMirrored(open());
    }

    @Test
    public void sharedBitmapFillsTheMirrorAtItsSize() throws Exception {
        // Decodes the same file the shared intent points at, so the bitmap matches the other
        // tests' picture.
        Bitmap picture = BitmapFactory.decodeFile(TemplateMirrorActivityTest.sharedPicture().<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        // The static bitmap has to be set before the activity is built, because the activity is
        // built with no intent at all.
        StyleInstaMirrorApplication.setSharedBitmap(picture);
        AAA_Activity activity = Robolectric.buildActivity(AAA_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cleared after the activity has read it, so tests that build the activity without extras
        // still take the no-image path.
        StyleInstaMirrorApplication.setSharedBitmap(null);
        View mirror = activity.findViewById(R.id.size);
        View main = activity.findViewById(R.id.mainTouchView);
        // The main pane must be as tall as the mirror.
        assertEquals(mirror.getHeight(), main.getHeight());
        MirrorActivityTest.assertMirrored(activity);
    }

    @Test
    public void filterPanelReopensWithItsBarAfterTheFrameList() throws Exception {
        AAA_Activity activity = open();
        // Opening filters, then the frame list, then filters again must bring the filter bar back:
        // effect is visible and its first child is a FilterBar.
        activity.findViewById(R.id.bottom_filter).performClick();
        activity.findViewById(R.id.bottom_template3d).performClick();
        activity.findViewById(R.id.bottom_filter).performClick();
        ViewGroup effect = activity.findViewById(R.id.effect);
        assertEquals(View.VISIBLE, effect.getVisibility());
        assertTrue(effect.getChildAt(0) instanceof FilterBar);
    }

    @Test
    public void frameButtonListsFramesAndPicksApplyLayoutAndMask() throws Exception {
        AAA_Activity activity = open();
        MirrorView mirror = activity.findViewById(R.id.size);
        HorizontalListView frames = activity.findViewById(R.id.hlv_select_frame);
        activity.findViewById(R.id.bottom_template3d).performClick();
        assertEquals(View.VISIBLE, frames.getVisibility());

        // Position 2 of the frame list applies THREE_BOOK; its mask pixel at (1, 1) is kept for
        // comparison.
        TemplateMirrorActivityTest.tap(frames, 2);
        assertEquals(MirrorView.LayoutType.THREE_BOOK, mirror.getLayoutType());
        int book = ((BitmapDrawable) mirror.shapeMask.getDrawable()).getBitmap().getPixel(1, 1);
        TemplateMirrorActivityTest.tap(frames, 5);
        assertEquals(MirrorView.LayoutType.THREE_HEART_R, mirror.getLayoutType());
        assertEquals(View.VISIBLE, mirror.shapeMask.getVisibility());
        // The mask image must change between the two frames, not just the layout type.
        assertNotEquals(book, ((BitmapDrawable) mirror.shapeMask.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void filterButtonOpensFilterBarAndPickReachesTheMirror() throws Exception {
        AAA_Activity activity = open();
        activity.findViewById(R.id.bottom_filter).performClick();
        ViewGroup effect = activity.findViewById(R.id.effect);
        assertEquals(View.VISIBLE, effect.getVisibility());
        FilterBar bar = (FilterBar) effect.getChildAt(0);
        ImageView main = activity.findViewById(R.id.mainTouchView);
        // Picks the second filter in the bar's own list.
        TemplateMirrorActivityTest.tap((HorizontalListView) bar.findViewById(R.id.horizontalListView2), 1);
        // Under Robolectric the GL render draws nothing: this checks that its result replaces the
        // picture, not its pixels.
        for (int i = 0; i < 500 && ((IBitmapDrawable) main.getDrawable()).getBitmap() == activity.bitmap; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The drawable's bitmap must be a different object from the activity's original bitmap.
        assertTrue(((IBitmapDrawable) main.getDrawable()).getBitmap() != activity.bitmap);

        // A tap where Close shows reaches Close, not the mirror.
        View close = bar.getChildAt(1);
        int[] at = new int[2];
        // getLocationInWindow gives window coordinates, which is what the decor view expects.
        // Sending the touch from the decor view lets whatever is drawn on top at that point
        // receive it.
        close.getLocationInWindow(at);
        float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the bar removes it from the effect container, leaving it with no children.
        assertEquals(0, effect.getChildCount());
    }

    @Test
    public void saveOpensSecondEditorWithTheCapture() throws Exception {
        AAA_Activity activity = open();
        activity.findViewById(R.id.save).performClick();
        // This activity hands the capture over through the static
        // TemplateMirrorActivity.savedBitmap.
        Bitmap capture = TemplateMirrorActivity.savedBitmap;
        assertTrue(capture.sameAs(TemplateMirrorActivityTest.render(activity.findViewById(R.id.size))));
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // This editor shows the picture in iv_image, and it must be the same Bitmap object as the
        // capture.
        assertSame(capture, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_image)).getDrawable()).getBitmap());
    }

    @Test
    public void withoutImageSaysSoAndCloses() {
        // With no extras and no shared bitmap set, the activity toasts and finishes.
        AAA_Activity activity = Robolectric.buildActivity(AAA_Activity.class).setup().get();
        assertEquals("load image failed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
