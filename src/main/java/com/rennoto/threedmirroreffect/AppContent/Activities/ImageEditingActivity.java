/*
 * Runs the photo editing screen: it shows the shared AppConfig.imageBitmap in a square area and
 * offers frame, adjust, effect, sticker and text tools in a bottom drawer, then saves the composed
 * picture. Adjust seek bars put a ColorMatrix filter on the image view. Effects replace the shown
 * bitmap with a filtered copy of the original. Frames set an overlay image, and stickers or text
 * returned from AddTextActivity are added as StickerView children of the sticker layer. onClick,
 * onBackPressed and onActivityResult switch the panels, and each branch that shows one panel hides
 * the others. Saving draws the main layout to a bitmap, writes it as a PNG, stores it in
 * AppConfig.finalBitmap and opens the share screen, then shows an interstitial ad that is reloaded
 * on every resume.
 */
package com.rennoto.threedmirroreffect.AppContent.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.splash_exit.activities.S_ShareActivity;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import adapter.FilterAdapter;
import adapter.FrameAdapter;
import adapter.StickerAdapter;
import filters.EffectFilters;
import sticker.ComponentInfo;
import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * Serves as the click listener for the back and save buttons, the photo area and the five tab
 * strips registered in initViews; the other controls get their own anonymous listeners.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    // ─── Layout roots ───────────────────────────────────────────
    private FrameLayout mainLayout;
    /**
     * Parent of every StickerView added from the sticker list or from returned text; the hue,
     * alpha and border helpers all walk its children.
     */
    private FrameLayout stickerLayer;
    /**
     * Bottom drawer holding the five tool panels; it slides up when a panel opens and slides down
     * before the panels are hidden.
     */
    private FrameLayout optionsContainer;

    // ─── Image views ─────────────────────────────────────────────
    private ImageView mainImage;
    /**
     * Overlay for the chosen frame drawable; setting resource 0 clears it.
     */
    private ImageView frameImage;

    // ─── Section panels ──────────────────────────────────────────
    private LinearLayout frameLayout;
    /**
     * Every tab branch that opens one of these five panels sets the other four GONE, so the drawer
     * shows at most one tool at a time.
     */
    private LinearLayout editLayout;
    private LinearLayout stickerLayout;
    private LinearLayout textLayout;
    private LinearLayout filterLayout;

    // ─── Edit (adjust) seek bars ──────────────────────────────────
    private SeekBar seekBrighness, seekContrast, seekSaturation;
    /**
     * Start values match the neutral seek bar positions: brightness 100 gives offset 0, contrast
     * 75 gives scale 1.0 and saturation 256 gives fraction 1.0, so the first filter built leaves
     * the image unchanged.
     */
    private int mBrightnessProgress = 100, mContrastProgress = 75, mSaturationProgress = 256;

    // ─── Sticker panel controls ───────────────────────────────────
    private ImageView imgsticker1, imgsticker2, imgsticker3, imgsticker4;
    private FrameLayout fl_s_cat1, fl_s_cat2, fl_s_cat3, fl_s_cat4;
    /**
     * These bars act on every bordered sticker, and onSelect moves them to the values of the
     * sticker just selected.
     */
    private SeekBar stickerHueBar, stickerAlphaBar;
    private RecyclerView rvSticker;
    private StickerAdapter stickerAdapter;
    /**
     * Resource ids of the sticker category now shown; a tap looks up stickers.get(position), so
     * this list must be the same one last given to the adapter.
     */
    private ArrayList<Integer> stickers = new ArrayList<>();

    // ─── Text-panel hue/alpha bars ────────────────────────────────
    private SeekBar stickerHueBarT, stickerAlphaBarT;

    // ─── Filter ───────────────────────────────────────────────────
    private RecyclerView rvFilter;
    private FilterAdapter filterAdapter;
    /**
     * Only the count of this thumbnail list matters to the switch in onFilterClick, which handles
     * positions 0 to 16.
     */
    private ArrayList<Integer> effect = new ArrayList<>();
    private CardView llProgress;
    /**
     * Set by each filter tap and read later by the delayed runnable to choose between restoring
     * the original and running the filter.
     */
    private boolean shouldReset = false;
    /**
     * Last filter built by onFilterClick; the delayed runnable uses whatever is stored here when
     * it runs.
     */
    Filter filter;

    // ─── Frame ────────────────────────────────────────────────────
    private RecyclerView rvFrame;
    /**
     * Frame drawable ids indexed by adapter position, with entry 0 as the icon for no frame.
     */
    private ArrayList<Integer> frames = new ArrayList<>();

    // ─── Image dimensions ────────────────────────────────────────
    private Bitmap workingBitmap;
    private Bitmap filterInput;         // mutable copy handed to the filter
    /**
     * Filled in by the delayed measurement in initViews.
     */
    private int imageWidth, imageHeight;

    /**
     * Compared in onSelect so that selecting the sticker already current does not reset the bars
     * again.
     */
    private View transView;       // currently selected sticker view

    /**
     * Replaced on each onResume and set to null once an ad closes or fails to load, so
     * showInterstitialAd only sees a live ad.
     */
    private InterstitialAd mInterstitialAd;

    static {
        // The photo filter library's processFilter calls need this native library; loading it in
        // the static block makes it present before any filter tap.
        System.loadLibrary("NativeImageProcessor");
    }

    // ─────────────────────────────────────────────────────────────
    // VIEW INITIALISATION
    // ─────────────────────────────────────────────────────────────

    private void initViews() {
        // Makes the editing area a square whose side is the screen width, which sets the size of
        // the bitmap made on save.
        mainLayout = (FrameLayout) findViewById(R.id.flMain);
        // For example, on a 1080 pixel wide screen the area is 1080 by 1080, centred.
        mainLayout.setLayoutParams(new FrameLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().widthPixels,
                Gravity.CENTER));

        // Show the bitmap to edit
        mainImage = (ImageView) findViewById(R.id.ivImage);
        // The edit starts from the shared bitmap, and effect filters later start again from this
        // same bitmap.
        mainImage.setImageBitmap(AppConfig.imageBitmap);

        stickerLayer = (FrameLayout) findViewById(R.id.flSticker);
        frameImage = (ImageView) findViewById(R.id.ivFrameImage);

        // Capture the layout's size after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after setup so the layout has a size; createLayoutBitmap needs a
                // non-zero width and height, because Bitmap.createBitmap rejects zero dimensions.
                mainLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = createLayoutBitmap(mainLayout);
                mainLayout.setDrawingCacheEnabled(false);
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
            }
        }, 100);

        // The drawer is looked up before the listeners because every tab branch in onClick
        // animates it.
        optionsContainer = (FrameLayout) findViewById(R.id.flListContainer);
        // Routes all eight of these views to onClick, which tells them apart by id.
        for (int id : new int[] {R.id.ivBack, R.id.ivSave, R.id.flMain, R.id.llText, R.id.llEdit,
                R.id.llEffect, R.id.llSticker, R.id.llFrame}) findViewById(id).setOnClickListener(this);

        // Build each tool panel
        initFrameList();
        initEditSeekBars();
        initFilterList();
        initStickerList();
        initTextControls();

        // Slide the options drawer in and hide all tool panels
        optionsContainer.setAnimation(
                AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
        // The panel fields are set inside the init methods above, so the panels can only be hidden
        // after those methods have run.
        editLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
    }

    // ─── Frame panel ─────────────────────────────────────────────
    private void initFrameList() {
        frameLayout = (LinearLayout) findViewById(R.id.frameLayout);
        rvFrame = (RecyclerView) findViewById(R.id.rvFrame);
        rvFrame.setHasFixedSize(true);
        // A horizontal grid with one row makes a single scrolling strip of frame thumbnails.
        rvFrame.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));

        // Clearing first keeps the list at exactly 18 entries, the none icon plus frame1 to
        // frame17, if this runs again.
        frames.clear();
        frames.add(R.drawable.icon_none);
        frames.add(R.drawable.frame1);
        frames.add(R.drawable.frame2);
        frames.add(R.drawable.frame3);
        frames.add(R.drawable.frame4);
        frames.add(R.drawable.frame5);
        frames.add(R.drawable.frame6);
        frames.add(R.drawable.frame7);
        frames.add(R.drawable.frame8);
        frames.add(R.drawable.frame9);
        frames.add(R.drawable.frame10);
        frames.add(R.drawable.frame11);
        frames.add(R.drawable.frame12);
        frames.add(R.drawable.frame13);
        frames.add(R.drawable.frame14);
        frames.add(R.drawable.frame15);
        frames.add(R.drawable.frame16);
        frames.add(R.drawable.frame17);

        FrameAdapter frameAdapter = new FrameAdapter(
                ImageEditingActivity.this, frames, getResources().getDisplayMetrics().widthPixels, -2,
                new FrameAdapter.OnFrameClickListener() {
                    @Override
                    public void onFrameClick(int position) {
                        // Position 0 is "None" — clear the frame overlay
                        if (position == 0) {
                            frameImage.setImageResource(0);
                        } else {
                            // The adapter position indexes frames directly, so position 5 shows
                            // frame5, because entry 0 is the none icon.
                            frameImage.setImageResource(frames.get(position));
                        }
                    }
                }
        );
        rvFrame.setAdapter(frameAdapter);
    }

    // ─── Adjust / edit panel ──────────────────────────────────────
    //
    //  Colour filter maths:
    //    brightness  shifted = progress – 100        (range ‑100…+100)
    //    contrast    fraction = progress / 100.0f    (1 = normal)
    //    saturation  fraction = progress / 256.0f    (0 = grey, 1 = normal)
    //
    private void initEditSeekBars() {
        // The three listeners below share the three progress fields, so the whole filter is
        // rebuilt from the current values whichever bar moves.
        editLayout = (LinearLayout) findViewById(R.id.editLayout);
        seekBrighness = (SeekBar) findViewById(R.id.seekBrighness);
        seekContrast = (SeekBar) findViewById(R.id.seekContrast);
        seekSaturation = (SeekBar) findViewById(R.id.seekSaturation);

        // Brightness
        seekBrighness.setMax(200);
        // Max 200 with start 100 puts the neutral offset in the middle: progress 0 gives -100 and
        // 200 gives +100, added to each 0 to 255 colour channel.
        seekBrighness.setProgress(100);
        seekBrighness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only this bar's own field changes; the other two keep their last values, so
                // earlier adjustments stay in place.
                mBrightnessProgress = progress;
                // Worked example: brightness 150, contrast 75 and saturation 256 give
                // createColorFilter(1.0, +50, 1.0). The adjustment is a view colour filter on
                // mainImage and is not baked into workingBitmap.
                mainImage.setColorFilter(createColorFilter(
                        mContrastProgress / 75.0f,
                        mBrightnessProgress - 100,
                        mSaturationProgress / 256.0f));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Contrast
        seekContrast.setMax(150);
        // Max 150 with start 75 gives contrast scales from 0.0 to 2.0 through progress / 75; for
        // example, progress 150 doubles each channel and progress 0 drops them to the brightness
        // offset.
        seekContrast.setProgress(75);
        seekContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The contrast scale comes from dividing by 75, so the middle of this bar is the
                // unchanged image.
                mContrastProgress = progress;
                mainImage.setColorFilter(createColorFilter(
                        mContrastProgress / 75.0f,
                        mBrightnessProgress - 100,
                        mSaturationProgress / 256.0f));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Saturation
        seekSaturation.setMax(512);
        // Max 512 with start 256 gives saturation fractions from 0.0, which is greyscale, to 2.0;
        // for example, progress 128 gives 0.5, a half desaturated image.
        seekSaturation.setProgress(256);
        seekSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Rebuilt with the stored brightness and contrast, so a saturation change does not
                // undo them.
                mSaturationProgress = progress;
                mainImage.setColorFilter(createColorFilter(
                        mContrastProgress / 75.0f,
                        mBrightnessProgress - 100,
                        mSaturationProgress / 256.0f));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    // ─── Filter panel ─────────────────────────────────────────────
    private void initFilterList() {
        // Progress card shown while a filter is pending and hidden by the delayed runnable.
        llProgress = findViewById(R.id.llProgress);
        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        rvFilter = (RecyclerView) findViewById(R.id.rvFilter);
        rvFilter.setHasFixedSize(true);
        // Horizontal, single row, like the frame strip.
        rvFilter.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));

        effect.clear();
        // Seventeen entries give positions 0 to 16, one for the reset case and one for each of the
        // sixteen effect filters.
        for (int i = 0; i < 17; i++) effect.add(R.mipmap.theme_thumb);

        filterAdapter = new FilterAdapter(this, effect,
                getResources().getDisplayMetrics().widthPixels, -2,
                new FilterAdapter.OnFilterClickListener() {
                    @Override
                    public void onFilterClick(int position) {
                        // The adapter is refreshed at once so the highlight moves before the slow
                        // filter work starts.
                        filterAdapter.setSelectedPosition(position);
                        filterAdapter.notifyDataSetChanged();
                        // Made visible here and hidden only at the end of the delayed runnable, so
                        // it covers the whole 2000 ms wait and the processing.
                        llProgress.setVisibility(View.VISIBLE);
                        // Position 0 means restore; any other position clears the flag so the
                        // runnable runs the filter.
                        shouldReset = position == 0;

                        // Select the filter processor based on position
                        switch (position) {
                            case 0: shouldReset = true;                                                  break;
                            // Each case builds a new Filter; case 0 leaves filter as it was
                            // because the runnable skips it when shouldReset is set.
                            case 1: filter = EffectFilters.effectFilter1(getApplicationContext());    break;
                            case 2: filter = EffectFilters.effectFilter2(getApplicationContext());    break;
                            case 3: filter = EffectFilters.effectFilter3(getApplicationContext());    break;
                            case 4: filter = EffectFilters.effectFilter4(getApplicationContext());    break;
                            case 5: filter = EffectFilters.effectFilter5(getApplicationContext());    break;
                            case 6: filter = EffectFilters.effectFilter6(getApplicationContext());    break;
                            case 7: filter = EffectFilters.effectFilter7(getApplicationContext());    break;
                            case 8: filter = EffectFilters.effectFilter8(getApplicationContext());    break;
                            case 9: filter = EffectFilters.effectFilter9(getApplicationContext());    break;
                            case 10: filter = EffectFilters.effectFilter10(getApplicationContext()); break;
                            case 11: filter = EffectFilters.effectFilter11(getApplicationContext()); break;
                            case 12: filter = EffectFilters.effectFilter12(getApplicationContext()); break;
                            case 13: filter = EffectFilters.effectFilter13(getApplicationContext()); break;
                            case 14: filter = EffectFilters.effectFilter14(getApplicationContext()); break;
                            case 15: filter = EffectFilters.effectFilter15(getApplicationContext()); break;
                            case 16: filter = EffectFilters.effectFilter16(getApplicationContext()); break;
                        }

                        // Apply the filter after a delay while the progress indicator shows
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread 2000 ms after the tap and reads filter
                                // and shouldReset as they are then, so after two taps within that
                                // window both runnables apply the later choice.
                                if (shouldReset) {
                                    // Restore the original image
                                    workingBitmap = AppConfig.imageBitmap;
                                } else {
                                    // Apply chosen filter to a fresh copy of the original
                                    workingBitmap = AppConfig.imageBitmap;
                                    // The filter is given a mutable ARGB_8888 copy, so
                                    // AppConfig.imageBitmap itself is never passed in and each
                                    // effect starts from the unfiltered original instead of
                                    // stacking on the last one.
                                    filterInput = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    workingBitmap = filter.processFilter(filterInput);
                                }
                                // The adjust colour filter is set on the ImageView, not the
                                // bitmap, so it still applies on top of the new bitmap.
                                mainImage.setImageBitmap(workingBitmap);
                                // Hiding the card here ends the wait that began when the tap made
                                // it visible.
                                llProgress.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                });
        rvFilter.setAdapter(filterAdapter);
    }

    // ─── Sticker panel ────────────────────────────────────────────
    private void initStickerList() {
        // The category tabs and panels below are looked up before the listeners that switch
        // between them.
        stickerLayout = (LinearLayout) findViewById(R.id.stickerLayout);

        // Category tab icons
        imgsticker1 = (ImageView) findViewById(R.id.s_cat1);
        imgsticker2 = (ImageView) findViewById(R.id.s_cat2);
        imgsticker3 = (ImageView) findViewById(R.id.s_cat3);
        imgsticker4 = (ImageView) findViewById(R.id.s_cat4);

        // Category content panels
        fl_s_cat1 = (FrameLayout) findViewById(R.id.fl_s_cat1);
        fl_s_cat2 = (FrameLayout) findViewById(R.id.fl_s_cat2);
        fl_s_cat3 = (FrameLayout) findViewById(R.id.fl_s_cat3);
        fl_s_cat4 = (FrameLayout) findViewById(R.id.fl_s_cat4);

        rvSticker = (RecyclerView) findViewById(R.id.rvSticker);
        rvSticker.setHasFixedSize(true);
        // Two rows in a horizontal grid lay the stickers out in a two-high scrolling strip.
        rvSticker.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));

        // Category 1 loaded by default
        stickers = buildStickerSet1();

        // Each category tap builds a new list and hands it to the adapter, keeping stickers and
        // the adapter in step for the position lookup; stickerAdapter is assigned further down,
        // but these listeners only run on a later tap.
        imgsticker1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                stickers = buildStickerSet1();
                stickerAdapter.setStickers(stickers);
                showStickerCategory(imgsticker1, fl_s_cat1);
            }
        });
        imgsticker2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                stickers = buildStickerSet2();
                stickerAdapter.setStickers(stickers);
                showStickerCategory(imgsticker2, fl_s_cat2);
            }
        });
        imgsticker3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                stickers = buildStickerSet3();
                stickerAdapter.setStickers(stickers);
                showStickerCategory(imgsticker3, fl_s_cat3);
            }
        });
        imgsticker4.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                stickers = buildStickerSet4();
                stickerAdapter.setStickers(stickers);
                showStickerCategory(imgsticker4, fl_s_cat4);
            }
        });

        // Starts with category 1, the list built just above.
        stickerAdapter = new StickerAdapter(this, stickers,
                getResources().getDisplayMetrics().widthPixels, -2,
                new StickerAdapter.OnStickerClickListener() {
                    @Override
                    public void onStickerClick(int position) {
                        // Clearing first means that, right after this tap, only the new sticker
                        // shows a border, so the hue and alpha bars act on it alone.
                        clearStickerBorders();
                        ComponentInfo stickerInfo = new ComponentInfo();
                        // Places a 140 dp square centred in the layer: with a 1080 pixel wide
                        // layer and density 3, 70 dp is 210, so posX is 540 - 210 = 330 and the
                        // 420 pixel sticker spans 330 to 750.
                        stickerInfo.setPosX(stickerLayer.getWidth() / 2 - dpToPx(ImageEditingActivity.this, 70));
                        stickerInfo.setPosY(stickerLayer.getHeight() / 2 - dpToPx(ImageEditingActivity.this, 70));
                        stickerInfo.setWidth(dpToPx(ImageEditingActivity.this, 140));
                        stickerInfo.setHeight(dpToPx(ImageEditingActivity.this, 140));
                        stickerInfo.setRotation(0.0f);
                        // Looks up the current category's list, which is the one last passed to
                        // the adapter.
                        stickerInfo.setResId(stickers.get(position));
                        stickerInfo.setType("STICKER");

                        final StickerView stickerView = new StickerView(ImageEditingActivity.this);
                        stickerView.setComponentInfo(stickerInfo);
                        // Adding to stickerLayer puts the sticker in the tree that
                        // createLayoutBitmap draws on save.
                        stickerLayer.addView(stickerView);

                        stickerView.setStickerListener(new StickerView.StickerListener() {
                            @Override public void onDelete(View deleteView, String tag) { }
                            @Override public void onSelect(View selectedView) {
                                // A repeat selection of the current sticker is ignored, so the
                                // bars keep any value the user set since.
                                if (selectedView != transView) {
                                    clearStickerBorders();
                                    transView = selectedView;
                                    if (transView instanceof StickerView) {
                                        // setProgress calls the bar listeners when the value
                                        // changes, and those write the value to every sticker that
                                        // has its border showing.
                                        stickerAlphaBar.setProgress(((StickerView) transView).getAlphaProg());
                                        stickerHueBar.setProgress(((StickerView) transView).getHueProg());
                                    }
                                }
                            }
                            @Override public void onTouchUp() { }
                            @Override public void onClone(View cloneView) { }
                        });

                        // The border is turned on last, after the listener is set, so the new
                        // sticker is the bordered target for the bars.
                        stickerView.setBorderVisibility(true);
                    }
                });
        rvSticker.setAdapter(stickerAdapter);

        // Hue and alpha bars for the sticker panel
        stickerHueBar = (SeekBar) findViewById(R.id.stickerHueBar);
        // A showing border marks the selected sticker, so the new hue goes to each bordered
        // StickerView and leaves the others as they are.
        stickerHueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < stickerLayer.getChildCount(); i++) {
                    View child = stickerLayer.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        // Children that are not StickerViews, or have no border showing, are
                        // skipped.
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setHueProg(progress);
                        }
                    }
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Same walk as the hue bar, but sets the alpha progress of each bordered sticker.
        stickerAlphaBar = (SeekBar) findViewById(R.id.stickerAlphaBar);
        stickerAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < stickerLayer.getChildCount(); i++) {
                    View child = stickerLayer.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setAlphaProg(progress);
                        }
                    }
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Shows the first category panel so it matches the list the adapter starts with.
        showStickerCategory(imgsticker1, fl_s_cat1);
    }

    // ─── Text-panel hue/alpha bars ────────────────────────────────
    private void initTextControls() {
        // Panel toggled by onActivityResult after text is added; the llText tab itself opens
        // AddTextActivity instead of this panel.
        textLayout = (LinearLayout) findViewById(R.id.textLayout);

        // These are separate SeekBar views from the sticker panel's, but they act on the same
        // bordered stickers in stickerLayer with the same loops.
        stickerHueBarT = (SeekBar) findViewById(R.id.stickerHueBarT);
        stickerHueBarT.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < stickerLayer.getChildCount(); i++) {
                    View child = stickerLayer.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setHueProg(progress);
                        }
                    }
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Sets alpha on the bordered stickers, like stickerAlphaBar, from the text panel.
        stickerAlphaBarT = (SeekBar) findViewById(R.id.stickerAlphaBarT);
        stickerAlphaBarT.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < stickerLayer.getChildCount(); i++) {
                    View child = stickerLayer.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView stickerView = (StickerView) child;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setAlphaProg(progress);
                        }
                    }
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    // ─────────────────────────────────────────────────────────────
    // BITMAP HELPERS
    // ─────────────────────────────────────────────────────────────

    /**
     * Renders a FrameLayout tree to a Bitmap by drawing the view hierarchy.
     */
    private Bitmap createLayoutBitmap(FrameLayout layout) {
        // Uses the laid-out size, so this must run after layout; a zero size makes
        // Bitmap.createBitmap throw.
        int w = layout.getWidth();
        int h = layout.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // draw renders the layout and all its children as they are now, including the image's
        // colour filter, the stickers and any showing borders.
        layout.draw(canvas);
        return result;
    }

    /**
     * Scales the bitmap's alpha by the low byte of the given value,
     * copying the bitmap first if it is immutable.
     */
    public Bitmap tintBitmap(Bitmap src, int alpha) {
        // Canvas needs a mutable bitmap; an immutable one is copied, while a mutable one is
        // changed in place and also returned.
        if (!src.isMutable()) {
            src = src.copy(Bitmap.Config.ARGB_8888, true);
        }
        // DST_IN keeps the bitmap's pixels and multiplies their alpha by the drawn colour's alpha:
        // alpha 128 gives 0x80000000, about half opacity, and alpha 300 keeps only its low byte,
        // 44.
        new Canvas(src).drawColor((alpha & 0xff) << 24, PorterDuff.Mode.DST_IN);
        return src;
    }

    /**
     * Creates a ColorMatrixColorFilter for contrast, brightness and saturation.
     *
     * @param contrast       1 = unchanged; scales each colour channel
     * @param brightness     0 = unchanged; negative = darker, positive = brighter
     * @param saturationFraction 1 = unchanged; 0 = greyscale
     */
    public ColorMatrixColorFilter createColorFilter(
            float contrast, float brightness, float saturationFraction) {

        // Saturation matrix
        ColorMatrix satMatrix = new ColorMatrix();
        // setSaturation blends each channel toward its luminance: 0 gives grey, 1 leaves colour
        // unchanged, values above 1 strengthen it.
        satMatrix.setSaturation(saturationFraction);

        // Brightness + contrast matrix (applied before saturation)
        float scale = contrast;
        // Each colour row gives channel' = scale × channel + brightness; for example, red 100 with
        // scale 2.0 and brightness +20 becomes 220, and results are clamped to 0 to 255.
        ColorMatrix brightnessContrast = new ColorMatrix(new float[] {
                scale,  0,      0,      0, brightness,
                0,      scale,  0,      0, brightness,
                0,      0,      scale,  0, brightness,
                0,      0,      0,      1f, 0
        });

        // Combine: apply saturation on top of brightness/contrast
        brightnessContrast.postConcat(satMatrix);
        // postConcat puts the saturation matrix after the brightness and contrast matrix, so
        // saturation works on the already shifted and scaled colours.
        return new ColorMatrixColorFilter(brightnessContrast);
    }

    // ─────────────────────────────────────────────────────────────
    // UTILITY
    // ─────────────────────────────────────────────────────────────

    int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // Multiplies by the system display density and truncates, ignoring the context: 70 dp at
        // density 2.75 gives 192.5, so 192 pixels.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // ─────────────────────────────────────────────────────────────
    // STICKER LAYER HELPERS
    // ─────────────────────────────────────────────────────────────

    /** Hides the border on all sticker and text views. */
    public void clearStickerBorders() {
        // Called before each sticker selection, tab change and save, so the hue and alpha bars and
        // the saved bitmap only see the borders turned on afterwards.
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            View child = stickerLayer.getChildAt(i);
            if (child instanceof TextStickerView)
                ((TextStickerView) child).setBorderVisibility(false);
            if (child instanceof StickerView)
                ((StickerView) child).setBorderVisibility(false);
        }
    }

    // ─────────────────────────────────────────────────────────────
    // LIFECYCLE
    // ─────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there looks in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new interstitial is built and requested on each resume, including the return from the
        // share screen, replacing any earlier one.
        loadInterstitialAd(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Text was entered in AddTextActivity — add it to the image as a sticker
        if (resultCode == RESULT_OK && requestCode == 222) {

            // Applies the chosen text alpha to the returned text bitmap, copying it first if it is
            // immutable.
            Bitmap bitmap = tintBitmap(AppConfig.textBitmap, AppConfig.textAlpha);
            AppConfig.textBitmap = bitmap;

            // Scale to 2×
            AppConfig.textBitmap = Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth() * 2,
                    AppConfig.textBitmap.getHeight() * 2, false);

            // Centred 140 dp square, placed like stickers from the list; the scaled text bitmap is
            // drawn into this box.
            ComponentInfo stickerInfo = new ComponentInfo();
            stickerInfo.setPosX(stickerLayer.getWidth() / 2 - dpToPx(this, 70));
            stickerInfo.setPosY(stickerLayer.getHeight() / 2 - dpToPx(this, 70));
            stickerInfo.setWidth(dpToPx(this, 140));
            stickerInfo.setHeight(dpToPx(this, 140));
            stickerInfo.setRotation(0.0f);
            // Resource id 0 with a bitmap set, so this sticker uses the rendered text image
            // instead of a drawable.
            stickerInfo.setResId(0);
            stickerInfo.setBitmap(AppConfig.textBitmap);
            stickerInfo.setType("STICKER");

            final StickerView stickerView = new StickerView(this);
            stickerView.setComponentInfo(stickerInfo);
            stickerLayer.addView(stickerView);

            // Same selection handling as stickers from the list, so the sticker bars follow a
            // selected text sticker too.
            stickerView.setStickerListener(new StickerView.StickerListener() {
                @Override public void onDelete(View v, String s) { }
                @Override public void onSelect(View v) {
                    if (v != transView) {
                        clearStickerBorders();
                        transView = v;
                        if (transView instanceof StickerView) {
                            stickerAlphaBar.setProgress(((StickerView) transView).getAlphaProg());
                            stickerHueBar.setProgress(((StickerView) transView).getHueProg());
                        }
                    }
                }
                @Override public void onTouchUp() { }
                @Override public void onClone(View v) { }
            });
            stickerView.setBorderVisibility(true);

            // Toggle the Text panel
            if (textLayout.getVisibility() == View.VISIBLE) {
                // If the text panel was already open, the drawer slides down and the panel hides
                // 500 ms later with the tab colours reset; otherwise it opens with the text tab
                // highlighted.
                optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        textLayout.setVisibility(View.GONE);
                        resetTabColors();
                    }
                }, 500);
            } else {
                textLayout.setVisibility(View.VISIBLE);
                optionsContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
                highlightTab(R.id.ivText, R.id.tvText);
            }

            // The other four panels are hidden at once in both branches, so only the text panel
            // can remain.
            editLayout.setVisibility(View.GONE);
            stickerLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer itself stays visible; a tool panel in it is what back closes first.
        boolean panelOpen = false;
        // Any visible panel means back only closes the drawer, and the activity stays open.
        for (View panel : new View[] {editLayout, stickerLayout, textLayout, filterLayout, frameLayout})
            panelOpen |= panel.getVisibility() == View.VISIBLE;
        if (panelOpen) {
            // Tab colours reset at once, while the panels are hidden 500 ms later after the
            // slide-down has started.
            resetTabColors();
            optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    editLayout.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    textLayout.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                }
            }, 500);
        } else {
            // With no panel open, back does the default, which finishes this screen.
            super.onBackPressed();
        }
    }

    // ─────────────────────────────────────────────────────────────
    // CLICK HANDLER
    // ─────────────────────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the eight views registered in initViews.
        switch (v.getId()) {

            // Back
            case R.id.ivBack:
                // Follows the same path as the hardware back key, closing a panel first if one is
                // open.
                onBackPressed();
                break;

            // Save the composite bitmap and navigate to ShareActivity
            case R.id.ivSave:
                // Borders are cleared before the capture so no border is drawn into the saved
                // image.
                clearStickerBorders();
                resetTabColors();
                // The composite holds the image with its colour filter, the stickers and the frame
                // overlay as drawn in mainLayout.
                Bitmap composite = createLayoutBitmap(mainLayout);
                AppConfig.finalBitmap = composite;
                // When saving fails, the break skips the share screen, the ad and the drawer
                // animation.
                if (!saveBitmapToGallery(AppConfig.finalBitmap)) break;

                startActivity(new Intent(this, S_ShareActivity.class));
                // Called right after the share screen starts; it shows nothing unless an ad has
                // finished loading.
                showInterstitialAd();

                optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        editLayout.setVisibility(View.GONE);
                        stickerLayout.setVisibility(View.GONE);
                        textLayout.setVisibility(View.GONE);
                        filterLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                    }
                }, 500);
                break;

            // Tapping the photo area dismisses the options drawer
            case R.id.flMain:
                // Tapping the photo clears sticker borders and closes the drawer, giving an
                // unbordered view of the image.
                clearStickerBorders();
                resetTabColors();
                optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        editLayout.setVisibility(View.GONE);
                        stickerLayout.setVisibility(View.GONE);
                        textLayout.setVisibility(View.GONE);
                        filterLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                    }
                }, 500);
                break;

            // Text tab — opens AddTextActivity directly
            case R.id.llText:
                // Closes any open panel, then launches the text editor; its result comes back to
                // onActivityResult under request code 222.
                resetTabColors();
                clearStickerBorders();
                optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        editLayout.setVisibility(View.GONE);
                        stickerLayout.setVisibility(View.GONE);
                        textLayout.setVisibility(View.GONE);
                        filterLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                    }
                }, 500);
                openAddTextActivity();
                break;

            // Edit tab
            case R.id.llEdit:
                clearStickerBorders();
                // Tapping the open tab again closes it; tapping a closed tab opens it and
                // highlights its label.
                if (editLayout.getVisibility() == View.VISIBLE) {
                    optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            editLayout.setVisibility(View.GONE);
                            resetTabColors();
                        }
                    }, 500);
                } else {
                    editLayout.setVisibility(View.VISIBLE);
                    optionsContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
                    highlightTab(R.id.ivEdit, R.id.tvEdit);
                }
                // Hidden in both branches, so switching tabs never leaves two panels visible.
                filterLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                break;

            // Effect tab
            case R.id.llEffect:
                clearStickerBorders();
                // Same toggle as the edit tab, for the effect filter panel.
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            filterLayout.setVisibility(View.GONE);
                            resetTabColors();
                        }
                    }, 500);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                    optionsContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
                    highlightTab(R.id.ivEffect, R.id.tvEffect);
                }
                editLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                break;

            // Sticker tab
            case R.id.llSticker:
                clearStickerBorders();
                // Same toggle for the sticker panel; the chosen category and the bar values are
                // kept between openings.
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            stickerLayout.setVisibility(View.GONE);
                            resetTabColors();
                        }
                    }, 500);
                } else {
                    stickerLayout.setVisibility(View.VISIBLE);
                    optionsContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
                    highlightTab(R.id.ivSticker, R.id.tvSticker);
                }
                editLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                break;

            // Frame tab
            case R.id.llFrame:
                clearStickerBorders();
                // Same toggle for the frame panel.
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            frameLayout.setVisibility(View.GONE);
                            resetTabColors();
                        }
                    }, 500);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                    optionsContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
                    highlightTab(R.id.ivFrame, R.id.tvFrame);
                }
                editLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                break;
        }
    }

    // ─────────────────────────────────────────────────────────────
    // TAB / UI HELPERS
    // ─────────────────────────────────────────────────────────────

    /** Resets all tool-tab labels to the inactive colour. */
    private void resetTabColors() {
        ((TextView) findViewById(R.id.tvFrame)).setTextColor(getResources().getColor(R.color.iconColor));
        ((TextView) findViewById(R.id.tvEdit)).setTextColor(getResources().getColor(R.color.iconColor));
        ((TextView) findViewById(R.id.tvEffect)).setTextColor(getResources().getColor(R.color.iconColor));
        ((TextView) findViewById(R.id.tvSticker)).setTextColor(getResources().getColor(R.color.iconColor));
        ((TextView) findViewById(R.id.tvText)).setTextColor(getResources().getColor(R.color.iconColor));
    }

    /**
     * Highlights the selected tab with the accent colour and
     * resets all others to the inactive colour.
     */
    private void highlightTab(int iconId, int labelId) {
        ((TextView) findViewById(R.id.tvFrame)).setTextColor(getResources().getColor(R.color.iconColor));
        ((TextView) findViewById(R.id.tvEdit)).setTextColor(getResources().getColor(R.color.iconColor));
        ((TextView) findViewById(R.id.tvEffect)).setTextColor(getResources().getColor(R.color.iconColor));
        ((TextView) findViewById(R.id.tvSticker)).setTextColor(getResources().getColor(R.color.iconColor));
        ((TextView) findViewById(R.id.tvText)).setTextColor(getResources().getColor(R.color.iconColor));
        ((TextView) findViewById(labelId)).setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /** Shows one sticker category panel and hides the other three. */
    private void showStickerCategory(ImageView selectedIcon, FrameLayout selectedPanel) {
        // INVISIBLE rather than GONE keeps each category panel's space, so the layout does not
        // shift between categories.
        fl_s_cat1.setVisibility(View.INVISIBLE);
        fl_s_cat2.setVisibility(View.INVISIBLE);
        fl_s_cat3.setVisibility(View.INVISIBLE);
        fl_s_cat4.setVisibility(View.INVISIBLE);
        selectedPanel.setVisibility(View.VISIBLE);
    }

    // ─────────────────────────────────────────────────────────────
    // TEXT EDITOR
    // ─────────────────────────────────────────────────────────────

    private void openAddTextActivity() {
        // Request code 222 is the value onActivityResult checks before adding the text sticker.
        startActivityForResult(new Intent(this, AddTextActivity.class), 222);
    }

    // ─────────────────────────────────────────────────────────────
    // GALLERY SAVE
    // ─────────────────────────────────────────────────────────────

    private boolean saveBitmapToGallery(Bitmap bitmap) {
        // Folder named by the app_name string at the root of external storage.
        File saveDir = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + getResources().getString(R.string.app_name));
        // The result of mkdirs is not checked; if the folder cannot be made, the stream below
        // throws and the catch reports the failure.
        saveDir.mkdirs();

        // Timestamp to the second, in the pattern Mirror_yyyyMMdd_HHmmss.png, so two saves within
        // the same second get the same name and the second overwrites the first.
        String fileName = "Mirror_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
                + ".png";
        File outFile = new File(saveDir, fileName);
        outFile.renameTo(outFile);

        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getResources().getString(R.string.app_name);
        // The media scanner broadcast below uses this file URI, which names the same path as
        // outFile.
        String uriString = "file://" + folderPath + "/" + fileName;
        // Set before the write, so it holds this path even when the save then fails.
        AppConfig.savedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getResources().getString(R.string.app_name) + "/" + fileName;

        try {
            OutputStream fos = new FileOutputStream(outFile);
            // PNG is lossless, so the quality value 100 does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(uriString)));
            return true;
        } catch (Exception e) {
            // A failed save is shown, and onClick then opens no share screen.
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    // ─────────────────────────────────────────────────────────────
    // INTERSTITIAL AD
    // ─────────────────────────────────────────────────────────────

    private void loadInterstitialAd(Context context) {
        // Built from the context passed in and given the ad unit id from resources.
        this.mInterstitialAd = new InterstitialAd(context);
        this.mInterstitialAd.setAdUnitId(
                context.getResources().getString(R.string.admob_interstitial));
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override public void onAdClosed() {
                super.onAdClosed();
                // Setting the field to null after the ad closes means showInterstitialAd will not
                // show the same ad again until onResume loads a new one.
                mInterstitialAd = null;
            }
            @Override public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                // A failed load also clears the field, so a later save does not try to show it.
                mInterstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + error);
            }
            @Override public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }
            @Override public void onAdLoaded() { super.onAdLoaded(); }
            @Override public void onAdOpened() { super.onAdOpened(); }
        });
    }

    private void showInterstitialAd() {
        // Shows only when an ad exists and has finished loading; otherwise the save flow continues
        // without an ad.
        if (this.mInterstitialAd != null && this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    // ─────────────────────────────────────────────────────────────
    // STICKER SET BUILDERS
    // ─────────────────────────────────────────────────────────────

    private ArrayList<Integer> buildStickerSet1() {
        // Builds a new list on each call: 38 ids in the order shown, which is the order the
        // adapter lays out and the order taps are indexed by.
        ArrayList<Integer> s = new ArrayList<>();
        s.add(R.drawable.s1_1);  s.add(R.drawable.s1_5);  s.add(R.drawable.s1_6);
        s.add(R.drawable.s1_7);  s.add(R.drawable.s1_8);  s.add(R.drawable.s1_9);
        s.add(R.drawable.s1_10); s.add(R.drawable.s1_11); s.add(R.drawable.s1_12);
        s.add(R.drawable.s1_13); s.add(R.drawable.s1_14); s.add(R.drawable.s1_2);
        s.add(R.drawable.s1_15); s.add(R.drawable.s1_16); s.add(R.drawable.s1_17);
        s.add(R.drawable.s1_18); s.add(R.drawable.s1_19); s.add(R.drawable.s1_3);
        s.add(R.drawable.s1_20); s.add(R.drawable.s1_21); s.add(R.drawable.s1_22);
        s.add(R.drawable.s1_23); s.add(R.drawable.s1_24); s.add(R.drawable.s1_25);
        s.add(R.drawable.s1_26); s.add(R.drawable.s1_27); s.add(R.drawable.s1_4);
        s.add(R.drawable.s1_28); s.add(R.drawable.s1_29); s.add(R.drawable.s1_30);
        s.add(R.drawable.s1_31); s.add(R.drawable.s1_32); s.add(R.drawable.s1_33);
        s.add(R.drawable.s1_34); s.add(R.drawable.s1_35); s.add(R.drawable.s1_36);
        s.add(R.drawable.s1_37); s.add(R.drawable.s1_38);
        return s;
    }

    /**
     * Category 2 list of 27 ids, built fresh on each tab tap.
     */
    private ArrayList<Integer> buildStickerSet2() {
        ArrayList<Integer> s = new ArrayList<>();
        s.add(R.drawable.s2_1);  s.add(R.drawable.s2_2);  s.add(R.drawable.s2_3);
        s.add(R.drawable.s2_4);  s.add(R.drawable.s2_5);  s.add(R.drawable.s2_6);
        s.add(R.drawable.s2_7);  s.add(R.drawable.s2_8);  s.add(R.drawable.s2_9);
        s.add(R.drawable.s2_10); s.add(R.drawable.s2_11); s.add(R.drawable.s2_12);
        s.add(R.drawable.s2_13); s.add(R.drawable.s2_14); s.add(R.drawable.s2_15);
        s.add(R.drawable.s2_16); s.add(R.drawable.s2_17); s.add(R.drawable.s2_18);
        s.add(R.drawable.s2_19); s.add(R.drawable.s2_20); s.add(R.drawable.s2_21);
        s.add(R.drawable.s2_22); s.add(R.drawable.s2_23); s.add(R.drawable.s2_24);
        s.add(R.drawable.s2_25); s.add(R.drawable.s2_26); s.add(R.drawable.s2_27);
        return s;
    }

    /**
     * Category 3 list of 32 ids, built fresh on each tab tap.
     */
    private ArrayList<Integer> buildStickerSet3() {
        ArrayList<Integer> s = new ArrayList<>();
        s.add(R.drawable.s3_1);  s.add(R.drawable.s3_2);  s.add(R.drawable.s3_3);
        s.add(R.drawable.s3_4);  s.add(R.drawable.s3_5);  s.add(R.drawable.s3_6);
        s.add(R.drawable.s3_7);  s.add(R.drawable.s3_8);  s.add(R.drawable.s3_9);
        s.add(R.drawable.s3_10); s.add(R.drawable.s3_11); s.add(R.drawable.s3_12);
        s.add(R.drawable.s3_13); s.add(R.drawable.s3_14); s.add(R.drawable.s3_15);
        s.add(R.drawable.s3_16); s.add(R.drawable.s3_17); s.add(R.drawable.s3_18);
        s.add(R.drawable.s3_19); s.add(R.drawable.s3_20); s.add(R.drawable.s3_21);
        s.add(R.drawable.s3_22); s.add(R.drawable.s3_23); s.add(R.drawable.s3_24);
        s.add(R.drawable.s3_25); s.add(R.drawable.s3_26); s.add(R.drawable.s3_27);
        s.add(R.drawable.s3_28); s.add(R.drawable.s3_29); s.add(R.drawable.s3_30);
        s.add(R.drawable.s3_31); s.add(R.drawable.s3_32);
        return s;
    }

    /**
     * Category 4 list of 38 ids, built fresh on each tab tap.
     */
    private ArrayList<Integer> buildStickerSet4() {
        ArrayList<Integer> s = new ArrayList<>();
        s.add(R.drawable.s4_1);  s.add(R.drawable.s4_2);  s.add(R.drawable.s4_3);
        s.add(R.drawable.s4_4);  s.add(R.drawable.s4_5);  s.add(R.drawable.s4_6);
        s.add(R.drawable.s4_7);  s.add(R.drawable.s4_8);  s.add(R.drawable.s4_9);
        s.add(R.drawable.s4_10); s.add(R.drawable.s4_11); s.add(R.drawable.s4_12);
        s.add(R.drawable.s4_13); s.add(R.drawable.s4_14); s.add(R.drawable.s4_15);
        s.add(R.drawable.s4_16); s.add(R.drawable.s4_17); s.add(R.drawable.s4_18);
        s.add(R.drawable.s4_19); s.add(R.drawable.s4_20); s.add(R.drawable.s4_21);
        s.add(R.drawable.s4_22); s.add(R.drawable.s4_23); s.add(R.drawable.s4_24);
        s.add(R.drawable.s4_25); s.add(R.drawable.s4_26); s.add(R.drawable.s4_27);
        s.add(R.drawable.s4_28); s.add(R.drawable.s4_29); s.add(R.drawable.s4_30);
        s.add(R.drawable.s4_31); s.add(R.drawable.s4_32); s.add(R.drawable.s4_33);
        s.add(R.drawable.s4_34); s.add(R.drawable.s4_35); s.add(R.drawable.s4_36);
        s.add(R.drawable.s4_37); s.add(R.drawable.s4_38);
        return s;
    }
}
