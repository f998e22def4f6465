/*
 * Lets the user edit a mirrored photo: the picture comes from TemplateMirrorActivity.savedBitmap
 * and is shown in a vignette-capable image view inside a frame layout, with a frame overlay, text
 * stickers and image stickers stacked on top. Bottom tabs open or close panels for brightness,
 * contrast and saturation, frames, vignette effects, text and stickers, and static booleans record
 * which panel is open. Releasing an adjustment seek bar rebuilds the shown bitmap from the
 * untouched source in two color-matrix passes. Saving hides the panels and sticker handles, then
 * after 600 ms captures the whole frame layout, writes it as a JPEG and opens the share screen.
 * The bitmap and file path are left in static fields here and in the parser AppConfig.
 */
package com.rennoto.threedmirroreffect.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.rennoto.threedmirroreffect.ImageConstants;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.Activities.EffectNew.ImageViewVignette;
import com.rennoto.threedmirroreffect.StickerViewnew.BaseStickerView;
import com.rennoto.threedmirroreffect.StickerViewnew.ImageStickerView;
import com.rennoto.threedmirroreffect.StickerViewnew.TextStickerView;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;
import com.rennoto.threedmirroreffect.f.FrameAdapter;
import com.rennoto.threedmirroreffect.f.StickerGridAdapter;
import com.rennoto.threedmirroreffect.e.AppConfig;
import com.rennoto.threedmirroreffect.c.FontAdapter;
import com.rennoto.threedmirroreffect.splash_exit.activities.S_ShareActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Every button and tab click comes through onClick, which branches on the view id. Seek bars,
 * dialogs and grids use inner or anonymous listeners that read and write the activity's fields
 * directly.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the absolute path of the last JPEG that saveImageInCache tried to write. It is static,
     * so it outlives this activity instance.
     */
    public static String savedImagePath;
    /**
     * Holds the last composite captured from mainFrame by saveAndShare.
     */
    public static Bitmap resultBitmap;
    /**
     * Holds the button index from the color picker's positive click. The back button resets it to
     * 0 because static values carry over into the next launch.
     */
    public static int selectedColorIndex = 0;
    /**
     * Sets the width and height, in pixels, of each swatch cell in the text color grid.
     */
    private static int swatchSize = 80;
    /**
     * The vignette buttons in onClick set these three flags to true to record which vignette
     * control was chosen. Nothing in this class sets them back to false.
     */
    public static boolean isVignetteEditing = false;
    public static boolean isColorPickerActive = false;
    public static boolean isIntensityActive = false;
    /**
     * For each panel flag, true means the panel is hidden. The flags are static, so whatever state
     * the last instance left carries into the next launch.
     */
    public static boolean isEffectPanelHidden = true;
    /**
     * Starts false, so the first press on the brightness tab takes the else branch: it sets the
     * flag to true and hides the brightness layout.
     */
    public static boolean isBrightnessPanelHidden = false;
    private static boolean isBorderPanelHidden = true;
    private static boolean isLabelPanelHidden = true;
    private static boolean isStickerPanelHidden = true;

    ImageView saturationIcon;
    ImageView frameOverlay;
    ImageViewVignette vignetteImage;
    SeekBar brightnessSeekBar;
    SeekBar contrastSeekBar;
    SeekBar saturationSeekBar;
    /**
     * Holds the unmodified input picture. applyColorAdjustments always starts from this bitmap, so
     * repeated adjustments replace each other instead of compounding.
     */
    Bitmap sourceBitmap;
    FrameLayout stickerTab;
    FrameLayout brightnessTab;
    FrameLayout borderTab;
    FrameLayout labelTab;
    FrameLayout effectTab;
    /**
     * Holds the frame entries, each pairing a thumbnail with a full-size drawable. Position 0 is
     * the "none" entry, which clears the overlay.
     */
    ArrayList<FrameItem> frameItems;
    HorizontalListView frameList;
    protected ImageViewTouchBase.DisplayType displayType;
    Handler saveHandler;
    private EditText textInput;
    private ImageView textDoneButton;
    private Typeface textTypeface;
    private LinearLayout fontListLayout;
    private ImageView textColorButton;
    private LinearLayout colorListLayout;
    private GridView colorGrid;
    private GridView fontGrid;
    private ImageView keyboardButton;
    private ImageView fontStyleButton;
    private TextStickerView textSticker;
    private ImageView gravityButton;
    /**
     * Holds the latest color-adjusted result shown in vignetteImage. It starts as the same object
     * as sourceBitmap.
     */
    private Bitmap editedBitmap;
    private FrameLayout mainFrame;
    private ImageStickerView imageSticker;
    /**
     * Holds the drawable id of the sticker picked most recently.
     */
    private int selectedStickerRes;
    /**
     * Holds the random id given to the most recent sticker view. The same value is also stored in
     * stickerList.
     */
    private int newViewId;
    private FrameAdapter frameAdapter;
    private LinearLayout brightnessLayout;
    private LinearLayout effectLayout;
    /**
     * Holds the drawable ids shown in the sticker grid. Each category tab clears the list and
     * refills it.
     */
    private ArrayList<Integer> stickerResIds;
    private StickerGridAdapter stickerAdapter;
    InputMethodManager inputMethodManager;
    ImageView colorVignetteIcon;
    ImageView imgFeather;
    ImageView imgcolor;
    SeekBar seekBar;
    SeekBar seekBar2;
    ImageView backButton;
    ImageView saveButton;
    ImageView brightnessIcon;
    ImageView contrastIcon;
    /**
     * Lists asset file names for the font grid. FontAdapter gets the same array, so a grid
     * position indexes straight into it when the typeface is loaded.
     */
    String[] fontNames = {"font1.ttf", "font2.ttf", "font3.ttf", "font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf", "font20.ttf"};
    /**
     * New text is opaque white until a swatch is picked.
     */
    private int textColor = Color.WHITE;
    /**
     * Tracks text alignment as 0, 1 or 2 for the gravity button. Because it is a field, the cycle
     * continues from where the last text dialog left it.
     */
    private int textGravityState = 0;
    /**
     * Holds the ids of every sticker view added to mainFrame. hideStickerControls looks each one
     * up to hide its handles.
     */
    ArrayList<Integer> stickerList = new ArrayList<>();
    private int selectedFrameIndex = -1;
    private String logTag = "ImageEditing Activity";
    /**
     * Every text and image sticker is given this listener. Its event callback has an empty body.
     */
    BaseStickerView.StickerEvents stickerListener = new BaseStickerView.StickerEvents() {
        public void onStickerEvent() {
        }
    };

    /**
     * Recomputes only when a drag ends, not on every progress tick. This means the full-size
     * bitmap is redrawn once per gesture.
     */
    class ColorAdjustListener implements SeekBar.OnSeekBarChangeListener {
        ColorAdjustListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // Reads all three bars, so releasing any one of them applies the current brightness,
            // contrast and saturation together.
            ImageEditingActivity.this.applyColorAdjustments();
        }
    }

    /**
     * Called from onCreate before initViews. Its body is empty.
     */
    final void onPostLayout() {
    }

    /**
     * Builds a flower-style color wheel with density 12 and a hex edit field. The positive button
     * records the button index in selectedColorIndex and gathers the chosen colors as text.
     */
    private void showColorPaletteDialog() {
        ColorPickerDialogBuilder.with(this).initialColor(selectedFrameIndex)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
            public void onColorSelected(int selectedColor) {
            }
        }).setPositiveButton("ok", new ColorPickerClickListener() {
            public void onClick(DialogInterface dialog, int i, Integer[] selectedColors) {
                selectedColorIndex = i;
                // The selected array may be null, and single entries may be null. Both cases are
                // skipped.
                if (selectedColors != null) {
                    StringBuilder sb = null;
                    for (Integer color : selectedColors) {
                        if (color != null) {
                            // The builder is created only for the first non-null color, so it
                            // stays null when no color is selected.
                            if (sb == null) {
                                sb = new StringBuilder("Color List:");
                            }
                            // Integer.toHexString includes the alpha byte: opaque red 0xFFFF0000
                            // becomes "ffff0000", and this line appends "#FFFF0000" on a new line.
                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                        }
                    }
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright)).build().show();
    }

    /**
     * Returns a fully opaque color. h is in degrees and s and v run from 0 to 1; for example,
     * hsvToColor(120, 1, 1) gives 0xFF00FF00, pure green.
     */
    public static int hsvToColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Draws the layout and all its children, including overlay and stickers, into a new ARGB_8888
     * bitmap the size the layout has now. The layout must already be measured, because
     * Bitmap.createBitmap throws IllegalArgumentException for a zero width or height.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        Bitmap screenshot = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(screenshot));
        return screenshot;
    }

    /**
     * Writes the bitmap as a JPEG under the app folder on external storage and records its path in
     * savedImagePath. Returns whether the write succeeded.
     */
    private boolean saveImageInCache(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // Files go to <external storage>/<AppConfig.appFolderName>/3D_Mirror_Photo_Effect/.
        File extStorage = Environment.getExternalStorageDirectory();
        File finalPath = new File(extStorage.getAbsolutePath() + "/" + AppConfig.appFolderName + "/3D_Mirror_Photo_Effect");
        // The result of mkdirs is ignored. If the folders are missing, opening the stream below
        // throws, the toast is shown and false is returned.
        finalPath.mkdirs();
        // The name has one-second resolution. Two saves within the same second get the same name,
        // and FileOutputStream overwrites the earlier file.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(finalPath, timestamp);
        file.renameTo(file);
        // This URI form of the path is only logged.
        String cacheUri = "file://" + extStorage.getAbsolutePath() + "/" + AppConfig.appFolderName + "/3D_Mirror_Photo_Effect/" + timestamp;
        // The path is assigned before the write is attempted, so it holds this name even if the
        // write below fails. A failure is shown and returns false.
        com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig.savedImagePath = savedImagePath = extStorage.getAbsolutePath() + "/" + AppConfig.appFolderName + "/3D_Mirror_Photo_Effect/" + timestamp;
        Log.d("cache uri=", cacheUri);
        try {
            OutputStream fOut = new FileOutputStream(file);
            // Quality is 100, the highest JPEG setting. JPEG stores no alpha, so transparent
            // pixels from the ARGB capture lose their transparency.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds the 125 colors for the text color grid, and a grid position equals an index into this
     * list. The hue loops visit 0, 20, … 360, which is 19 values, and hue 360 gives the same color
     * as hue 0.
     */
    public static ArrayList buildColorPalette() {
        ArrayList<Integer> colors = new ArrayList<>();
        // First come 19 fully saturated, full-value colors, one per hue.
        for (int i = 0; i <= 360; i += 20) {
            colors.add(Integer.valueOf(hsvToColor(i, 1.0f, 1.0f)));
        }
        // Next come 57 tints: for each hue, saturation 0.25, 0.5 and 0.75 in that order, all at
        // full value.
        for (int i = 0; i <= 360; i += 20) {
            colors.add(Integer.valueOf(hsvToColor(i, 0.25f, 1.0f)));
            colors.add(Integer.valueOf(hsvToColor(i, 0.5f, 1.0f)));
            colors.add(Integer.valueOf(hsvToColor(i, 0.75f, 1.0f)));
        }
        // Next come 38 shades: for each hue, value 0.5 and then 0.75, at full saturation.
        for (int i = 0; i <= 360; i += 20) {
            colors.add(Integer.valueOf(hsvToColor(i, 1.0f, 0.5f)));
            colors.add(Integer.valueOf(hsvToColor(i, 1.0f, 0.75f)));
        }
        // Greys run from black to white in value steps of 0.1.
        for (int val = 0; val <= 10; val++) {
            // val / 10.0f uses float division. With integer division every value below 10 would
            // become 0 and give black.
            colors.add(Integer.valueOf(hsvToColor(0.0f, 0.0f, val / 10.0f)));
        }
        // The return type is a raw ArrayList, so the caller's assignment to ArrayList<Integer> is
        // unchecked.
        return colors;
    }

    /**
     * Finds every view in activity_mirror_editing and wires its listener. setContentView must run
     * first, or findViewById returns null and the first dereference throws.
     */
    private void initViews() {
        this.vignetteImage = (ImageViewVignette) findViewById(R.id.iv_image);
        // Shows the unadjusted source until the first seek bar release replaces it.
        this.vignetteImage.setImageBitmap(this.sourceBitmap);
        // Clears any touch listener on the image view, so touches are not handled by a listener
        // here.
        this.vignetteImage.setOnTouchListener(null);
        this.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN;
        this.frameOverlay = (ImageView) findViewById(R.id.iv_Fl_Frame);
        this.mainFrame = (FrameLayout) findViewById(R.id.mainFrm);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        this.brightnessIcon = (ImageView) findViewById(R.id.imgiconBright);
        this.brightnessIcon.setOnClickListener(this);
        this.contrastIcon = (ImageView) findViewById(R.id.imgiconContrast);
        this.contrastIcon.setOnClickListener(this);
        this.saturationIcon = (ImageView) findViewById(R.id.imgiconSaturate);
        this.saturationIcon.setOnClickListener(this);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.seekBright);
        this.contrastSeekBar = (SeekBar) findViewById(R.id.seekContrast);
        this.saturationSeekBar = (SeekBar) findViewById(R.id.seekSaturate);
        // Each bar gets its own ColorAdjustListener instance, and all of them call
        // applyColorAdjustments.
        this.contrastSeekBar.setOnSeekBarChangeListener(new ColorAdjustListener());
        this.brightnessSeekBar.setOnSeekBarChangeListener(new ColorAdjustListener());
        this.saturationSeekBar.setOnSeekBarChangeListener(new ColorAdjustListener());
        this.stickerTab = (FrameLayout) findViewById(R.id.bottom_sticker);
        this.stickerTab.setOnClickListener(this);
        this.brightnessTab = (FrameLayout) findViewById(R.id.bottom_brightness);
        this.brightnessTab.setOnClickListener(this);
        this.borderTab = (FrameLayout) findViewById(R.id.bottom_border);
        this.borderTab.setOnClickListener(this);
        this.labelTab = (FrameLayout) findViewById(R.id.bottom_label);
        this.labelTab.setOnClickListener(this);
        this.effectTab = (FrameLayout) findViewById(R.id.ll_effect);
        this.effectTab.setOnClickListener(this);
        this.brightnessLayout = (LinearLayout) findViewById(R.id.ll_brightness);
        this.effectLayout = (LinearLayout) findViewById(R.id.ll_EffectLayout);
        // frameList must be found before initFrameList runs, because that method sets the list's
        // adapter and click listener.
        this.frameList = (HorizontalListView) findViewById(R.id.hlv_Frame);
        initFrameList();
        this.colorVignetteIcon = (ImageView) findViewById(R.id.imgIntensity);
        this.colorVignetteIcon.setOnClickListener(this);
        this.imgFeather = (ImageView) findViewById(R.id.imgFeather);
        this.imgFeather.setOnClickListener(this);
        this.imgcolor = (ImageView) findViewById(R.id.colorvignette);
        this.imgcolor.setOnClickListener(this);
        this.seekBar = (SeekBar) findViewById(R.id.seekBar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress p to 2p − 100. For example, 0 gives −100, 50 gives 0 and 100 gives
                // 100.
                int intensity = (progress * 2) - 100;
                ImageEditingActivity.this.vignetteImage.setVignetteIntensity(intensity);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.seekBar2 = (SeekBar) findViewById(R.id.seekBar2);
        this.seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress p to p / 100. For example, 35 gives a feather of 0.35.
                float feather = ((float) progress) / 100.0f;
                ImageEditingActivity.this.vignetteImage.setVignetteFeather(feather);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Reverses the 2p − 100 mapping so the bar starts at the view's current intensity. For
        // example, −40 gives 30. Integer division truncates toward zero, so −99 gives 0.
        int intensity = (this.vignetteImage.getVignetteIntensity() + 100) / 2;
        Log.d(this.logTag, "intensity: " + intensity);
        // The listener is already attached, so if this changes the bar's value, SeekBar calls
        // onProgressChanged, which writes the same intensity back to the view.
        this.seekBar.setProgress(intensity);
        float feather = this.vignetteImage.getVignetteFeather();
        // Truncates instead of rounding. For example, a feather of 0.355 gives progress 35, which
        // the listener turns back into 0.35.
        this.seekBar2.setProgress((int) (100.0f * feather));
    }

    /**
     * Fills frameItems first, because the adapter and the click handler both index into it.
     */
    private void initFrameList() {
        populateFrames();
        this.frameAdapter = new FrameAdapter(this, this.frameItems);
        this.frameList.setAdapter(this.frameAdapter);
        this.frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 clears the overlay drawable. Any other position loads the full-size
                // frame stored with that list entry.
                if (position == 0) {
                    ImageEditingActivity.this.frameOverlay.setImageDrawable(null);
                } else {
                    ImageEditingActivity.this.frameOverlay.setImageResource(ImageEditingActivity.this.frameItems.get(position).getFrameResId());
                }
            }
        });
    }

    /**
     * Creates 20 entries. Numbering skips 18, so list position 18 holds frame 19 and position 19
     * holds frame 20.
     */
    private void populateFrames() {
        this.frameItems = new ArrayList<>();
        // The "none" entry uses the same icon for its thumbnail and its full image. The click
        // handler never loads that icon as an overlay.
        this.frameItems.add(new FrameItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_1, R.drawable.frame1));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_2, R.drawable.frame2));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_3, R.drawable.frame3));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_4, R.drawable.frame4));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_5, R.drawable.frame5));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_6, R.drawable.frame6));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_7, R.drawable.frame7));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_8, R.drawable.frame8));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_9, R.drawable.frame9));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_10, R.drawable.frame10));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_11, R.drawable.frame11));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_12, R.drawable.frame12));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_13, R.drawable.frame13));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_14, R.drawable.frame14));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_15, R.drawable.frame15));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_16, R.drawable.frame16));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_17, R.drawable.frame17));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_19, R.drawable.frame19));
        this.frameItems.add(new FrameItem(R.drawable.frame_thumb_20, R.drawable.frame20));
    }

    /**
     * Each add…Stickers method adds 15 ids to the end of stickerResIds without clearing it.
     * Callers must clear the list first, or the categories pile up.
     */
    private void addCakeStickers() {
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cake15));
    }

    /**
     * Adds the 15 flower drawables to the end of the list.
     */
    private void addFlowerStickers() {
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.flower_15));
    }

    /**
     * Adds the 15 love drawables to the end of the list.
     */
    private void addLoveStickers() {
        this.stickerResIds.add(Integer.valueOf(R.drawable.love1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.love15));
    }

    /**
     * Adds the 15 symbol drawables to the end of the list.
     */
    private void addSymbolStickers() {
        this.stickerResIds.add(Integer.valueOf(R.drawable.s1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s15));
    }

    /**
     * Captures the composed frame, writes it to storage, and leaves the bitmap and path in static
     * fields. Once the write succeeds it starts ShareActivity with request code 20.
     */
    private void saveAndShare() {
        // Runs from the delayed runnable posted by the save click, after panels and sticker
        // handles have been hidden, so the capture contains only the picture, frame and sticker
        // content.
        com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig.finalBitmap = resultBitmap = captureLayout(this.mainFrame);
        // If the write fails, the share screen is not opened. The static bitmap and path fields
        // are still set.
        if (!saveImageInCache(resultBitmap)) return;
        startActivityForResult(new Intent(getApplicationContext(), S_ShareActivity.class), 20);
        // startActivityForResult returns at once, so this runs right after the share screen is
        // launched, not when it returns.
        onShareReturned();
    }

    private void onShareReturned() {
    }

    /**
     * Hides the handles on every recorded sticker. If an id no longer matches a child of
     * mainFrame, findViewById returns null, both instanceof tests fail, and the entry is skipped.
     */
    public void hideStickerControls() {
        for (int i = 0; i < this.stickerList.size(); i++) {
            View temp = this.mainFrame.findViewById(this.stickerList.get(i).intValue());
            if (temp instanceof ImageStickerView) {
                ((ImageStickerView) temp).setControlItemsHidden(true);
            }
            if (temp instanceof TextStickerView) {
                ((TextStickerView) temp).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Opens a full-screen text editor dialog and turns the result into a TextStickerView on
     * mainFrame. Each call creates a new dialog and rebinds textInput and the other dialog fields,
     * so those fields always refer to the latest dialog.
     */
    protected void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the dialog appears, with the EditText focused just
        // below.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // The text chosen in the dialog is copied onto this TextView: the font, color and
        // alignment listeners set it together with the EditText.
        final TextView previewText = new TextView(this);
        this.textInput = (EditText) dialog.findViewById(R.id.edittext);
        this.textInput.requestFocus();
        this.fontListLayout = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
        // The font list and color list start hidden. The keyboard, font and color buttons below
        // each show one of the three and hide the other two.
        this.fontListLayout.setVisibility(View.GONE);
        this.fontGrid = (GridView) dialog.findViewById(R.id.gvfontlist);
        this.fontGrid.setAdapter(new FontAdapter(this, this.fontNames));
        this.fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Typeface.createFromAsset throws a RuntimeException if the named asset cannot be
                // read. The chosen typeface is kept in a field and used when the sticker is
                // created.
                ImageEditingActivity.this.textTypeface = Typeface.createFromAsset(ImageEditingActivity.this.getAssets(), ImageEditingActivity.this.fontNames[position]);
                ImageEditingActivity.this.textInput.setTypeface(ImageEditingActivity.this.textTypeface);
                previewText.setTypeface(ImageEditingActivity.this.textTypeface);
            }
        });
        this.colorListLayout = (LinearLayout) dialog.findViewById(R.id.lycolorlist);
        this.colorListLayout.setVisibility(View.GONE);
        this.colorGrid = (GridView) dialog.findViewById(R.id.gvcolorlist);
        final ArrayList<Integer> list = buildColorPalette();
        // Each grid cell reuses the simple_list_item_1 TextView as a blank swatch: its text is
        // cleared and its background is set to the palette color at that position.
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, list) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view;
                textView.setBackgroundColor(list.get(position));
                textView.setText("");
                // The MATCH_PARENT params only give the view an AbsListView.LayoutParams to read
                // back. Their width and height are then overwritten with swatchSize.
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) textView.getLayoutParams();
                params.width = ImageEditingActivity.swatchSize;
                params.height = ImageEditingActivity.swatchSize;
                textView.setLayoutParams(params);
                textView.requestLayout();
                return view;
            }
        };
        this.colorGrid.setAdapter(adapter);
        this.colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid's adapter holds the palette, so the clicked item is the color Integer.
                // It is unboxed and stored for the new sticker.
                ImageEditingActivity.this.textColor = ((Integer) adapterView.getItemAtPosition(position)).intValue();
                ImageEditingActivity.this.textInput.setTextColor(ImageEditingActivity.this.textColor);
                previewText.setTextColor(ImageEditingActivity.this.textColor);
            }
        });
        this.keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);
        this.keyboardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((InputMethodManager) ImageEditingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ImageEditingActivity.this.textInput, InputMethodManager.SHOW_FORCED);
                ImageEditingActivity.this.fontListLayout.setVisibility(View.GONE);
                ImageEditingActivity.this.colorListLayout.setVisibility(View.GONE);
            }
        });
        this.fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
        this.fontStyleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditingActivity.this.fontListLayout.setVisibility(View.VISIBLE);
                ImageEditingActivity.this.colorListLayout.setVisibility(View.GONE);
                ((InputMethodManager) ImageEditingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ImageEditingActivity.this.textInput.getWindowToken(), 0);
            }
        });
        this.textColorButton = (ImageView) dialog.findViewById(R.id.iv_color);
        this.textColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((InputMethodManager) ImageEditingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ImageEditingActivity.this.textInput.getWindowToken(), 0);
                ImageEditingActivity.this.colorListLayout.setVisibility(View.VISIBLE);
                ImageEditingActivity.this.fontListLayout.setVisibility(View.GONE);
            }
        });
        this.gravityButton = (ImageView) dialog.findViewById(R.id.iv_gravity);
        this.gravityButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // cycles the text alignment: right, left, center
                if (ImageEditingActivity.this.textGravityState == 0) {
                    // Each state shows the icon for the alignment it just applied, and the states
                    // run in a fixed three-step loop.
                    ImageEditingActivity.this.textGravityState = 1;
                    ImageEditingActivity.this.gravityButton.setImageDrawable(ImageEditingActivity.this.getResources().getDrawable(R.drawable.alignright));
                    ImageEditingActivity.this.textInput.setGravity(Gravity.RIGHT);
                    previewText.setGravity(Gravity.RIGHT);
                } else if (ImageEditingActivity.this.textGravityState == 1) {
                    ImageEditingActivity.this.gravityButton.setImageDrawable(ImageEditingActivity.this.getResources().getDrawable(R.drawable.alignleft));
                    ImageEditingActivity.this.textInput.setGravity(Gravity.LEFT);
                    previewText.setGravity(Gravity.LEFT);
                    ImageEditingActivity.this.textGravityState = 2;
                } else if (ImageEditingActivity.this.textGravityState == 2) {
                    ImageEditingActivity.this.textGravityState = 0;
                    ImageEditingActivity.this.gravityButton.setImageDrawable(ImageEditingActivity.this.getResources().getDrawable(R.drawable.aligncenter));
                    ImageEditingActivity.this.textInput.setGravity(Gravity.CENTER);
                    previewText.setGravity(Gravity.CENTER);
                }
            }
        });
        this.textDoneButton = (ImageView) dialog.findViewById(R.id.iv_done);
        this.textDoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String tempInput = ImageEditingActivity.this.textInput.getText().toString();
                // matches("") is true only for an empty string. Text made only of spaces passes
                // and becomes a sticker.
                if (tempInput.matches("")) {
                    Toast.makeText(ImageEditingActivity.this, "Please enter text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                ImageEditingActivity.this.textSticker = new TextStickerView(ImageEditingActivity.this.getApplicationContext(), ImageEditingActivity.this.stickerListener);
                // New text stickers get a fixed size of 250 by 200 pixels and are placed by
                // mainFrame's default gravity.
                ImageEditingActivity.this.textSticker.setLayoutParams(new FrameLayout.LayoutParams(250, 200));
                ImageEditingActivity.this.textSticker.setText(tempInput);
                // If no font has been picked in this or any earlier dialog, textTypeface is still
                // null here.
                ImageEditingActivity.this.textSticker.setFontStyle(ImageEditingActivity.this.textTypeface);
                ImageEditingActivity.this.textSticker.setColor(ImageEditingActivity.this.textColor);
                // Reads the alignment from the EditText, so whatever the gravity button last set
                // carries over to the sticker.
                ImageEditingActivity.this.textSticker.setTextGravity(ImageEditingActivity.this.textInput.getGravity());
                Random rand = new Random();
                ImageEditingActivity.this.newViewId = rand.nextInt();
                // view ids are kept positive
                if (ImageEditingActivity.this.newViewId < 0) {
                    ImageEditingActivity.this.newViewId = -ImageEditingActivity.this.newViewId;
                }
                ImageEditingActivity.this.textSticker.setId(ImageEditingActivity.this.newViewId);
                // Recording the id lets hideStickerControls find this view again later.
                ImageEditingActivity.this.stickerList.add(Integer.valueOf(ImageEditingActivity.this.newViewId));
                ImageEditingActivity.this.textSticker.setOnClickListener(new View.OnClickListener() {
                    // Tapping a sticker shows only its own handles. Tapping empty space on
                    // mainFrame hides all of them through onCreate's listener.
                    public void onClick(View view) {
                        ((TextStickerView) view).setControlItemsHidden(false);
                    }
                });
                // addView puts the new sticker above all earlier children, so it draws on top of
                // the photo, the frame overlay and older stickers.
                ImageEditingActivity.this.mainFrame.addView(ImageEditingActivity.this.textSticker);
                ((InputMethodManager) ImageEditingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ImageEditingActivity.this.textInput.getWindowToken(), 0);
                // Runs after addView, so the new sticker's handles are hidden too.
                ImageEditingActivity.this.hideStickerControls();
                dialog.dismiss();
            }
        });
        dialog.show();
        // Copies the window's current attributes so that only the width and height change when
        // they are written back.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        // Set after show() so the dialog window fills the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Opens a translucent, full-screen sticker picker with four category tabs. The cake category
     * is shown first, and picking one sticker adds it to mainFrame and closes the dialog.
     */
    public void showStickerDialog() {
        final Dialog sDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sDialog.setContentView(R.layout.sticker_dialog);
        sDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sDialog.setCanceledOnTouchOutside(true);
        // Every way of closing the dialog (back button, outside tap or a pick) resets the flag, so
        // the next sticker-tab press opens the picker again.
        sDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                ImageEditingActivity.isStickerPanelHidden = true;
            }
        });
        ((ImageView) sDialog.findViewById(R.id.back_dialog)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sDialog.dismiss();
            }
        });
        ImageView cakeTabBtn = (ImageView) sDialog.findViewById(R.id.c1);
        ImageView flowerTabBtn = (ImageView) sDialog.findViewById(R.id.c2);
        ImageView loveTabBtn = (ImageView) sDialog.findViewById(R.id.c3);
        ImageView symbolTabBtn = (ImageView) sDialog.findViewById(R.id.c4);
        // A fresh list is made for each dialog. The tab handlers below clear and refill this same
        // list, then give the grid a new adapter over it.
        this.stickerResIds = new ArrayList<>();
        final GridView stickerGrid = (GridView) sDialog.findViewById(R.id.gridStickerList);
        addCakeStickers();
        this.stickerAdapter = new StickerGridAdapter(getApplicationContext(), this.stickerResIds);
        stickerGrid.setAdapter(this.stickerAdapter);
        cakeTabBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditingActivity.this.stickerResIds.clear();
                ImageEditingActivity.this.addCakeStickers();
                ImageEditingActivity.this.stickerAdapter = new StickerGridAdapter(ImageEditingActivity.this.getApplicationContext(), ImageEditingActivity.this.stickerResIds);
                stickerGrid.setAdapter(ImageEditingActivity.this.stickerAdapter);
            }
        });
        flowerTabBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditingActivity.this.stickerResIds.clear();
                ImageEditingActivity.this.addFlowerStickers();
                ImageEditingActivity.this.stickerAdapter = new StickerGridAdapter(ImageEditingActivity.this.getApplicationContext(), ImageEditingActivity.this.stickerResIds);
                stickerGrid.setAdapter(ImageEditingActivity.this.stickerAdapter);
            }
        });
        loveTabBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditingActivity.this.stickerResIds.clear();
                ImageEditingActivity.this.addLoveStickers();
                ImageEditingActivity.this.stickerAdapter = new StickerGridAdapter(ImageEditingActivity.this.getApplicationContext(), ImageEditingActivity.this.stickerResIds);
                stickerGrid.setAdapter(ImageEditingActivity.this.stickerAdapter);
            }
        });
        symbolTabBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditingActivity.this.stickerResIds.clear();
                ImageEditingActivity.this.addSymbolStickers();
                ImageEditingActivity.this.stickerAdapter = new StickerGridAdapter(ImageEditingActivity.this.getApplicationContext(), ImageEditingActivity.this.stickerResIds);
                stickerGrid.setAdapter(ImageEditingActivity.this.stickerAdapter);
            }
        });
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ImageEditingActivity.this.imageSticker = new ImageStickerView(ImageEditingActivity.this.getApplicationContext(), ImageEditingActivity.this.stickerListener);
                // position indexes the category currently listed. This read must happen before the
                // clear() call below empties the list.
                ImageEditingActivity.this.selectedStickerRes = ImageEditingActivity.this.stickerResIds.get(position);
                // Shows the chosen drawable at the sticker view's default size.
                ImageEditingActivity.this.imageSticker.setImageResource(ImageEditingActivity.this.selectedStickerRes);
                Random rand = new Random();
                ImageEditingActivity.this.newViewId = rand.nextInt();
                // view ids are kept positive
                if (ImageEditingActivity.this.newViewId < 0) {
                    ImageEditingActivity.this.newViewId = -ImageEditingActivity.this.newViewId;
                }
                ImageEditingActivity.this.imageSticker.setId(ImageEditingActivity.this.newViewId);
                // Recording the id lets hideStickerControls find this image sticker later.
                ImageEditingActivity.this.stickerList.add(Integer.valueOf(ImageEditingActivity.this.newViewId));
                ImageEditingActivity.this.imageSticker.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ((ImageStickerView) view).setControlItemsHidden(false);
                    }
                });
                // Added last, so it draws above every earlier child of mainFrame.
                ImageEditingActivity.this.mainFrame.addView(ImageEditingActivity.this.imageSticker);
                ImageEditingActivity.this.hideStickerControls();
                ImageEditingActivity.this.stickerResIds.clear();
                sDialog.dismiss();
            }
        });
        sDialog.show();
    }

    /**
     * Rebuilds editedBitmap from sourceBitmap using the three bars and shows it. Each call
     * allocates two bitmaps the size of the source, and sourceBitmap must be non-null.
     */
    public void applyColorAdjustments() {
        // Progress 65 adds nothing. Progress 100 adds 35 to each of R, G and B on the 0–255 scale,
        // and progress 0 subtracts 65.
        float brightness = (float) (this.brightnessSeekBar.getProgress() - 65);
        // Progress 0 gives a factor of 1.0, which leaves the image unchanged. Progress 50 gives
        // 1.5. There is no mid-grey pivot, so a factor above 1 also brightens: a channel at 100
        // becomes 150.
        float contrast = (((float) this.contrastSeekBar.getProgress()) / 100.0f) + 1.0f;
        // Progress 238 gives 1.0, which leaves saturation unchanged. Progress 0 gives about 0.07,
        // close to greyscale. Progress above 238 oversaturates.
        float saturation = ((float) (this.saturationSeekBar.getProgress() + 18)) / 256.0f;
        // The raw progress values are stored in ImageConstants so other classes can read them.
        ImageConstants.brightnessProgress = this.brightnessSeekBar.getProgress();
        ImageConstants.contrastProgress = this.contrastSeekBar.getProgress();
        ImageConstants.saturationProgress = this.saturationSeekBar.getProgress();
        // brightness and contrast are applied first, saturation on the result
        float[] mat = {contrast, 0.0f, 0.0f, 0.0f, brightness, 0.0f, contrast, 0.0f, 0.0f, brightness, 0.0f, 0.0f, contrast, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        // The intermediate bitmap uses the source's size and config, and the brightness and
        // contrast pass is drawn into it.
        Bitmap bmpuri = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(bmpuri);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(mat)));
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
        this.editedBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas c = new Canvas(this.editedBitmap);
        ColorMatrix cm_sat = new ColorMatrix();
        // Saturation 0 turns the image to greys and 1 leaves it unchanged. This pass reads bmpuri,
        // so it applies to the brightened image.
        cm_sat.setSaturation(saturation);
        Paint paint2 = new Paint();
        paint2.setColorFilter(new ColorMatrixColorFilter(cm_sat));
        c.drawBitmap(bmpuri, 0.0f, 0.0f, paint2);
        // The vignette view draws its effect on whatever bitmap it is given, so the vignette stays
        // in place over the new picture.
        this.vignetteImage.setImageBitmap(this.editedBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Resets two static values that would otherwise carry into the next editing
                // session, then closes the activity.
                selectedColorIndex = 0;
                isBrightnessPanelHidden = false;
                finish();
                return;
            case R.id.bottom_border:
                if (isBorderPanelHidden) {
                    isBorderPanelHidden = false;
                    this.frameList.setVisibility(View.VISIBLE);
                } else {
                    isBorderPanelHidden = true;
                    this.frameList.setVisibility(View.GONE);
                }
                isStickerPanelHidden = true;
                isBrightnessPanelHidden = true;
                isLabelPanelHidden = true;
                this.brightnessLayout.setVisibility(View.GONE);
                isEffectPanelHidden = true;
                this.effectLayout.setVisibility(View.GONE);
                return;
            case R.id.bottom_brightness:
                if (isBrightnessPanelHidden) {
                    isBrightnessPanelHidden = false;
                    this.brightnessLayout.setVisibility(View.VISIBLE);
                } else {
                    isBrightnessPanelHidden = true;
                    this.brightnessLayout.setVisibility(View.GONE);
                }
                isStickerPanelHidden = true;
                isBorderPanelHidden = true;
                isLabelPanelHidden = true;
                this.frameList.setVisibility(View.GONE);
                isEffectPanelHidden = true;
                this.effectLayout.setVisibility(View.GONE);
                return;
            case R.id.bottom_label:
                showTextDialog();
                isStickerPanelHidden = true;
                isBorderPanelHidden = true;
                isBrightnessPanelHidden = true;
                this.frameList.setVisibility(View.GONE);
                this.brightnessLayout.setVisibility(View.GONE);
                isEffectPanelHidden = true;
                this.effectLayout.setVisibility(View.GONE);
                return;
            case R.id.bottom_sticker:
                // Existing sticker handles are hidden before the picker opens, whether or not it
                // opens this time.
                hideStickerControls();
                // The dialog opens only when the flag says hidden. Closing the dialog sets it back.
                if (isStickerPanelHidden) {
                    isStickerPanelHidden = false;
                    showStickerDialog();
                } else {
                    isStickerPanelHidden = true;
                }
                isBrightnessPanelHidden = true;
                isBorderPanelHidden = true;
                isLabelPanelHidden = true;
                this.frameList.setVisibility(View.GONE);
                this.brightnessLayout.setVisibility(View.GONE);
                isEffectPanelHidden = true;
                this.effectLayout.setVisibility(View.GONE);
                return;
            case R.id.colorvignette:
                // The color picker, feather and intensity buttons update the three icons and
                // choose which of seekBar and seekBar2 is visible. The color button also opens the
                // palette dialog.
                this.imgcolor.setImageResource(R.drawable.ic_colorpicker);
                this.colorVignetteIcon.setImageResource(R.drawable.a_start);
                this.imgFeather.setImageResource(R.drawable.a_feather2);
                this.seekBar.setVisibility(View.VISIBLE);
                this.seekBar2.setVisibility(View.GONE);
                showColorPaletteDialog();
                isColorPickerActive = true;
                isVignetteEditing = true;
                return;
            case R.id.imgFeather:
                this.imgcolor.setImageResource(R.drawable.ic_colorpicker2);
                this.imgFeather.setImageResource(R.drawable.a_feather);
                this.colorVignetteIcon.setImageResource(R.drawable.a_start);
                this.seekBar2.setVisibility(View.VISIBLE);
                this.seekBar.setVisibility(View.GONE);
                isVignetteEditing = true;
                isIntensityActive = true;
                return;
            case R.id.imgIntensity:
                this.imgcolor.setImageResource(R.drawable.ic_colorpicker2);
                this.colorVignetteIcon.setImageResource(R.drawable.ic_center_focus_strong_black_24dp);
                this.imgFeather.setImageResource(R.drawable.a_feather2);
                this.seekBar.setVisibility(View.VISIBLE);
                this.seekBar2.setVisibility(View.GONE);
                isColorPickerActive = true;
                isIntensityActive = true;
                return;
            case R.id.imgiconBright:
                // The three adjustment icons work as radio buttons: the chosen one shows its
                // highlighted drawable and its seek bar, and the other two are reset and their
                // bars hidden.
                this.brightnessIcon.setImageResource(R.drawable.briw);
                this.contrastIcon.setImageResource(R.drawable.cont);
                this.saturationIcon.setImageResource(R.drawable.sat);
                this.brightnessSeekBar.setVisibility(View.VISIBLE);
                this.contrastSeekBar.setVisibility(View.GONE);
                this.saturationSeekBar.setVisibility(View.GONE);
                return;
            case R.id.imgiconContrast:
                this.brightnessIcon.setImageResource(R.drawable.bri);
                this.contrastIcon.setImageResource(R.drawable.contw);
                this.saturationIcon.setImageResource(R.drawable.sat);
                this.brightnessSeekBar.setVisibility(View.GONE);
                this.contrastSeekBar.setVisibility(View.VISIBLE);
                this.saturationSeekBar.setVisibility(View.GONE);
                return;
            case R.id.imgiconSaturate:
                this.brightnessIcon.setImageResource(R.drawable.bri);
                this.contrastIcon.setImageResource(R.drawable.cont);
                this.saturationIcon.setImageResource(R.drawable.satw);
                this.brightnessSeekBar.setVisibility(View.GONE);
                this.contrastSeekBar.setVisibility(View.GONE);
                this.saturationSeekBar.setVisibility(View.VISIBLE);
                return;
            case R.id.ll_effect:
                if (isEffectPanelHidden) {
                    isEffectPanelHidden = false;
                    this.effectLayout.setVisibility(View.VISIBLE);
                } else {
                    isEffectPanelHidden = true;
                    this.effectLayout.setVisibility(View.GONE);
                }
                isBrightnessPanelHidden = true;
                this.brightnessLayout.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                isStickerPanelHidden = true;
                isBorderPanelHidden = true;
                isLabelPanelHidden = true;
                this.frameList.setVisibility(View.GONE);
                return;
            case R.id.save:
                // Closes every panel and hides all sticker handles before capturing, so none of
                // them appear in the saved image.
                isStickerPanelHidden = true;
                isBorderPanelHidden = true;
                isBrightnessPanelHidden = true;
                isLabelPanelHidden = true;
                isEffectPanelHidden = true;
                this.mainFrame.invalidate();
                this.frameList.setVisibility(View.GONE);
                this.brightnessLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                hideStickerControls();
                // From API 23, writing to external storage needs a runtime grant. Earlier versions
                // grant it at install time, so the else branch saves straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // The 600 ms delay gives the views hidden above time to redraw before
                        // captureLayout reads mainFrame.
                        this.saveHandler = new Handler();
                        this.saveHandler.postDelayed(new Runnable() {
                            public void run() {
                                ImageEditingActivity.this.saveAndShare();
                            }
                        }, 600);
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // With request code 5, this click only requests the permission. Nothing is
                        // saved by this click.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                    }
                } else {
                    this.saveHandler = new Handler();
                    this.saveHandler.postDelayed(new Runnable() {
                        public void run() {
                            ImageEditingActivity.this.saveAndShare();
                        }
                    }, 600);
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_editing);
        this.sourceBitmap = TemplateMirrorActivity.savedBitmap;
        // Points at the same bitmap until the first seek bar release replaces it with a new
        // adjusted copy.
        this.editedBitmap = this.sourceBitmap;
        onPostLayout();
        initViews();
        Matrix matrix = new Matrix();
        matrix.setTranslate(100.0f, 100.0f);
        matrix.postTranslate(100.0f, 100.0f);
        matrix.preRotate(90.0f);
        // A tap on mainFrame outside any sticker hides all sticker handles. A sticker's own click
        // listener shows its handles again.
        this.mainFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageEditingActivity.this.hideStickerControls();
            }
        });
    }

}
