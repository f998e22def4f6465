/*
 * Robolectric tests for the second editor. Setup places a flat 100×100 capture in
 * TemplateMirrorActivity.savedBitmap before building the activity, as the template screen's save
 * leaves it, so every test starts from that picture. Tests drive the editor through clicks, seek
 * bars and dialogs, then check drawn pixels, static fields and started intents. They reuse idle,
 * render, tap and the handle check from TemplateMirrorActivityTest.
 */
package com.rennoto.threedmirroreffect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.StickerViewnew.ImageStickerView;
import com.rennoto.threedmirroreffect.StickerViewnew.TextStickerView;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;
import com.rennoto.threedmirroreffect.splash_exit.activities.S_ShareActivity;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The second editor, opened as the template screen's save opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditingActivityTest {
    private ImageEditingActivity editor;

    @Before
    public void openEditor() {
        Bitmap capture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Red 200 is the base that the brightness test expects to rise above.
        capture.eraseColor(Color.rgb(200, 180, 160));
        // Must be set before buildActivity: the editor shows this very bitmap at setup, as
        // adjustBarsChangeThePictureWhenADragEnds checks with assertSame.
        TemplateMirrorActivity.savedBitmap = capture;
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        // Advances the main looper 200 ms so work the editor posts during setup has run.
        TemplateMirrorActivityTest.idle();
    }

    /** The colour near the left edge of the picture as the view draws it. */
    private int edgePixel() {
        Bitmap drawn = TemplateMirrorActivityTest.render(editor.findViewById(R.id.iv_image));
        // Starting at mid-height on the left edge, skips columns whose red channel is 0, stopping
        // by half the width, then samples two pixels inside the first column that has red.
        int y = drawn.getHeight() / 2, x = 0;
        while (Color.red(drawn.getPixel(x, y)) == 0 && x < drawn.getWidth() / 2) x++;
        return drawn.getPixel(x + 2, y);
    }

    @Test
    public void intensityAndFeatherChangeTheVignette() {
        editor.findViewById(R.id.ll_effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_EffectLayout).getVisibility());
        // Edge colour at the default intensity, the baseline for the darkening check.
        int before = edgePixel();
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(100);
        int darker = edgePixel();
        assertTrue(Color.red(darker) < Color.red(before));
        // After the feather button, moving seekBar2 to 0 must change the edge colour again; the
        // direction of the change is not checked.
        editor.findViewById(R.id.imgFeather).performClick();
        ((SeekBar) editor.findViewById(R.id.seekBar2)).setProgress(0);
        assertNotEquals(darker, edgePixel());
    }

    @Test
    public void colourPaletteKeepsTheChosenIndexOnOk() {
        editor.findViewById(R.id.ll_effect).performClick();
        editor.findViewById(R.id.colorvignette).performClick();
        AlertDialog palette = (AlertDialog) ShadowDialog.getLatestDialog();
        // shadowOf(palette).getView() yields the view set on the dialog, here the swatch grid.
        GridView swatches = (GridView) shadowOf(palette).getView();
        assertEquals(12, swatches.getAdapter().getCount());
        swatches.performItemClick(null, 5, 5);
        palette.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ImageEditingActivity.selectedColorIndex);
    }

    @Test
    public void adjustBarsChangeThePictureWhenADragEnds() {
        SeekBar brightness = editor.findViewById(R.id.seekBright);
        brightness.setProgress(120);
        ImageView image = editor.findViewById(R.id.iv_image);
        // setProgress alone leaves the shown bitmap as the original object; the change waits for
        // the drag to end.
        assertSame(TemplateMirrorActivity.savedBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // setProgress simulates no drag, so the listener's onStopTrackingTouch is called by hand.
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        Bitmap adjusted = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The capture's red is 200, so above 200 at the centre means the picture was brightened.
        assertTrue(Color.red(adjusted.getPixel(50, 50)) > 200);
    }

    @Test
    public void framePickOverlaysAndPositionZeroClears() {
        editor.findViewById(R.id.bottom_border).performClick();
        HorizontalListView frames = editor.findViewById(R.id.hlv_Frame);
        assertEquals(View.VISIBLE, frames.getVisibility());
        ImageView overlay = editor.findViewById(R.id.iv_Fl_Frame);
        // Position 3 shows the frame3 drawable on the overlay; position 0 leaves the overlay with
        // no drawable.
        TemplateMirrorActivityTest.tap(frames, 3);
        assertEquals(R.drawable.frame3, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        TemplateMirrorActivityTest.tap(frames, 0);
        assertEquals(null, overlay.getDrawable());
    }

    @Test
    public void textAndStickerDialogsAddStickers() {
        editor.findViewById(R.id.bottom_label).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        text.findViewById(R.id.iv_done).performClick();
        // Empty text is refused with a toast and adds no sticker.
        assertEquals("Please enter text First", ShadowToast.getTextOfLatestToast());
        ((EditText) text.findViewById(R.id.edittext)).setText("Hi");
        text.findViewById(R.id.iv_done).performClick();
        FrameLayout frame = editor.findViewById(R.id.mainFrm);
        // Each new sticker is appended as the last child of mainFrm.
        View firstText = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(firstText instanceof TextStickerView);
        editor.findViewById(R.id.bottom_label).performClick();
        text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.edittext)).setText("Again");
        text.findViewById(R.id.iv_done).performClick();
        // A second text sticker is added so that tapping the first can show its handles while the
        // newer one's stay hidden.
        TemplateMirrorActivityTest.assertTappingShowsOnlyItsHandles(firstText, frame.getChildAt(frame.getChildCount() - 1));

        View firstSticker = null;
        // Two image stickers are added, both the first item of category c3; only the first is
        // kept, to be tapped.
        for (int i = 0; i < 2; i++) {
            editor.findViewById(R.id.bottom_sticker).performClick();
            Dialog stickers = ShadowDialog.getLatestDialog();
            stickers.findViewById(R.id.c3).performClick();
            ((GridView) stickers.findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
            if (firstSticker == null) firstSticker = frame.getChildAt(frame.getChildCount() - 1);
        }
        assertTrue(firstSticker instanceof ImageStickerView);
        TemplateMirrorActivityTest.assertTappingShowsOnlyItsHandles(firstSticker, frame.getChildAt(frame.getChildCount() - 1));
    }

    @Test
    public void saveWritesJpegAndShareScreenShowsIt() {
        // Writing the picture needs the storage permission granted in the shadow application
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.save).performClick();
        // Advances 700 ms of looper time so save work posted with a delay has run before the file
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        File saved = new File(AppConfig.savedImagePath);
        assertTrue(saved.getName().endsWith(".jpeg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(AppConfig.finalBitmap.getWidth(), written.getWidth());

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(S_ShareActivity.class.getName(), next.getComponent().getClassName());
        // The share screen, built from the started intent, must show AppConfig.finalBitmap itself,
        // not a copy.
        S_ShareActivity share = Robolectric.buildActivity(S_ShareActivity.class, next).setup().get();
        assertSame(AppConfig.finalBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivFinalImage)).getDrawable()).getBitmap());
    }
}
