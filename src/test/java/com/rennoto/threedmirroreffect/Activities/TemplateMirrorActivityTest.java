/*
 * Robolectric tests for the template mirror screen, plus helpers that the editor tests reuse. Most
 * tests call open, which starts the activity with an ACTION_SEND intent for a picture that is red
 * on its left half and blue on its right. It then waits for mirrorBitmap, after which the tests
 * drive toolbar panels, strips, dialogs and touch events. Panels are found as toolbar children by
 * type. Strip items are tapped with real down/up touches rather than click calls, so the strips'
 * own touch handling is exercised. Static state, such as the application's shared bitmap, is reset
 * inside the test that sets it.
 */
package com.rennoto.threedmirroreffect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoto.threedmirroreffect.AppContent.Activities.MirrorActivityTest;
import com.rennoto.threedmirroreffect.AppContent.MirrorView.MirrorView;
import com.rennoto.threedmirroreffect.Filters.FilterBar;
import com.rennoto.threedmirroreffect.ImageUtils;
import com.rennoto.threedmirroreffect.MirrorView.FrameSelectorView;
import com.rennoto.threedmirroreffect.MirrorView.ShapeTemplates;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.StickerViewnew.ImageStickerView;
import com.rennoto.threedmirroreffect.StickerViewnew.TextStickerView;
import com.rennoto.threedmirroreffect.StyleInstaMirrorApplication;
import com.rennoto.threedmirroreffect.View.MirrorTemplateView;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;
import com.rennoto.threedmirroreffect.splash_exit.activities.S_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

@RunWith(RobolectricTestRunner.class)
public class TemplateMirrorActivityTest {

    /**
     * Writes a 120×120 PNG to the cache directory and returns a send intent carrying its file URI.
     * Columns 0–59 stay red and columns 60–119 end blue, which the filter and sticker tests check
     * for.
     */
    public static Intent sharedPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        picture.setPixels(new int[60 * 120], 0, 60, 60, 0, 60, 120);
        for (int x = 60; x < 120; x++) for (int y = 0; y < 120; y++) picture.setPixel(x, y, Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    }

