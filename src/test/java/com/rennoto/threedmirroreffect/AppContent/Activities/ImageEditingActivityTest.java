/*
 * Robolectric tests for the editor that starts from AppConfig.imageBitmap. Setup clears
 * FileProvider's static root cache, puts a flat 60×60 picture in AppConfig and builds the
 * activity. Tests then open tabs, tap RecyclerView items and move seek bars, and check drawn
 * pixels, AppConfig fields, toasts and started activities. AddTextActivity and S_ShareActivity are
 * built by hand from the intents the editor starts, and data passes between the screens through
 * AppConfig.
 */
package com.rennoto.threedmirroreffect.AppContent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.splash_exit.activities.S_ShareActivity;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class ImageEditingActivityTest {
    private ImageEditingActivity editor;

    @Before
    public void openEditor() throws Exception {
        // FileProvider keeps the storage roots of the first test in a static cache; each test has its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Channels 100, 120 and 140 are the base for the brightness and filter checks; the picture
        // must be in AppConfig before buildActivity.
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(100, 120, 140));
        AppConfig.imageBitmap = picture;
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        idle();
    }

    /**
     * Runs only tasks already due, without advancing the clock, unlike the 200 ms idle of the
     * template tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a tab and taps the item at the given position of its list. */
    private void tap(int tabId, int listId, int position) {
        editor.findViewById(tabId).performClick();
        idle();
        RecyclerView list = editor.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int centrePixel(View view) {
        // Samples the drawn view at its centre, so effects applied while drawing count as well as
        // the bitmap itself.
        return render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void frameOverlaysAndNoneClears() {
        ImageView frame = editor.findViewById(R.id.ivFrameImage);
        // Frame 3 makes frameLayout visible with the frame3 drawable; position 0 clears the
        // drawable.
        tap(R.id.llFrame, R.id.rvFrame, 3);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frameLayout).getVisibility());
        assertEquals(R.drawable.frame3, shadowOf(frame.getDrawable()).getCreatedFromResId());
        tap(R.id.llFrame, R.id.rvFrame, 0);
        assertNull(frame.getDrawable());
    }

    @Test
    public void brightnessBarChangesDrawnColours() {
        ImageView image = editor.findViewById(R.id.ivImage);
        int before = centrePixel(image);
        ((SeekBar) editor.findViewById(R.id.seekBrighness)).setProgress(180);
        int after = centrePixel(image);
        assertNotEquals(before, after);
        // Progress 180 must raise each base channel by 80: 100 to 180, 120 to 200, 140 to 220.
        assertEquals(Color.rgb(180, 200, 220), after);   // contrast untouched stays as it was
    }

    @Test
    public void backClosesTheOpenPanelBeforeLeaving() {
        editor.findViewById(R.id.llEdit).performClick();
        // The first back press only closes the open edit panel, which is GONE after 500 ms of
        // looper time; only then does ivBack finish the editor.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, editor.findViewById(R.id.editLayout).getVisibility());
        editor.findViewById(R.id.ivBack).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void filterReplacesPictureAfterDelayAndPositionZeroRestores() {
        ImageView image = editor.findViewById(R.id.ivImage);
        tap(R.id.llEffect, R.id.rvFilter, 3);
        // Picking filter 3 shows the progress layout while the work is pending. After 2 s of
        // looper time, the picture is a new bitmap and the progress layout is GONE.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llProgress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Bitmap filtered = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertFalse(AppConfig.imageBitmap == filtered);
        int pixel = filtered.getPixel(5, 5);
        assertEquals(Color.red(pixel), Color.green(pixel));   // filter 3 is greyscale
        // The source in AppConfig keeps its colour, so the filter works on a copy.
        assertEquals(Color.rgb(100, 120, 140), AppConfig.imageBitmap.getPixel(5, 5));
        assertEquals(View.GONE, editor.findViewById(R.id.llProgress).getVisibility());

        tap(R.id.llEffect, R.id.rvFilter, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position 0 puts back the very AppConfig.imageBitmap, not a copy.
        assertSame(AppConfig.imageBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void stickerTapAddsStickerThatHueAndAlphaBarsChange() {
        // Sticker item 2 adds one StickerView to flSticker, with its border shown.
        tap(R.id.llSticker, R.id.rvSticker, 2);
        FrameLayout layer = editor.findViewById(R.id.flSticker);
        assertEquals(1, layer.getChildCount());
        StickerView sticker = (StickerView) layer.getChildAt(0);
        assertTrue(sticker.getBorderVisbilty());
        ((SeekBar) editor.findViewById(R.id.stickerHueBar)).setProgress(120);
        ((SeekBar) editor.findViewById(R.id.stickerAlphaBar)).setProgress(90);
        // The hue bar's progress is stored on the sticker and gives it a colour filter; the alpha
        // bar sets its image alpha directly.
        assertEquals(120, sticker.getHueProg());
        assertNotNull(sticker.getColorFilter());
        assertEquals(90, sticker.getImageAlpha());
    }

    @Test
    public void textFromAddTextActivityBecomesSticker() {
        editor.findViewById(R.id.llText).performClick();
        // The editor starts AddTextActivity for a result; the test builds that activity from the
        // same intent.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AddTextActivity.class.getName(), request.getComponent().getClassName());

        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, request).setup().get();
        addText.findViewById(R.id.btnDone).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        // Empty text gives a toast, and the screen stays open.
        assertFalse(addText.isFinishing());
        ((EditText) addText.findViewById(R.id.etText)).setText("Hello");
        ((SeekBar) addText.findViewById(R.id.sbTextAlpha)).setProgress(128);
        addText.findViewById(R.id.btnDone).performClick();
        assertTrue(addText.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        // The alpha bar's 128 is stored in AppConfig.textAlpha.
        assertEquals(128, AppConfig.textAlpha);

        // The result is delivered with null data, so the editor takes the text picture from
        // AppConfig.textBitmap and uses that very object as the sticker's drawable.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        FrameLayout layer = editor.findViewById(R.id.flSticker);
        assertEquals(1, layer.getChildCount());
        Bitmap text = ((BitmapDrawable) ((StickerView) layer.getChildAt(0)).getDrawable()).getBitmap();
        assertSame(AppConfig.textBitmap, text);
        assertTrue(text.getWidth() > 0);

        StickerView sticker = (StickerView) layer.getChildAt(0);
        // Idles so the sticker is laid out and has a size before it is rendered.
        idle();
        Bitmap before = render(sticker);
        ((SeekBar) editor.findViewById(R.id.stickerHueBarT)).setProgress(120);
        assertFalse("the hue bar turns the text's colour", before.sameAs(render(sticker)));
    }

    @Test
    public void saveWritesPngAndShareScreenSharesIt() {
        // A frame is chosen first so that the saved picture has a known edge at (1,1).
        tap(R.id.llFrame, R.id.rvFrame, 1);
        editor.findViewById(R.id.ivSave).performClick();
        File saved = new File(AppConfig.savedImagePath);
        // The file goes under the external storage folder named in the test, with a .png name. It
        // must decode to the same width and corner pixel as AppConfig.finalBitmap.
        assertTrue(saved.getPath().startsWith(new File(Environment.getExternalStorageDirectory(), "3D Mirror Photo Effect").getPath()));
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap written = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        assertEquals(AppConfig.finalBitmap.getWidth(), written.getWidth());
        assertEquals(AppConfig.finalBitmap.getPixel(1, 1), written.getPixel(1, 1));  // the frame's edge

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(S_ShareActivity.class.getName(), next.getComponent().getClassName());
        S_ShareActivity share = Robolectric.buildActivity(S_ShareActivity.class, next).setup().get();
        assertSame(AppConfig.finalBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivFinalImage)).getDrawable()).getBitmap());
        share.findViewById(R.id.btnShare).performClick();
        // Share opens a chooser whose inner intent carries a content URI, not a file path, ending
        // in the saved file's name.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(saved.getName()));
    }

    @Test
    public void failedSaveSaysSoAndOpensNoShareScreen() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "3D Mirror Photo Effect");
        // A plain file at the folder's path makes the save fail: a toast appears and no activity
        // is started.
        assertTrue(folder.createNewFile());   // a file where the folder should be
        editor.findViewById(R.id.ivSave).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
