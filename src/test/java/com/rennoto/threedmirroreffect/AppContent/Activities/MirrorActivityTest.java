/*
 * Drives MirrorActivity under Robolectric through its two ways of receiving a picture, its shape
 * strip, the rewarded unlock of a locked shape, and saving. Every test builds the activity with
 * open, which runs the main looper until the background decode has set bitmap or the activity is
 * finishing. Later checks read the MirrorView at R.id.size and its shapeMask. writePicture makes
 * an image whose two halves differ in colour, so assertMirrored can tell a left-to-right flip from
 * an unchanged copy. Shapes are picked through tapShape as real touch events on the strip, not by
 * calling the adapter.
 */
package com.rennoto.threedmirroreffect.AppContent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennoto.threedmirroreffect.AppContent.MirrorView.MirrorView;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import rewarded.RewardAd;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {

    /** A picture, red on the left and blue on the right, written to a file. */
    private static Uri writePicture() throws Exception {
        // Red fills the whole canvas first. setPixels then overwrites the right half, columns 60
        // to 119 of all 120 rows, with a stride of 60, so blue(60 * 120) supplies exactly 7200
        // pixels.
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.RED);
        picture.setPixels(blue(60 * 120), 0, 60, 60, 0, 60, 120);
        // Every call reuses the same file name in the application's cache directory, so each call
        // overwrites the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri, which the tests pass either as the uri string extra or as the EXTRA_STREAM
        // parcelable.
        return Uri.fromFile(file);
    }

    private static int[] blue(int count) {
        int[] pixels = new int[count];
        java.util.Arrays.fill(pixels, Color.BLUE);
        return pixels;
    }

    private static MirrorActivity open(Intent intent) throws InterruptedException {
        // setup runs create, start, resume and visible, so the views are laid out before the wait
        // below.
        ActivityController<MirrorActivity> controller = Robolectric.buildActivity(MirrorActivity.class, intent).setup();
        MirrorActivity activity = controller.get();
        // The picture decodes on a background thread and comes back through the main looper.
        for (int i = 0; i < 500 && activity.bitmap == null && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop gives up after 500 rounds of 10 ms, about 5 s. A further second of looper time
        // then lets posted layout and drawing work finish before any checks run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    private static Bitmap render(View view) {
        // createBitmap throws for a zero width or height, so this only works on a view that has
        // already been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Intent withUri() throws Exception {
        // The Uri travels as a string under the key uri, the same form the home screen sends after
        // a pick.
        return new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class).putExtra("uri", writePicture().toString());
    }

    /** The side pane shows the main pane's content mirrored left to right, and the photo shows. */
    public static void assertMirrored(android.app.Activity activity) {
        // Only the middle row is compared: the main pane is read left to right against the mirror
        // pane's imageC read right to left.
        Bitmap shown = render(activity.findViewById(R.id.mainTouchView));
        Bitmap mirrored = render(((MirrorView) activity.findViewById(R.id.size)).imageC);
        // The two panes must be equally wide, or the index w - 1 - x would not pair matching
        // columns.
        int w = shown.getWidth(), y = shown.getHeight() / 2;
        assertEquals(w, mirrored.getWidth());
        int red = 0;
        // Every seventh column is sampled. If w were 120, column 0 pairs with 119, column 7 with
        // 112, and so on up to column 119 paired with 0.
        for (int x = 0; x < w; x += 7) {
            assertEquals(shown.getPixel(x, y), mirrored.getPixel(w - 1 - x, y));
            // Two blank panes would also pass the loop above, so at least one red pixel must show
            // in the main pane.
            if (shown.getPixel(x, y) == Color.RED) red++;
        }
        assertTrue("the photo shows in the main pane", red > 0);
    }

    @Test
    public void photoFromUriExtraShowsMirrored() throws Exception {
        assertMirrored(open(withUri()));
    }

    @Test
    public void sharedImageShowsMirrored() throws Exception {
        // The shared form passes the Uri object under EXTRA_STREAM with an image type, not a
        // string extra.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, writePicture());
        assertMirrored(open(send));
    }

    @Test
    public void withoutImageToastsAndCloses() throws Exception {
        // With neither extra the activity finishes, and open's loop stops at once on isFinishing
        // instead of waiting out its 5 s.
        MirrorActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class));
        assertEquals("load image failed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** Taps an item of the shape strip with a touch on it. */
    private static void tapShape(MirrorActivity activity, int position) {
        HorizontalListView list = activity.findViewById(R.id.hlv_select_frame);
        // Lets the strip lay out its children first. position is an index into the visible
        // children, so the first items must be on screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View item = list.getChildAt(position);
        // x uses the item's left offset inside the list. y takes half the item height, which is
        // only the item's centre if items start at the list's top edge.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 10 ms apart, form a single tap sent straight to the list.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingOpenShapesAppliesLayoutAndMask() throws Exception {
        MirrorActivity activity = open(withUri());
        MirrorView mirror = activity.findViewById(R.id.size);
        View main = activity.findViewById(R.id.mainTouchView);

        tapShape(activity, 0);
        assertEquals(MirrorView.LayoutType.THREE_HEART2, mirror.getLayoutType());
        assertEquals(View.VISIBLE, mirror.shapeMask.getVisibility());
        // Pixel (1, 1) of the mask bitmap is kept so a later pick can show that the mask image
        // itself was replaced.
        int heart2 = ((BitmapDrawable) mirror.shapeMask.getDrawable()).getBitmap().getPixel(1, 1);
        // At position 0 the main pane sits at the left edge; the layout at position 1 must move it
        // right with a positive left margin.
        assertEquals(0, ((FrameLayout.LayoutParams) main.getLayoutParams()).leftMargin);

        tapShape(activity, 1);
        assertEquals(MirrorView.LayoutType.THREE_HEART2_R, mirror.getLayoutType());
        assertTrue(((FrameLayout.LayoutParams) main.getLayoutParams()).leftMargin > 0);
        assertNotNull(mirror.shapeMask.getDrawable());
        // The mirror must still be a true flip after the main pane moves.
        assertMirrored(activity);

        tapShape(activity, 2);
        assertEquals(MirrorView.LayoutType.THREE_BOOK, mirror.getLayoutType());
        int book = ((BitmapDrawable) mirror.shapeMask.getDrawable()).getBitmap().getPixel(1, 1);
        assertTrue(heart2 != book);
    }

    @Test
    public void lockedShapeNeedsNetworkAndRewardThenStaysOpen() throws Exception {
        MirrorActivity activity = open(withUri());
        MirrorView mirror = activity.findViewById(R.id.size);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, so the locked item at position 3 only toasts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapShape(activity, 3);
        assertEquals("Please Turn on Internet Connection to Unlock Mirrors", ShadowToast.getTextOfLatestToast());
        // The layout is still the one the activity opened with.
        assertEquals(MirrorView.LayoutType.THREE_HEART, mirror.getLayoutType());

        shadowOf(connectivity).setDefaultNetworkActive(true);
        // Back online, the same tap starts the ad flow instead of toasting.
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // The test drives this ad instance by hand. fill marks it loaded, and close ends it, with
        // the argument telling whether the reward was earned, as the assertions below rely on.
        RewardAd ad = MobileAds.getRewardedVideoAdInstance(activity);
        tapShape(activity, 3);
        // A progress dialog shows while the ad has not yet loaded.
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        ad.fill();
        // Filling the ad must dismiss the waiting dialog.
        assertFalse(waiting.isShowing());
        // Closing without the reward leaves the shape locked and the layout unchanged.
        ad.close(false);
        assertEquals(MirrorView.LayoutType.THREE_HEART, mirror.getLayoutType());

        tapShape(activity, 3);
        ad.fill();
        // With the reward the shape at position 3 applies at once.
        ad.close(true);
        assertEquals(MirrorView.LayoutType.THREE_BOOK_R, mirror.getLayoutType());
        // The unlock is stored as JSON in lockList, with status 1 against that shape's image path.
        assertTrue(AppConfig.getString(activity, "lockList").contains("\"status\":1,\"imagePath\":\"shape/book/r.png\""));

        // A new activity reads lockList back, so the same tap applies the shape straight away,
        // with no network check and no ad.
        MirrorActivity restarted = open(withUri());
        tapShape(restarted, 3);
        assertEquals(MirrorView.LayoutType.THREE_BOOK_R, ((MirrorView) restarted.findViewById(R.id.size)).getLayoutType());
    }

    @Test
    public void saveHandsCaptureToEditor() throws Exception {
        MirrorActivity activity = open(withUri());
        activity.findViewById(R.id.save).performClick();
        // The capture is handed on through the static AppConfig.imageBitmap; the editor reads it
        // from there.
        Bitmap capture = AppConfig.imageBitmap;
        MirrorView mirror = activity.findViewById(R.id.size);
        assertEquals(mirror.getWidth(), capture.getWidth());
        // sameAs compares pixels, so the capture must match a fresh drawing of the mirror view at
        // its size.
        assertTrue(capture.sameAs(render(mirror)));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, next).setup().get();
        // assertSame requires the editor to show the very same Bitmap object, not a copy of it.
        assertSame(capture, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivImage)).getDrawable()).getBitmap());
    }
}