    /**
     * Advances main-looper time by 200 ms, running posted and short delayed work; the editor tests
     * use it too.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Sleeping lets work on other threads progress, and idling delivers what that work posts. The
     * loop gives up after 500 rounds, about 5 s, even if mirrorBitmap is still null.
     */
    static TemplateMirrorActivity open() throws Exception {
        TemplateMirrorActivity activity = Robolectric.buildActivity(TemplateMirrorActivity.class, sharedPicture()).setup().get();
        for (int i = 0; i < 500 && activity.mirrorBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more second of looper time, so delayed work after the picture arrives has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * The view must already be laid out: a zero width or height makes createBitmap throw.
     */
    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour at the left edge of a filter's icon, where the selected one has its border. */
    private static int iconEdge(HorizontalListView strip, int position) {
        // The item's first child is taken to be a group whose first child is the icon; the pixel
        // is read at x 0, half the icon's height.
        View icon = ((ViewGroup) ((ViewGroup) strip.getChildAt(position)).getChildAt(0)).getChildAt(0);
        return render(icon).getPixel(0, icon.getHeight() / 2);
    }

    /** Taps an item of a strip with a touch on it. */
    public static void tap(HorizontalListView strip, int position) {
        // Idling first lets the strip lay out its children, so getChildAt finds the item.
        idle();
        View item = strip.getChildAt(position);
        // x is the item's centre in strip coordinates and y 10 lies inside the item's top. Up
        // follows down by 10 ms, so the pair reads as a tap.
        float x = item.getLeft() + item.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    /**
     * Returns the first toolbar child of the type, or null when that panel is not shown; the
     * filter test uses the null to see a panel removed.
     */
    private static <T extends View> T panel(TemplateMirrorActivity activity, Class<T> type) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (type.isInstance(toolbar.getChildAt(i))) return type.cast(toolbar.getChildAt(i));
        }
        return null;
    }

    private static HorizontalListView strip(View panel) {
        // The filter bar's strip has a different id from the other panels' strips.
        return panel.findViewById(panel instanceof FilterBar ? R.id.horizontalListView2 : R.id.horizontalListView22);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi info when online; a null active network when offline.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void opensOnTheTemplateStripWithThePhotoMirrored() throws Exception {
        TemplateMirrorActivity activity = open();
        assertNotNull(panel(activity, FrameSelectorView.class));
        MirrorActivityTest.assertMirrored(activity);
        ShapeTemplates templates = new ShapeTemplates(activity);
        // Templates are checked in pairs (0,1), (2,3) and so on: each odd template's icon must
        // differ from the one before it, and a failure message names that template.
        for (int i = 0; i < templates.size(); i += 2) {
            assertFalse(templates.getTemplate(i + 1).getName(), templates.getTemplate(i + 1).getIconBitmap().sameAs(templates.getTemplate(i).getIconBitmap()));
        }
    }

    @Test
    public void opensWithTheApplicationsSharedPicture() throws Exception {
        Bitmap picture = BitmapFactory.decodeFile(sharedPicture().<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        // Without an intent, the activity takes the picture from the application's static shared
        // bitmap.
        StyleInstaMirrorApplication.setSharedBitmap(picture);
        TemplateMirrorActivity activity = Robolectric.buildActivity(TemplateMirrorActivity.class).setup().get();
        idle();
        // Cleared straight away so that later tests, such as withoutImageSaysSoAndCloses, do not
        // inherit it.
        StyleInstaMirrorApplication.setSharedBitmap(null);
        assertFalse(activity.isFinishing());
        MirrorActivityTest.assertMirrored(activity);
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenGetsTheTallerToolbar() throws Exception {
        TemplateMirrorActivity activity = open();
        // The large qualifier selects resources that give the toolbar buttons 80 dp, compared in
        // pixels through ImageUtils.dpToPx.
        assertEquals(ImageUtils.dpToPx(activity, 80), activity.findViewById(R.id.toolbar_buttons).getHeight());
    }

    @Test
    public void lockedTemplateNeedsNetworkThenRewardedAdToApply() throws Exception {
        TemplateMirrorActivity activity = open();
        MirrorView mirror = activity.findViewById(R.id.size);
        HorizontalListView templates = strip(panel(activity, FrameSelectorView.class));
        setOnline(false);
        // Offline, tapping locked template 2 only shows a toast; the layout stays THREE_HEART.
        tap(templates, 2);
        assertEquals("Please Turn on Internet Connection to Unlock Frame", ShadowToast.getTextOfLatestToast());
        assertEquals(MirrorView.LayoutType.THREE_HEART, mirror.getLayoutType());

        setOnline(true);
        // Online, the same tap opens a dialog. close(false) dismisses it and leaves the layout
        // unchanged, while close(true) after a later tap applies THREE_BOOK and shows the shape
        // mask.
        tap(templates, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.rewardedVideoAd.fill();
        activity.rewardedVideoAd.close(false);
        idle();
        assertEquals(MirrorView.LayoutType.THREE_HEART, mirror.getLayoutType());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(templates, 2);
        activity.rewardedVideoAd.fill();
        activity.rewardedVideoAd.close(true);
        idle();
        assertEquals(MirrorView.LayoutType.THREE_BOOK, mirror.getLayoutType());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, mirror.shapeMask.getVisibility());
        assertNotNull(mirror.shapeMask.getDrawable());
    }

    private static void touch(View view, int action, float... xy) {
        // Builds one event holding every pointer from the x,y pairs, with pointer ids 0, 1 and so
        // on in order. The trailing arguments set meta and button state to 0, precision to 1, and
        // device, edge flags, source and flags to 0.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void afterAPinchTheFingerLeftDragsThePicture() throws Exception {
        TemplateMirrorActivity activity = open();
        MirrorView mirror = activity.findViewById(R.id.size);
        mirror.setLayoutType(MirrorView.LayoutType.LEFTRIGHT);
        // Switching to LEFTRIGHT and rebuilding the frame at the view's size gives imageC a pane
        // to touch.
        mirror.setupFrame(null, mirror.getWidth(), mirror.getHeight());
        idle();
        View pane = mirror.imageC;
        // Puts pointer index 1 in the action's index bits, so the POINTER_DOWN and POINTER_UP
        // below refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(pane, MotionEvent.ACTION_DOWN, 40, 40);
        touch(pane, MotionEvent.ACTION_POINTER_DOWN | second, 40, 40, 60, 60);
        touch(pane, MotionEvent.ACTION_MOVE, 40, 40, 100, 100);
        touch(pane, MotionEvent.ACTION_POINTER_UP | second, 40, 40, 100, 100);
        // The matrix is read only after one single-finger move that follows the lift; the next
        // move, 20 px to the right, must change its x translation.
        touch(pane, MotionEvent.ACTION_MOVE, 40, 40);
        float[] before = new float[9], after = new float[9];
        ((ImageView) activity.findViewById(R.id.mainTouchView)).getImageMatrix().getValues(before);
        touch(pane, MotionEvent.ACTION_MOVE, 60, 40);
        ((ImageView) activity.findViewById(R.id.mainTouchView)).getImageMatrix().getValues(after);
        assertTrue(after[android.graphics.Matrix.MTRANS_X] != before[android.graphics.Matrix.MTRANS_X]);
    }

    @Test
    public void borderPickDrawsFrameAndOriClears() throws Exception {
        TemplateMirrorActivity activity = open();
        activity.findViewById(R.id.bottom_border).performClick();
        HorizontalListView borders = strip(panel(activity, MirrorTemplateView.class));
        ImageView frame = activity.findViewById(R.id.frame_fv);
        tap(borders, 3);
        // Border 3 is drawn as a bitmap that is opaque near the left edge and transparent at the
        // centre, so the photo shows through.
        Bitmap border = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        assertTrue(Color.alpha(border.getPixel(1, border.getHeight() / 2)) > 0);
        assertEquals(0, Color.alpha(border.getPixel(border.getWidth() / 2, border.getHeight() / 2)));
        tap(borders, 0);
        // Position 0 keeps a BitmapDrawable, but one holding no bitmap.
        assertNull(((BitmapDrawable) frame.getDrawable()).getBitmap());
    }

    @Test
    public void filterBarPickReachesTheMirror() throws Exception {
        TemplateMirrorActivity activity = open();
        activity.findViewById(R.id.bottom_filter).performClick();
        FilterBar bar = panel(activity, FilterBar.class);
        HorizontalListView filters = strip(bar);
        assertEquals(2, filters.getChildCount());
        ViewGroup emboss = (ViewGroup) filters.getChildAt(1);
        assertEquals("Emboss", ((TextView) emboss.getChildAt(1)).getText().toString());
        // Item layout: child 0 is a group whose first child is the thumbnail image, and child 1 is
        // the label.
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) ((ViewGroup) emboss.getChildAt(0)).getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(Color.RED, thumbnail.getPixel(5, 65));   // the photo, red on its left
        idle();
        // Before any pick, position 0 carries the selection border colour at its edge.
        assertEquals(0xff888888, iconEdge(filters, 0));
        ImageView main = activity.findViewById(R.id.mainTouchView);
        tap(filters, 1);
        // The GL render runs on the filter executor; under Robolectric it draws nothing, so this
        // checks that its result replaces the picture, not its pixels.
        for (int i = 0; i < 500 && ((IBitmapDrawable) main.getDrawable()).getBitmap() == activity.mirrorBitmap; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Afterwards the selection and its border move to item 1, and item 0's edge shows the red
        // photo.
        assertEquals(1, bar.getSelectPos());
        assertEquals(0xff888888, iconEdge(filters, 1));
        assertEquals(Color.RED, iconEdge(filters, 0));
        Bitmap filtered = ((IBitmapDrawable) main.getDrawable()).getBitmap();
        assertTrue(filtered != activity.mirrorBitmap);
        // The filtered bitmap is a new object with the mirror bitmap's size.
        assertEquals(activity.mirrorBitmap.getWidth(), filtered.getWidth());
        assertEquals(activity.mirrorBitmap.getHeight(), filtered.getHeight());

        // Clicking the bar's second child removes the panel; reopening builds a new FilterBar
        // rather than reusing the old one.
        bar.getChildAt(1).performClick();
        assertNull(panel(activity, FilterBar.class));
        activity.findViewById(R.id.bottom_filter).performClick();
        assertNotSame(bar, panel(activity, FilterBar.class));
    }

    @Test
    public void textDialogRefusesEmptyTextAndAddsColouredSticker() throws Exception {
        TemplateMirrorActivity activity = open();
        activity.findViewById(R.id.bottom_label).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_done).performClick();
        assertEquals("Please enter text First", ShadowToast.getTextOfLatestToast());
        GridView colours = dialog.findViewById(R.id.gvcolorlist);
        // Colour position 6 and one press of the gravity button must give the sticker the colour
        // createColorList().get(6) and right gravity.
        colours.performItemClick(null, 6, 6);
        dialog.findViewById(R.id.iv_gravity).performClick();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        dialog.findViewById(R.id.iv_done).performClick();

        FrameLayout container = activity.findViewById(R.id.image_container);
        // Each sticker is appended as the last child of image_container; its child 0 is the text
        // view and child 1 holds the handles.
        TextStickerView sticker = (TextStickerView) container.getChildAt(container.getChildCount() - 1);
        TextView text = (TextView) sticker.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertEquals((int) TemplateMirrorActivity.createColorList().get(6), text.getCurrentTextColor());
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertTrue(!dialog.isShowing());

        activity.findViewById(R.id.bottom_label).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Again");
        dialog.findViewById(R.id.iv_done).performClick();
        assertTappingShowsOnlyItsHandles(sticker, container.getChildAt(container.getChildCount() - 1));
    }

    /** Taps the older of two stickers: its handles show, the newer one's stay hidden. */
    public static void assertTappingShowsOnlyItsHandles(View older, View newer) {
        // Idles first so both stickers are laid out before the touch.
        idle();
        long now = SystemClock.uptimeMillis();
        older.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        older.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, ((ViewGroup) older).getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, ((ViewGroup) newer).getChildAt(1).getVisibility());
    }

    @Test
    public void stickerDialogCategoryFillsGridAndPickAddsSticker() throws Exception {
        TemplateMirrorActivity activity = open();
        activity.findViewById(R.id.bottom_sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        dialog.findViewById(R.id.c2).performClick();
        // Looked up again after the category click, which must fill the grid with that category's
        // 15 items.
        grid = dialog.findViewById(R.id.gridStickerList);
        assertEquals(15, grid.getAdapter().getCount());
        assertEquals(R.drawable.flower_4, (int) (Integer) grid.getAdapter().getItem(3));
        grid.performItemClick(null, 3, 3);

        FrameLayout container = activity.findViewById(R.id.image_container);
        ImageStickerView sticker = (ImageStickerView) container.getChildAt(container.getChildCount() - 1);
        ImageView picture = (ImageView) sticker.getChildAt(0);
        assertEquals(R.drawable.flower_4, shadowOf(picture.getDrawable()).getCreatedFromResId());
        idle();
        // The drawn container must still hold pure blue, the photo's right half, so the sticker
        // does not cover everything.
        Bitmap shown = render(container);
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertTrue("the photo shows beside the sticker", java.util.Arrays.stream(pixels).anyMatch(p -> p == Color.BLUE));

        activity.findViewById(R.id.bottom_sticker).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        assertTappingShowsOnlyItsHandles(sticker, container.getChildAt(container.getChildCount() - 1));
    }

    @Test
    public void saveOpensSecondEditorWithTrimmedCapture() throws Exception {
        TemplateMirrorActivity activity = open();
        activity.findViewById(R.id.save).performClick();
        Bitmap saved = TemplateMirrorActivity.savedBitmap;
        FrameLayout container = activity.findViewById(R.id.image_container);
        // The capture is trimmed: no wider and strictly shorter than the container. It has opaque
        // pixels at the middle of its left and top edges, so no empty border remains there.
        assertTrue(saved.getWidth() <= container.getWidth() && saved.getHeight() < container.getHeight());
        assertTrue(Color.alpha(saved.getPixel(0, saved.getHeight() / 2)) > 0);
        assertTrue(Color.alpha(saved.getPixel(saved.getWidth() / 2, 0)) > 0);
        assertEquals(ImageEditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutImageSaysSoAndCloses() {
        TemplateMirrorActivity activity = Robolectric.buildActivity(TemplateMirrorActivity.class).setup().get();
        assertEquals("load image failed", ShadowToast.getTextOfLatestToast());
        // With neither an intent nor a shared bitmap, the activity shows a toast and finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensHome() throws Exception {
        TemplateMirrorActivity activity = open();
        // Started activities recorded while opening are cleared, so the next one comes from the
        // back press.
        shadowOf(activity).clearNextStartedActivities();
        activity.onBackPressed();
        assertEquals(S_SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
