/*
 * Lets the user place one picture in a mirror view, choose 2D and 3D mirror layouts, borders,
 * filters and move or zoom steps, add text and image stickers, and hand the captured result to
 * ImageEditingActivity through a static bitmap. onCreate finds the picture from a share intent, a
 * uri extra or the application's shared bitmap; initViews wires the bottom buttons and sizes the
 * mirror through setImageSize; then the picture is framed at mirrorWidth by mirrorHeight. Every
 * panel lives in toolbarContainer: each toggle first calls hideAllPanels, which detaches whatever
 * is open and nulls its field, then attaches its own view and highlights its button. Locked 3D
 * templates go through a rewarded video, with pendingItem and the progress-dialog flags shared
 * with TemplateMirrorRewardListener. Stickers are added to imageContainer under random ids kept in
 * stickerViewIds, so their handles can be hidden before the capture.
 */
package com.rennoto.threedmirroreffect.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.rennoto.threedmirroreffect.BitmapCallback;
import com.rennoto.threedmirroreffect.BitmapLoader;
import com.rennoto.threedmirroreffect.ImageUtils;
import com.rennoto.threedmirroreffect.AppContent.MirrorView.MirrorView;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.StyleInstaMirrorApplication;
import com.rennoto.threedmirroreffect.ResultUriExtractor;
import com.rennoto.threedmirroreffect.ToolbarLayout;
import com.rennoto.threedmirroreffect.Filters.FilterBar;
import com.rennoto.threedmirroreffect.Filters.ImageFilter;
import com.rennoto.threedmirroreffect.MirrorView.BackgroundBarView;
import com.rennoto.threedmirroreffect.MirrorView.FrameSelectorView;
import com.rennoto.threedmirroreffect.MirrorView.ShapeTemplates;
import com.rennoto.threedmirroreffect.MirrorView.TemplateBarView;
import com.rennoto.threedmirroreffect.MirrorView.TemplateItem;
import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.MaskCallback;
import com.rennoto.threedmirroreffect.View.MirrorBorderItem;
import com.rennoto.threedmirroreffect.View.MirrorTemplateView;
import com.rennoto.threedmirroreffect.StickerViewnew.BaseStickerView;
import com.rennoto.threedmirroreffect.StickerViewnew.ImageStickerView;
import com.rennoto.threedmirroreffect.StickerViewnew.TextStickerView;
import com.rennoto.threedmirroreffect.views.SizeAwareTextView;
import com.rennoto.threedmirroreffect.c.FontAdapter;
import com.rennoto.threedmirroreffect.d.StickerView;
import com.rennoto.threedmirroreffect.f.StickerGridAdapter;
import com.rennoto.threedmirroreffect.splash_exit.activities.S_SplashActivity;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;
import com.rennoto.threedmirroreffect.selector.ItemSelectorView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TemplateMirrorActivity extends Activity implements InterstitialAdListener {
	/**
	 * Static, so the last ratio passed to setImageSize is shared by every instance of this
	 * activity; setImageSize writes its y argument to ratioY and its x argument to ratioX.
	 */
	private static int ratioX = 1;
	private static int ratioY = 1;
	/**
	 * Pixel width and height forced on each swatch in the text dialog's colour grid.
	 */
	private static int colorCellSize = 80;
	/**
	 * Static handoff for the finished picture: the save button stores the captured, trimmed
	 * container here just before starting ImageEditingActivity, and being static it outlives this
	 * activity instance.
	 */
	public static Bitmap savedBitmap;
	Uri imageUri;
	FrameSelectorView frameView;
	private RelativeLayout rootLayout;
	private FrameLayout toolbarContainer;
	TemplateBarView templateView;
	FilterBar filterView;
	private View bottomTemplateButton;
	private View bottomTemplate3dButton;
	ImageView backButton;
	ImageView saveButton;
	Bitmap mirrorBitmap;
	private ToolbarLayout toolbarView;
	private View bottomMoveButton;
	private View bottomLabelButton;
	private View bottomRatioButton;
	/**
	 * Bottom margin in dp given to toolbarContainer while a panel is open; adjustLayoutForScreen
	 * raises it from 50 to 80 on large screens, and hideAllPanels puts 70dp back when the panels
	 * close.
	 */
	private int bottomBarMargin = 50;
	/**
	 * Pixel size of the mirror view as computed by setImageSize; every setupFrame call and
	 * loadImageFromUri read these, so they stay 0 until initViews has run.
	 */
	private int mirrorHeight = 0;
	private int mirrorWidth = 0;
	private View bottomFilterButton;
	int defaultStickerSize = 200;
	private View bottomStickerButton;
	TextView messageText;
	/**
	 * True when the picture came from StyleInstaMirrorApplication's shared bitmap instead of a
	 * uri; onActivityResult clears it when it records a new uri.
	 */
	boolean usingAppBitmap = false;
	BackgroundBarView moveView;
	MirrorView mirrorView;
	FrameLayout imageContainer;
	MirrorTemplateView borderView;
	RelativeLayout templateRoot;
	/**
	 * Lets setImageSize add the extra bottom margin to imageContainer only on its first call;
	 * later calls still recompute the mirror size but would otherwise keep stacking margin.
	 */
	private boolean firstLayout = true;
	/**
	 * True only while the filter bar is attached to toolbarContainer; hideAllPanels resets it.
	 */
	private boolean filterBarShown = false;
	/**
	 * Passed to every text and image sticker view; its callback is empty, so sticker events cause
	 * no work here.
	 */
	BaseStickerView.StickerEvents stickerEventListener = new BaseStickerView.StickerEvents() {

		@Override
		public void onStickerEvent() {

		}

	};
	private StickerView overlayView;
	private ImageView keyboardButton;
	private ImageView fontStyleButton;
	private TextStickerView textSticker;

	private Typeface selectedTypeface;
	private GridView fontGrid;

	private GridView colorGrid;

	private EditText textInput;

	private SizeAwareTextView textOverlay;
	private LinearLayout fontListLayout;

	private LinearLayout colorListLayout;
	private ImageStickerView imageSticker;

	/**
	 * Drawable ids of the sticker category shown in the sticker dialog's grid; the grid adapter is
	 * built on this same list, so it is cleared and refilled in place on every category tap.
	 */
	private ArrayList<Integer> stickerResIds;
	InputMethodManager im;
	private int selectedStickerRes;
	private StickerGridAdapter stickerAdapter;
	/**
	 * Area handed to the text overlay: the size listener builds it in layout coordinates, while
	 * updateShowRect and resetShowRect rebuild it from the mirror view's own bounds starting at
	 * 0,0.
	 */
	RectF showRect;
	/**
	 * Last chosen index in each panel, copied into a newly built panel through setSelectPos, so
	 * closing and reopening a panel keeps its highlight.
	 */
	private int borderSelectPos;
	private int filterSelectPos;
	Bitmap cachedBitmap = null;
	private int frameSelectPos;
	private int templateSelectPos;
	/**
	 * Template last tapped in the 3D panel; TemplateMirrorRewardListener reads it after the
	 * rewarded video closes to unlock or apply it.
	 */
	FilterItem pendingItem;

	ProgressDialog progressDialog;
	/**
	 * False from the moment showProgressDialog shows the waiting dialog until the reward listener
	 * sees the video load and dismisses it.
	 */
	boolean progressDismissable = true;
	/**
	 * Set when a rewarded video fails to load and cleared when one loads; while set,
	 * showProgressDialog builds a fresh dialog.
	 */
	boolean rewardPending = false;

	private int stickerViewId;
	/**
	 * Ids of every sticker added to imageContainer; hideStickerControls looks each one up to hide
	 * its handles, for example before the save capture.
	 */
	ArrayList<Integer> stickerViewIds = new ArrayList<>();
	private boolean returnedFromEditor;

	private InterstitialAd interstitialAd;
	RewardedVideoAd rewardedVideoAd;

	/**
	 * Creates the interstitial with this activity as its listener and starts loading; onAdLoaded
	 * then shows it as soon as loading finishes.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
		interstitialAd.setAdListener(this);
		interstitialAd.loadAd();
	}

	private int lastFrameSelect = 0;

	/**
	 * Crops the bitmap to the box of its non-transparent pixels. smallX and smallY hold the first
	 * opaque column and row. largeX and largeY hold the count of columns after the last opaque
	 * column and of rows after the last opaque row. Example: a 100x100 bitmap whose opaque pixels
	 * span columns 10..89 and rows 20..79 gives smallX=10, largeX=10, smallY=20, largeY=20, and an
	 * 80x60 result.
	 */
	public static Bitmap trimTransparentBorder(Bitmap bitmap) {
		int imgHeight = bitmap.getHeight();
		int imgWidth = bitmap.getWidth();

		// Each bound starts at the full size so the first non-transparent pixel found lowers it;
		// the loop only ever decreases these values.
		int largeY = imgHeight;
		int smallY = imgHeight;
		int largeX = imgWidth;
		int smallX = imgWidth;
		// Visits every pixel column by column through getPixel, so the cost grows with width times
		// height.
		for (int i = 0; i < imgWidth; i++) {
			for (int m = 0; m < imgHeight; m++) {
				// The whole ARGB int is compared with Color.TRANSPARENT, which is 0, so only
				// pixels whose value is exactly 0 count as empty.
				if ((bitmap.getPixel(i, m) != Color.TRANSPARENT)) {
					if (i - 0 < smallX) {
						smallX = i - 0;
					}
					if (imgWidth - 1 - i < largeX) {
						largeX = imgWidth - 1 - i;
					}
					if (m - 0 < smallY) {
						smallY = m - 0;
					}
					if (imgHeight - 1 - m < largeY) {
						largeY = imgHeight - 1 - m;
					}
				}
			}
		}
		Log.d("fg", "left:" + smallX + " right:" + largeX + " top:" + smallY
				+ " bottom:" + largeY);
		// With no non-transparent pixel all four bounds stay at the full size, the requested width
		// becomes imgWidth minus twice imgWidth, and Bitmap.createBitmap throws
		// IllegalArgumentException for that negative size.
		bitmap = Bitmap.createBitmap(bitmap, smallX, smallY,
				imgWidth - smallX - largeX,
				imgHeight - smallY - largeY);

		return bitmap;
	}

	/**
	 * Renders imageContainer and all of its children, the mirror view and any stickers, into a new
	 * ARGB_8888 bitmap of the container's current size; the save handler calls hideStickerControls
	 * first so sticker handles are not drawn into it.
	 */
	private Bitmap captureLayout(FrameLayout mirrorLayout) {
		Bitmap returnedBitmap = Bitmap.createBitmap(mirrorLayout.getWidth(),
				mirrorLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		mirrorLayout.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Requests the larger of ImageUtils.getImageQualitySize() and mirrorWidth, for example 1024
	 * when the quality size is 1024 and the mirror is 720 px wide, and receives the result through
	 * BitmapCallback.
	 */
	private void loadImageFromUri(Uri uri) {
		int size = ImageUtils.getImageQualitySize() > mirrorWidth ? ImageUtils
				.getImageQualitySize() : mirrorWidth;
		BitmapLoader.loadBitmap(this, uri, size, new BitmapCallback() {

			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
				// A failed decode, or a mirrorView already cleared by releaseResources, drops the
				// result and the mirror view stays invisible; otherwise the bitmap is kept, framed
				// at the current mirror size and revealed.
				if (mirrorView != null && bitmap != null) {
					mirrorBitmap = bitmap;
					mirrorView.setPictureImageBitmap(mirrorBitmap);
					mirrorView
							.setupFrame(null, mirrorWidth, mirrorHeight);
					mirrorView.setVisibility(View.VISIBLE);

				}

			}
		});
	}

	/**
	 * Picks the layout for the TemplateItem's key, sets it on mirrorView and rebuilds the frame at
	 * mirrorWidth by mirrorHeight; each key ending in _r selects the matching _R layout type, and
	 * a key with no branch leaves the current layout in place. The item must be a TemplateItem or
	 * the cast throws ClassCastException.
	 */
	private void applyMirrorTemplate(FilterItem item) {
		/* Apply Mirror Template According to Tempate Key */
		if (((TemplateItem) item).getKey() == "3d_apple") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_APPLE);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_apple_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_APPLE_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_pages") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_PAGES);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_pages_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_PAGES_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_cover") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_COVER);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_cover_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_COVER_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_window") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_WINDOW);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_window_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_WINDOW_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_siye") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SIYE);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_clock") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CLOCK);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_clock_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CLOCK_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_fly") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_FLY);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_fly_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_FLY_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_book") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_BOOK);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_book_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_BOOK_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_heart") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_heart_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_double_heart") {
			mirrorView
					.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_HEART);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_double_heart_r") {
			mirrorView
					.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_HEART_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_heart2") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART2);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_heart2_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART2_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_yezi") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_YEZI);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_yezi_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_YEZI_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_circle") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CIRCLE);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_circle_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CIRCLE_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_dobule_circle") {
			mirrorView
					.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_CIRCLE);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_dobule_circle_r") {
			mirrorView
					.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_CIRCLE_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_triangle") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_TRIANGLE);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_triangle_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_TRIANGLE_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_screen") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SCREEN);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_screen_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SCREEN_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_shield") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SHIELD);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		} else if (((TemplateItem) item).getKey() == "3d_shield_r") {
			mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SHIELD_R);
			mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
		}
	}

	/**
	 * Builds an opaque ARGB colour from hue in degrees and saturation and value in 0..1;
	 * toHsvColor(120, 1, 1) gives pure green, 0xFF00FF00.
	 */
	public static int toHsvColor(float H, float S, float V) {
		return Color.HSVToColor(0xFF, new float[] { H, S, V });
	}

	/**
	 * Each hue loop runs 0, 20, ..., 360, which is 19 hues, so the list holds 19 full colours, 57
	 * lighter tints, 38 darker shades and 11 greys, 125 entries in that order; hue 0 and hue 360
	 * give the same red, so each hue band repeats its first colours at its end.
	 */
	public static ArrayList createColorList() {
		ArrayList<Integer> colorList = new ArrayList<>();
		for (int H = 0; H <= 360; H += 20) {
			colorList.add(toHsvColor(H, 1, 1));
		}
		for (int H = 0; H <= 360; H += 20) {
			colorList.add(toHsvColor(H, 0.25f, 1));
			colorList.add(toHsvColor(H, 0.5f, 1));
			colorList.add(toHsvColor(H, 0.75f, 1));
		}
		for (int H = 0; H <= 360; H += 20) {
			colorList.add(toHsvColor(H, 1, 0.5f));
			colorList.add(toHsvColor(H, 1, 0.75f));
		}
		// Greys from black to white in steps of 0.1.
		for (int V = 0; V <= 10; V++) {
			colorList.add(toHsvColor(0, 0, V / 10f));
		}
		return colorList;
	}

	/**
	 * Binds the layout's views and listeners; mirrorView starts invisible until a bitmap is set,
	 * and the closing setImageSize(1, 1) gives mirrorWidth and mirrorHeight their first values for
	 * a square mirror.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.template_mirror_layout);
		mirrorView = (MirrorView) findViewById(R.id.size);
		imageContainer = (FrameLayout) findViewById(R.id.image_container);
		toolbarContainer = (FrameLayout) findViewById(R.id.toolbar);
		toolbarView = (ToolbarLayout) findViewById(R.id.toolbar_buttons);
		// The template, move and ratio buttons are hidden here but keep their listeners, and
		// deselectAllButtons still clears all three.
		bottomTemplateButton = (View) findViewById(R.id.bottom_template);
		bottomTemplateButton.setVisibility(View.GONE);
		bottomTemplateButton.setOnClickListener(new TemplateButtonClickListener());
		bottomTemplate3dButton = (View) findViewById(R.id.bottom_template3d);
		bottomTemplate3dButton
				.setOnClickListener(new FrameButtonClickListener());
		bottomMoveButton = (View) findViewById(R.id.bottom_move);
		bottomMoveButton.setVisibility(View.GONE);
		bottomMoveButton.setOnClickListener(new MoveButtonClickListener());
		bottomLabelButton = (View) findViewById(R.id.bottom_label);
		backButton = (ImageView) findViewById(R.id.back);
		saveButton = (ImageView) findViewById(R.id.save);
		bottomRatioButton = (View) findViewById(R.id.bottom_ratio);
		bottomRatioButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// Sticker handles are hidden before capture; the capture is trimmed of transparent edges
		// and left in the static savedBitmap before ImageEditingActivity is started.
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideStickerControls();
				savedBitmap = captureLayout(imageContainer);
				savedBitmap = trimTransparentBorder(savedBitmap);
				Intent intent = new Intent(TemplateMirrorActivity.this,
						ImageEditingActivity.class);
				startActivity(intent);
			}
		});
		bottomLabelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideAllPanels();
				deselectAllButtons();
				showTextDialog();

			}
		});
		imageContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideStickerControls();

			}
		});
		bottomBorderButton = (View) findViewById(R.id.bottom_border);
		// Flips the button's selected state, then showMirrorBorderPanel opens the panel when none
		// is attached and closes it when one is, so the button state and the panel change
		// together.
		bottomBorderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bottomBorderButton.isSelected()) {
					deselectAllButtons();
					bottomBorderButton.setSelected(false);
				} else {
					deselectAllButtons();
					bottomBorderButton.setSelected(true);
				}
				showMirrorBorderPanel();
			}
		});
		bottomFilterButton = (View) findViewById(R.id.bottom_filter);
		bottomFilterButton.setOnClickListener(new FilterButtonClickListener());
		messageText = (TextView) findViewById(R.id.txtmessage);

		mirrorView.setVisibility(View.INVISIBLE);

		// The first touch on the mirror hides the hint text; calls with false leave it as it is.
		mirrorView.interactionListener = new MirrorView.InteractionListener() {

			@Override
			public void onInteraction(boolean touched) {
				if (touched) {
					messageText.setVisibility(View.INVISIBLE);
				}
			}
		};

		bottomStickerButton = (View) findViewById(R.id.bottom_sticker);
		bottomStickerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				hideAllPanels();
				hideStickerControls();
				showStickerDialog();
				deselectAllButtons();
				bottomStickerButton.setSelected(true);
			}

		});
		templateRoot = (RelativeLayout) findViewById(R.id.template_mirror_layout);
		// Builds showRect in the root layout's frame: the mirror's left and top plus a 50dp top
		// offset, so a 600x600 mirror at left 20, top 100 with 50dp being 150 px gives (20, 250,
		// 620, 850). It reaches the text overlay's setTextSize, and updateShowRect then replaces
		// showRect with the mirror's local bounds.
		mirrorView.setSizeChanged(new MirrorView.SizeChangeListener() {
			@Override
			public void onSizeChanged(int width, int height, int oldWidth,
					int oldHeight) {
				float dx = mirrorView.getLeft();
				float dy = mirrorView.getTop();
				dy += ImageUtils.dpToPx(TemplateMirrorActivity.this, 50);
				showRect = new RectF(0 + dx, 0 + dy, width + dx, height + dy);
				if (textOverlay != null) {
					textOverlay.setTextSize(showRect);
					updateShowRect();
				}
			}
		});
		// A 1:1 ratio; setImageSize also fixes mirrorWidth and mirrorHeight, which every later
		// frame setup depends on.
		setImageSize(1, 1);
	}

	/**
	 * Indeterminate and not cancellable, neither by back nor by touching outside, so the dialog
	 * goes away only when code dismisses it, as the reward listener does once a video loads.
	 * Called again after each rewarded video closes to have a fresh dialog ready.
	 */
	final void createProgressDialog() {
		String message = "Please wait ad is loading...";
		progressDialog = new ProgressDialog(TemplateMirrorActivity.this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Shows the current waiting dialog and flags it as not dismissable, then requests the rewarded
	 * video and calls show() on it right away; the listener's onRewardedVideoAdLoaded is what
	 * dismisses the dialog and resets the flag.
	 */
	private void showProgressDialog() {

		progressDialog.show();
		progressDismissable = false;
		if (rewardPending) {
			createProgressDialog();
		}
		rewardedVideoAd.loadAd(getString(R.string.admob_Reward), new AdRequest.Builder().build());
		rewardedVideoAd.show();
	}

	/**
	 * Drops the bitmaps held for this screen: mirrorView's own bitmaps, the loaded picture, and
	 * the application shared bitmap, which is recycled only when
	 * StyleInstaMirrorApplication.isInitialized() returns false but cleared in every case. With
	 * mirrorView null afterwards, a late BitmapLoader callback finds nothing to draw into.
	 */
	private void releaseResources() {
		if (mirrorView != null) {
			mirrorView.releaseBitmaps();
		}
		mirrorView = null;
		if (mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
			mirrorBitmap.recycle();

		}
		mirrorBitmap = null;
		if (textOverlay != null) {
			textOverlay = null;
		}
		if (StyleInstaMirrorApplication.getSharedBitmap() != null
				&& !StyleInstaMirrorApplication.isInitialized()) {
			StyleInstaMirrorApplication.getSharedBitmap().recycle();

		}
		StyleInstaMirrorApplication.setSharedBitmap(null);

	}

	@SuppressLint("WrongViewCast")
	private void adjustLayoutForScreen() {
		boolean largeScreen = ImageUtils.isLargeScreen(this);
		if (largeScreen) {
			FrameLayout.LayoutParams toolbarParams = (FrameLayout.LayoutParams) toolbarView
					.getLayoutParams();
			toolbarParams.height = ImageUtils.dpToPx(this, 80);
			bottomBarMargin = 80;
			toolbarView.setupButtons();
			toolbarView.invalidate();
			FrameLayout imgContainer = (FrameLayout) findViewById(R.id.image_container);
			RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) imgContainer.getLayoutParams();
			int margin = ImageUtils.dpToPx(this, 102);
			containerParams.topMargin = margin;

		}
	}

	/**
	 * Sets showRect to the mirror view's local bounds, 0 by 0 before the first layout, and passes
	 * it to the text overlay when one exists; resetShowRect does the same.
	 */
	private void updateShowRect() {

		showRect = new RectF(0, 0, mirrorView.getWidth(), mirrorView.getHeight());
		if (textOverlay != null) {
			textOverlay.setShowSize(showRect);
		}

	}

	private void resetShowRect() {

		showRect = new RectF(0, 0, mirrorView.getWidth(), mirrorView.getHeight());
		if (textOverlay != null) {
			textOverlay.setShowSize(showRect);
		}
	}

	/**
	 * A second tap closes the panel, because a non-null borderView means it is attached and
	 * hideAllPanels removes it. Otherwise the toolbar moves up by bottomBarMargin and a new border
	 * strip opens at the remembered position.
	 */
	private void showMirrorBorderPanel() {
		if (borderView != null) {
			hideAllPanels();
		} else {
			hideAllPanels();
			RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbarContainer
					.getLayoutParams();
			toolbarParams.bottomMargin = ImageUtils.dpToPx(TemplateMirrorActivity.this,
					bottomBarMargin);
			borderView = new MirrorTemplateView(TemplateMirrorActivity.this);
			borderView.setSelectPos(borderSelectPos);
			borderView
					.setOnMirrorBorderChangedListener(new MirrorTemplateView.BorderChangeListener() {

						@Override
						public void onBorderChanged(FilterItem item) {

							// The position is stored even when the item is null, and a null item
							// removes the border; StyleInstaMirrorApplication.lowMemory goes along
							// with every change.
							borderSelectPos = borderView.getSelectPos();
							if (item != null && mirrorView != null) {
								mirrorView
										.setBorderItem(
												(MirrorBorderItem) item,
												StyleInstaMirrorApplication.lowMemory);
							} else {
								mirrorView.setBorderItem(null,
										StyleInstaMirrorApplication.lowMemory);

							}
						}
					});
			FrameLayout.LayoutParams controlParams = (FrameLayout.LayoutParams) borderView
					.getLayoutParams();
			if (controlParams == null) {
				controlParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			controlParams.gravity = Gravity.BOTTOM;
			// Guards against adding the same view twice, which addView rejects with
			// IllegalStateException when the child already has a parent.
			if (toolbarContainer.indexOfChild(borderView) < 0) {
				toolbarContainer.addView(borderView, controlParams);
			}
		}
	}

	/**
	 * Releases, detaches and nulls every panel that is open, so a non-null panel field means that
	 * panel is on screen, which each toggle method tests. overlayView lives in rootLayout and is
	 * removed from there, and the item selector's choice is saved before its view goes. Finally
	 * the toolbar's bottom margin goes back to 70dp.
	 */
	private void hideAllPanels() {
		messageText.setVisibility(View.INVISIBLE);
		if (borderView != null) {
			borderView.release();
			toolbarContainer.removeView(borderView);
			borderView = null;
		}
		if (templateView != null) {
			templateView.refresh();
			toolbarContainer.removeView(templateView);
			templateView = null;
		}
		if (frameView != null) {
			frameView.release();
			toolbarContainer.removeView(frameView);
			frameView = null;
		}
		if (itemSelectorView != null) {
			itemSelectorView.release();
			selectedItemIndex = itemSelectorView.getSelectItem();
			toolbarContainer.removeView(itemSelectorView);
			itemSelectorView = null;
		}
		if (moveView != null) {
			moveView.reset();
			toolbarContainer.removeView(moveView);
			moveView = null;
		}
		if (filterView != null) {
			filterView.release();
			toolbarContainer.removeView(filterView);
			filterView = null;
		}
		if (overlayView != null) {
			overlayView.release();
			rootLayout.removeView(overlayView);
			overlayView = null;
		}

		RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbarContainer
				.getLayoutParams();
		toolbarParams.bottomMargin = ImageUtils.dpToPx(TemplateMirrorActivity.this,
				70);
		filterBarShown = false;
	}

	/**
	 * Clears the selected state of all seven bottom buttons and resets showRect; each opener calls
	 * this and then selects its own button, so at most one button stays highlighted.
	 */
	private void deselectAllButtons() {
		bottomTemplateButton.setSelected(false);
		bottomTemplate3dButton.setSelected(false);
		bottomFilterButton.setSelected(false);
		bottomMoveButton.setSelected(false);
		bottomRatioButton.setSelected(false);
		bottomStickerButton.setSelected(false);
		bottomBorderButton.setSelected(false);
		resetShowRect();
	}

	/**
	 * Opens or closes the 2D layout panel; its button is hidden in initViews.
	 */
	protected class TemplateButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {
			toggleTemplatePanel();
		}
	}

	/**
	 * Opens or closes the 3D template panel, the one shown when the screen starts.
	 */
	protected class FrameButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {

			toggle3dTemplatePanel();
		}
	}

	/**
	 * hideAllPanels runs first and does not touch selection, so isSelected still tells whether the
	 * move panel was open, and a second tap only clears the button. Otherwise a fresh move bar is
	 * attached, and its tool codes 1 to 6 drive mirrorView with fixed scroll and zoom steps.
	 */
	protected class MoveButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {

			hideAllPanels();
			if (bottomMoveButton.isSelected()) {
				deselectAllButtons();
				bottomMoveButton.setSelected(false);
			} else {
				moveView = new BackgroundBarView(TemplateMirrorActivity.this);
				moveView.listener = new BackgroundBarView.BackgroundBarListener() {
					@Override
					public void onToolSelected(int tool) {
						if (tool == 1) {
							mirrorView.scrollBy(10.0f, 0.0f);
						} else if (tool == 2) {
							mirrorView.scrollBy(-10.0f, 0.0f);
						} else if (tool == 3) {
							mirrorView.scrollBy(0.0f, 10.0f);
						} else if (tool == 4) {
							mirrorView.scrollBy(0.0f, -10.0f);
						} else if (tool == 5) {
							mirrorView.zoomBy(1.1f);
						} else if (tool == 6) {
							mirrorView.zoomBy(0.9f);
						}
					}
				};
				RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbarContainer
						.getLayoutParams();
				toolbarParams.bottomMargin = ImageUtils.dpToPx(
						TemplateMirrorActivity.this, bottomBarMargin);

				FrameLayout.LayoutParams controlParams = (FrameLayout.LayoutParams) moveView
						.getLayoutParams();
				if (controlParams == null) {
					controlParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				controlParams.gravity = Gravity.BOTTOM;
				if (toolbarContainer.indexOfChild(moveView) < 0) {
					toolbarContainer.addView(moveView, controlParams);
				}
				deselectAllButtons();
				bottomMoveButton.setSelected(true);
				updateShowRect();
			}
		}
	}

	protected class FilterButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {
			toggleFilterPanel();
		}
	}

	/**
	 * A second tap closes the filter bar and clears its button. Otherwise the bar is built over
	 * mirrorBitmap at the remembered position and attached at the bottom of the toolbar; unlike
	 * the border, move and 3D panels it is only as tall as its content.
	 */
	private void toggleFilterPanel() {
		if (filterView != null) {
			hideAllPanels();
			if (filterView != null) {
				filterView.release();
			}
			filterView = null;
			deselectAllButtons();
			bottomFilterButton.setSelected(false);
		} else {
			hideAllPanels();
			RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbarContainer
					.getLayoutParams();
			toolbarParams.bottomMargin = ImageUtils.dpToPx(TemplateMirrorActivity.this,
					bottomBarMargin);
			if (filterView == null) {
				filterView = new FilterBar(TemplateMirrorActivity.this);
				filterView.setSrcBitmap(mirrorBitmap);
				filterView.setSelectPos(filterSelectPos);
				filterView.setOnMask(new MaskCallback() {

				});
				filterView.closeListener = new View.OnClickListener() {
					public void onClick(View v) {
						if (filterView != null) {
							filterView.release();
						}
						filterView = null;
					}
				};
				// A null item is ignored, so the previous filter and remembered position stay; any
				// other item must be an ImageFilter.
				filterView.setOnFilterBarViewListener(new FilterBar.FilterBarListener() {
					@Override
					public void onFilterSelected(FilterItem item,
							String filterKey, int op, int value) {
						if (item != null) {
							filterSelectPos = filterView.getSelectPos();
							mirrorView.setFilter((ImageFilter) item);
						}
					}
				});
			}
			FrameLayout.LayoutParams controlParams = (FrameLayout.LayoutParams) filterView
					.getLayoutParams();
			if (controlParams == null) {
				controlParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			controlParams.gravity = Gravity.BOTTOM;
			if (toolbarContainer.indexOfChild(filterView) < 0) {
				toolbarContainer.addView(filterView, controlParams);
				filterBarShown = true;
			}
			if (filterView != null) {
				filterView.setVisibility(View.VISIBLE);
				deselectAllButtons();
				bottomFilterButton.setSelected(true);
			}
			updateShowRect();
		}

	}

	/**
	 * Closing clears the button; opening first hides sticker handles and every other panel, then
	 * attaches a new 3D template strip at the remembered position. onCreate calls this last, so
	 * the screen starts with this panel open.
	 */
	private void toggle3dTemplatePanel() {
		if (frameView != null) {
			hideAllPanels();
			deselectAllButtons();
			bottomTemplate3dButton.setSelected(false);
		} else {
			hideStickerControls();
			hideAllPanels();
			RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbarContainer
					.getLayoutParams();
			toolbarParams.bottomMargin = ImageUtils.dpToPx(TemplateMirrorActivity.this,
					bottomBarMargin);
			frameView = new FrameSelectorView(TemplateMirrorActivity.this);

			frameView.setSelectPos(frameSelectPos);
			// Templates at position 0 are locked: with a network connection the rewarded video
			// flow starts and pendingItem waits for TemplateMirrorRewardListener to unlock or
			// apply it, and without one only a toast appears. Any other position is applied at
			// once. The position is remembered even for a locked choice.
			frameView.listener = new FrameSelectorView.FrameSelectorListener() {
				@Override
				public void onFrameSelected(Bitmap frameBitmap, FilterItem item) {
					frameSelectPos = frameView.getSelectPos();
					lastFrameSelect = frameView.getSelectPos();
					pendingItem = item; /* pending item for reward */
					if (((TemplateItem) item).getPosition() == 0) {
						if (AppConfig
								.isNetworkAvailable(TemplateMirrorActivity.this)) {
							showProgressDialog();
						} else {
							Toast.makeText(
									TemplateMirrorActivity.this,
									"Please Turn on Internet Connection to Unlock Frame",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						applyMirrorTemplate(item);
					}
				}
			};
			FrameLayout.LayoutParams controlParams = (FrameLayout.LayoutParams) frameView
					.getLayoutParams();
			if (controlParams == null) {
				controlParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			controlParams.gravity = Gravity.BOTTOM;
			if (toolbarContainer.indexOfChild(frameView) < 0) {
				toolbarContainer.addView(frameView, controlParams);
			}
			deselectAllButtons();
			updateShowRect();
			bottomTemplate3dButton.setSelected(true);
		}
	}

	/**
	 * Opens or closes the 2D mirror layouts. A tap is applied only when the bar delivers a bitmap;
	 * the four- and six-part keys also call setPictureImageBitmap with their layout type after the
	 * frame is rebuilt.
	 */
	private void toggleTemplatePanel() {
		if (templateView != null) {
			hideAllPanels();
			deselectAllButtons();
			bottomTemplateButton.setSelected(false);
		} else {
			hideAllPanels();
			RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbarContainer
					.getLayoutParams();
			toolbarParams.bottomMargin = ImageUtils.dpToPx(TemplateMirrorActivity.this,
					bottomBarMargin);
			templateView = new TemplateBarView(TemplateMirrorActivity.this);

			templateView.setSelectPos(templateSelectPos);
			templateView.listener = new TemplateBarView.TemplateClickListener() {
				@Override
				public void onTemplateSelected(Bitmap frameBitmap,
						FilterItem item) {
					if (frameBitmap != null) {
						templateSelectPos = templateView.getSelectPos();
						if (((TemplateItem) item).getKey() == "g2_1") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.TOPBOTTOM);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
						} else if (((TemplateItem) item).getKey() == "g2_1_2") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.BOTTOMTOP);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
						} else if (((TemplateItem) item).getKey() == "g2_2") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.LEFTRIGHT);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
						} else if (((TemplateItem) item).getKey() == "g2_2_2") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.RIGHTLEFT);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
						} else if (((TemplateItem) item).getKey() == "g2_3") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.LEFTBOTTOM);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
						} else if (((TemplateItem) item).getKey() == "g2_3_2") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.TOPRIGHT);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
						} else if (((TemplateItem) item).getKey() == "g4_1") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.FOURLEFTRIGHT);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
							mirrorView
									.setPictureImageBitmap(MirrorView.LayoutType.FOURLEFTRIGHT);
						} else if (((TemplateItem) item).getKey() == "g4_2") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.FOURRIGHTLEFT);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
							mirrorView
									.setPictureImageBitmap(MirrorView.LayoutType.FOURRIGHTLEFT);
						} else if (((TemplateItem) item).getKey() == "g4_3") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.FOURTOPBOTTOM);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
							mirrorView
									.setPictureImageBitmap(MirrorView.LayoutType.FOURTOPBOTTOM);
						} else if (((TemplateItem) item).getKey() == "g4_4") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.FOURBOTTOMTOP);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
							mirrorView
									.setPictureImageBitmap(MirrorView.LayoutType.FOURBOTTOMTOP);
						} else if (((TemplateItem) item).getKey() == "g4_5") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.FOURTOPTOP);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
							mirrorView
									.setPictureImageBitmap(MirrorView.LayoutType.FOURTOPTOP);
						} else if (((TemplateItem) item).getKey() == "g4_6") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.FOURBOTTOMBOTTOM);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
							mirrorView
									.setPictureImageBitmap(MirrorView.LayoutType.FOURBOTTOMBOTTOM);
						} else if (((TemplateItem) item).getKey() == "g6_1_1") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.SIXLEFTRIGHT);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
							mirrorView
									.setPictureImageBitmap(MirrorView.LayoutType.SIXLEFTRIGHT);
						} else if (((TemplateItem) item).getKey() == "g6_1_2") {
							mirrorView
									.setLayoutType(MirrorView.LayoutType.SIXRIGHTLEFT);
							mirrorView.setupFrame(null, mirrorWidth,
									mirrorHeight);
							mirrorView
									.setPictureImageBitmap(MirrorView.LayoutType.SIXRIGHTLEFT);
						}
					}
				}
			};
			templateView
					.setOnTemplateBarViewEventListener(new TemplateBarView.OnTemplateBarEventListener() {
					});
			FrameLayout.LayoutParams controlParams = (FrameLayout.LayoutParams) templateView
					.getLayoutParams();
			if (controlParams == null) {
				controlParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			controlParams.gravity = Gravity.BOTTOM;
			if (toolbarContainer.indexOfChild(templateView) < 0) {
				toolbarContainer.addView(templateView, controlParams);
			}
			deselectAllButtons();
			updateShowRect();
			bottomTemplateButton.setSelected(true);
		}
	}

	/**
	 * Looks each recorded id up inside imageContainer and hides the handles of image and text
	 * stickers; an id whose view is gone yields null, which fails both instanceof tests and is
	 * skipped.
	 */
	private void hideStickerControls() {

		for (int i = 0; i < stickerViewIds.size(); i++) {
			View stickerView = imageContainer.findViewById(stickerViewIds
					.get(i));
			if (stickerView instanceof ImageStickerView) {
				((ImageStickerView) stickerView).setControlItemsHidden(true);
			}
			if (stickerView instanceof TextStickerView) {
				((TextStickerView) stickerView).setControlItemsHidden(true);
			}
		}
	}

	/**
	 * Each loader appends its category's 15 drawable ids without clearing, so callers clear
	 * stickerResIds first to show one category at a time.
	 */
	private void loadCakeStickers() {
		stickerResIds.add(R.drawable.cake1);
		stickerResIds.add(R.drawable.cake2);
		stickerResIds.add(R.drawable.cake3);
		stickerResIds.add(R.drawable.cake4);
		stickerResIds.add(R.drawable.cake5);
		stickerResIds.add(R.drawable.cake6);
		stickerResIds.add(R.drawable.cake7);
		stickerResIds.add(R.drawable.cake8);
		stickerResIds.add(R.drawable.cake9);
		stickerResIds.add(R.drawable.cake10);
		stickerResIds.add(R.drawable.cake11);
		stickerResIds.add(R.drawable.cake12);
		stickerResIds.add(R.drawable.cake13);
		stickerResIds.add(R.drawable.cake14);
		stickerResIds.add(R.drawable.cake15);

	}

	private void loadFlowerStickers() {
		stickerResIds.add(R.drawable.flower_1);
		stickerResIds.add(R.drawable.flower_2);
		stickerResIds.add(R.drawable.flower_3);
		stickerResIds.add(R.drawable.flower_4);
		stickerResIds.add(R.drawable.flower_5);
		stickerResIds.add(R.drawable.flower_6);
		stickerResIds.add(R.drawable.flower_7);
		stickerResIds.add(R.drawable.flower_8);
		stickerResIds.add(R.drawable.flower_9);
		stickerResIds.add(R.drawable.flower_10);
		stickerResIds.add(R.drawable.flower_11);
		stickerResIds.add(R.drawable.flower_12);
		stickerResIds.add(R.drawable.flower_13);
		stickerResIds.add(R.drawable.flower_14);
		stickerResIds.add(R.drawable.flower_15);

	}

	private void loadLoveStickers() {
		stickerResIds.add(R.drawable.love1);
		stickerResIds.add(R.drawable.love2);
		stickerResIds.add(R.drawable.love3);
		stickerResIds.add(R.drawable.love4);
		stickerResIds.add(R.drawable.love5);
		stickerResIds.add(R.drawable.love6);
		stickerResIds.add(R.drawable.love7);
		stickerResIds.add(R.drawable.love8);
		stickerResIds.add(R.drawable.love9);
		stickerResIds.add(R.drawable.love10);
		stickerResIds.add(R.drawable.love11);
		stickerResIds.add(R.drawable.love12);
		stickerResIds.add(R.drawable.love13);
		stickerResIds.add(R.drawable.love14);
		stickerResIds.add(R.drawable.love15);

	}

	private void loadSymbolStickers() {
		stickerResIds.add(R.drawable.s1);
		stickerResIds.add(R.drawable.s2);
		stickerResIds.add(R.drawable.s3);
		stickerResIds.add(R.drawable.s4);
		stickerResIds.add(R.drawable.s5);
		stickerResIds.add(R.drawable.s6);
		stickerResIds.add(R.drawable.s7);
		stickerResIds.add(R.drawable.s8);
		stickerResIds.add(R.drawable.s9);
		stickerResIds.add(R.drawable.s10);
		stickerResIds.add(R.drawable.s11);
		stickerResIds.add(R.drawable.s12);
		stickerResIds.add(R.drawable.s13);
		stickerResIds.add(R.drawable.s14);
		stickerResIds.add(R.drawable.s15);

	}

	/**
	 * Replaces ShapeTemplates.templates with the TemplateItems that Gson parses from the stored
	 * lockList JSON; when AppConfig.getString returns null the current list is kept. The reward
	 * listener calls this when a video closes without a reward.
	 */
	public void loadLockList() {
		Gson gson = new Gson();
		String json = AppConfig.getString(this, "lockList");
		if (json != null) {
			ShapeTemplates.templates = new ArrayList<TemplateItem>();
			ShapeTemplates.templates.clear();
			TemplateItem[] list = gson.fromJson(json,
					TemplateItem[].class);
			List<TemplateItem> mlist = Arrays.asList(list);
			ShapeTemplates.templates.addAll(new ArrayList<TemplateItem>(mlist));

		}
	}

	/**
	 * Sizes the mirror view to a width-to-height ratio of y to x inside the screen height left
	 * after reserving 250dp, or 210dp on screens up to 640dp tall; a zero argument changes nothing
	 * except firstLayout. The width is the smaller of that area's height and the screen width, and
	 * the height follows from the screen width; if taller than the area it is clamped to it and
	 * the width rescaled. Example: a 720 px wide screen and a 980 px area with y = x = 1 give a
	 * 720 x 720 mirror.
	 */
	public void setImageSize(int y, int x) {

		if (y != 0 && x != 0) {
			ratioY = y;
			ratioX = x;
			int height = ImageUtils.getScreenHeightDp(this) > 640 ? 250 : 210;
			toolbarContainer.invalidate();
			imageContainer.invalidate();
			int size = ImageUtils.dpToPx(this,
					ImageUtils.getScreenHeightDp(this) - height);
			int screenWidth = ImageUtils.getScreenWidth(this);

			float ratio = (float) y / x;
			int widthA = size > screenWidth ? screenWidth : size;
			int heightA = (int) (screenWidth * ((float) x / y) + 0.5f);
			if (heightA > size) {
				heightA = heightA - (heightA - size);
				widthA = (int) ((heightA) * ratio + 0.5);
			}
			mirrorView.invalidate();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mirrorView
					.getLayoutParams();
			params.width = widthA;
			params.height = heightA;
			mirrorWidth = widthA;
			mirrorHeight = heightA;
			// Spare height in dp after subtracting the mirror and 130dp of bars; a quarter of it
			// becomes extra bottom margin on the first call only, so 740dp of screen and a 360dp
			// mirror leave 250dp spare and add 62dp, the integer quarter.
			int extraHeight = ImageUtils.getScreenHeightDp(this)
					- 130
					- ImageUtils.pxToDp(this, heightA);
			imageContainer.invalidate();

			if (extraHeight > 0) {
				RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) imageContainer
						.getLayoutParams();
				if (lparam != null) {
					int margin = ImageUtils.dpToPx(this, extraHeight / 4);
					lparam.bottomMargin = lparam.bottomMargin
							+ (firstLayout ? margin : 0);

				}
			}
		}
		firstLayout = false;
	}

	/**
	 * Calls show() on interstitialAd only when it is non-null and isAdLoaded() returns true.
	 */
	@Override
	public void onAdLoaded(Ad ad) {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}

	}

	/**
	 * Failures to load the interstitial are ignored, so no ad appears and nothing is retried.
	 */
	@Override
	public void onError(Ad ad, AdError error) {

	}

	/**
	 * Builds a full-screen dialog for composing a text sticker and forces the soft keyboard open.
	 * The font and colour lists share the space below the input and are swapped by the font,
	 * colour and keyboard buttons. Font and colour are fields, so a sticker made in a later dialog
	 * reuses the last choices unless the user picks again; Done turns the text into a sticker on
	 * imageContainer.
	 */
	protected void showTextDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.text_layout);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		im = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		final TextView previewText = new TextView(this);
		textInput = (EditText) dialog.findViewById(R.id.edittext);
		textInput.requestFocus();

		fontListLayout = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
		fontListLayout.setVisibility(View.GONE);

		fontGrid = (GridView) dialog.findViewById(R.id.gvfontlist);
		fontGrid.setAdapter(new FontAdapter(this, fontFiles));

		fontGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Loads the typeface from the asset path at the tapped index; fontFiles is also
				// the array handed to FontAdapter.
				selectedTypeface = Typeface.createFromAsset(getAssets(),
						fontFiles[position]);
				textInput.setTypeface(selectedTypeface);
				previewText.setTypeface(selectedTypeface);

			}

		});

		colorListLayout = (LinearLayout) dialog.findViewById(R.id.lycolorlist);
		colorListLayout.setVisibility(View.GONE);

		colorGrid = (GridView) dialog.findViewById(R.id.gvcolorlist);
		final ArrayList list = createColorList();
		// Each colour from createColorList becomes an empty TextView cell colorCellSize pixels
		// square, painted with that colour.
		ArrayAdapter adapter = new ArrayAdapter<Integer>(getApplicationContext(),
				android.R.layout.simple_list_item_1, list) {
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView v = (TextView) super.getView(position, convertView,
						parent);
				v.setBackgroundColor((Integer) list.get(position));
				v.setText("");
				v.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				AbsListView.LayoutParams params = (AbsListView.LayoutParams) v
						.getLayoutParams();
				params.width = colorCellSize;
				params.height = colorCellSize;
				v.setLayoutParams(params);
				v.requestLayout();
				return v;
			}
		};
		colorGrid.setAdapter(adapter);

		colorGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				textColor = (Integer) parent.getItemAtPosition(position);
				textInput.setTextColor(textColor);
				previewText.setTextColor(textColor);
			}

		});
		keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);
		keyboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
				fontListLayout.setVisibility(View.GONE);
				colorListLayout.setVisibility(View.GONE);
			}
		});
		fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
		fontStyleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fontListLayout.setVisibility(View.VISIBLE);
				colorListLayout.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
			}
		});
		colorPickerButton = (ImageView) dialog.findViewById(R.id.iv_color);
		colorPickerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
				colorListLayout.setVisibility(View.VISIBLE);
				fontListLayout.setVisibility(View.GONE);
			}
		});
		gravityButton = (ImageView) dialog.findViewById(R.id.iv_gravity);
		gravityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// gravityMode cycles 0 to 1 to 2 and back, aligning right, then left, then centre,
				// each time showing the icon of the new alignment; being a field, the cycle
				// resumes where the previous dialog left it.
				if (gravityMode == 0) {
					gravityMode = 1;
					gravityButton.setImageDrawable(getResources().getDrawable(
							R.drawable.alignright));
					textInput.setGravity(Gravity.RIGHT);
					previewText.setGravity(Gravity.RIGHT);
				} else if (gravityMode == 1) {
					gravityButton.setImageDrawable(getResources().getDrawable(
							R.drawable.alignleft));
					textInput.setGravity(Gravity.LEFT);
					previewText.setGravity(Gravity.LEFT);
					gravityMode = 2;
				} else if (gravityMode == 2) {
					gravityMode = 0;
					gravityButton.setImageDrawable(getResources().getDrawable(
							R.drawable.aligncenter));
					textInput.setGravity(Gravity.CENTER);
					previewText.setGravity(Gravity.CENTER);
				}
			}
		});
		doneButton = (ImageView) dialog.findViewById(R.id.iv_done);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String text = textInput.getText().toString();
				// matches("") is true only for an empty string, so text made only of spaces still
				// becomes a sticker.
				if (text.matches("")) {
					Toast.makeText(TemplateMirrorActivity.this, "Please enter text First",
							Toast.LENGTH_SHORT).show();
				} else {
					// The sticker is 250 by 200 pixels and copies the input's gravity, so the
					// alignment shown in the dialog carries over; selectedTypeface is null until a
					// font has been tapped in some dialog.
					textSticker = new TextStickerView(
							getApplicationContext(), stickerEventListener);
					textSticker
							.setLayoutParams(new FrameLayout.LayoutParams(250,
									200));
					textSticker.setText(text);
					textSticker.setFontStyle(selectedTypeface);
					textSticker.setColor(textColor);
					textSticker.setTextGravity(textInput.getGravity());
					// A random id made non-negative by negation; Integer.MIN_VALUE stays negative
					// because its negation overflows.
					Random rnd = new Random();
					stickerViewId = rnd.nextInt();
					if (stickerViewId < 0) {
						stickerViewId = -stickerViewId;
					}
					textSticker.setId(stickerViewId);
					stickerViewIds.add(stickerViewId);
					textSticker
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									((TextStickerView) v).setControlItemsHidden(false);
								}
							});
					// hideStickerControls runs right after adding, so the new sticker starts with
					// its handles hidden until it is tapped.
					imageContainer.addView(textSticker);
					hideStickerControls();
					dialog.dismiss();
				}

			}

		});

		dialog.show();

		// Copies the shown window's attributes and widens them to fill the screen in both
		// directions.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;

		window.setAttributes(lp);

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

	/**
	 * Opens a translucent sticker picker with the cake set shown first. Each category button
	 * clears stickerResIds, refills it and sets a new adapter on it. Tapping a sticker adds an
	 * ImageStickerView with that drawable to imageContainer under a random non-negative id, clears
	 * the list and closes the dialog.
	 */
	public void showStickerDialog() {

		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sticker_dialog);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		ImageView backButton = (ImageView) dialog
				.findViewById(R.id.back_dialog);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		final ImageView cakebutton = (ImageView) dialog
				.findViewById(R.id.c1);
		final ImageView flowerbutton = (ImageView) dialog
				.findViewById(R.id.c2);
		final ImageView lovebutton = (ImageView) dialog
				.findViewById(R.id.c3);
		final ImageView symbolButton = (ImageView) dialog
				.findViewById(R.id.c4);
		stickerResIds = new ArrayList<Integer>();
		final GridView stickerGrid = (GridView) dialog
				.findViewById(R.id.gridStickerList);
		loadCakeStickers();
		stickerAdapter = new StickerGridAdapter(getApplicationContext(),
				stickerResIds);
		stickerGrid.setAdapter(stickerAdapter);
		cakebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerResIds.clear();
				loadCakeStickers();
				stickerAdapter = new StickerGridAdapter(
						getApplicationContext(), stickerResIds);
				stickerGrid.setAdapter(stickerAdapter);

			}
		});
		flowerbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerResIds.clear();
				loadFlowerStickers();
				stickerAdapter = new StickerGridAdapter(
						getApplicationContext(), stickerResIds);
				stickerGrid.setAdapter(stickerAdapter);

			}
		});

		lovebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerResIds.clear();
				loadLoveStickers();
				stickerAdapter = new StickerGridAdapter(
						getApplicationContext(), stickerResIds);
				stickerGrid.setAdapter(stickerAdapter);

			}
		});
		symbolButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerResIds.clear();
				loadSymbolStickers();
				stickerAdapter = new StickerGridAdapter(
						getApplicationContext(), stickerResIds);
				stickerGrid.setAdapter(stickerAdapter);

			}
		});
		stickerGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				imageSticker = new ImageStickerView(getApplicationContext(),
						stickerEventListener);
				// The resource is read before stickerResIds is cleared below, since position
				// indexes that list.
				selectedStickerRes = stickerResIds.get(position);
				imageSticker.setImageResource(selectedStickerRes);
				Random rnd = new Random();
				stickerViewId = rnd.nextInt();
				if (stickerViewId < 0) {
					stickerViewId = -stickerViewId;
				}
				imageSticker.setId(stickerViewId);
				stickerViewIds.add(stickerViewId);
				imageSticker
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								((ImageStickerView) view).setControlItemsHidden(false);
							}
						});
				imageContainer.addView(imageSticker);
				hideStickerControls();
				stickerResIds.clear();
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		// Only request code 1 with RESULT_OK and data is handled: the uri comes from getData, or
		// from ResultUriExtractor when getData is null and extras exist, and is recorded in
		// imageUri with usingAppBitmap cleared.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				Uri uri = data.getData();
				if (uri == null) {
					if (data.getExtras() != null) {
						uri = ResultUriExtractor.extractResultUri(data);
					}
				}
				imageUri = uri;
				usingAppBitmap = false;
				break;

			}
		}
		// Result code 256 is checked on its own, whatever the request code or data.
		if (resultCode == 256) {
			returnedFromEditor = true;
		}
	}

	/**
	 * Finishes through super, then opens S_SplashActivity, the home screen.
	 */
	public void onBackPressed() {

		super.onBackPressed();
		Intent i = new Intent(TemplateMirrorActivity.this,
				S_SplashActivity.class);
		startActivity(i);

	}

	/**
	 * Order matters: the ad objects and the waiting dialog exist before any panel can start the
	 * reward flow. The picture comes from an image shared with ACTION_SEND, else from a uri string
	 * extra, else from the application shared bitmap; outside the share case, finding neither uri
	 * nor bitmap toasts and finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template_mirror);
		loadInterstitialAd();
		createProgressDialog();
		// The reward listener keeps a reference to this activity and reads and writes its fields
		// directly.
		rewardedVideoAd = new RewardedVideoAd();
		rewardedVideoAd.setRewardedVideoAdListener(new TemplateMirrorRewardListener(this));
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (imageUri == null) {
					Toast.makeText(this, R.string.no_image, Toast.LENGTH_SHORT)
							.show();
					finish();
				}

			}
		} else {

			String uriString = intent.getStringExtra("uri");
			if (uriString != null) {
				imageUri = Uri.parse(uriString);
			} else {
				mirrorBitmap = StyleInstaMirrorApplication
						.getSharedBitmap();
				if (mirrorBitmap != null) {
					usingAppBitmap = true;
				}
			}
			if (imageUri == null && mirrorBitmap == null) {
				Toast.makeText(this, "load image failed", Toast.LENGTH_SHORT)
						.show();
				finish();
				return;
			}
		}
		// Must precede loadImageFromUri and the shared bitmap's setup, which rely on mirrorWidth and
		// on mirrorView.
		initViews();
		if (imageUri != null) {
			loadImageFromUri(imageUri);
		} else if (mirrorBitmap != null) {
			// The shared bitmap is already decoded, so it is framed right away instead of going
			// through BitmapLoader.
			mirrorView.setPictureImageBitmap(mirrorBitmap);
			mirrorView
					.setupFrame(null, mirrorWidth, mirrorHeight);
			mirrorView.setVisibility(View.VISIBLE);
		}
		adjustLayoutForScreen();
		toggle3dTemplatePanel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Every bitmap this screen held, including the application shared one, is released here.
		releaseResources();

	}

	// Lets the reward listener apply a template chosen in this activity.
	static void applyTemplate(TemplateMirrorActivity activity, FilterItem item) {
		activity.applyMirrorTemplate(item);
	}

	// Lets the reward listener reach the interstitial ad of this activity.
	static InterstitialAd getInterstitialAd(TemplateMirrorActivity activity) {
		return activity.interstitialAd;
	}

	/**
	 * Last choice of the item selector, saved by hideAllPanels before that view is removed.
	 */
	private int selectedItemIndex;
	private ItemSelectorView itemSelectorView;
	/**
	 * Colour of the next text sticker; white until a swatch is tapped and kept between text
	 * dialogs.
	 */
	private int textColor = Color.WHITE;
	/**
	 * Alignment step: 0 means the next gravity tap aligns right, 1 left and 2 centre.
	 */
	private int gravityMode = 0;

	/**
	 * Asset file names passed to Typeface.createFromAsset; asset paths are case-sensitive, so the
	 * mixed .ttf and .TTF endings must match the files exactly.
	 */
	String[] fontFiles = new String[] { "font1.ttf", "font2.ttf", "font3.ttf",
			"font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf", "font12.ttf",
			"font14.TTF", "font16.TTF", "font17.ttf", "font20.ttf" };

	private ImageView colorPickerButton;
	private ImageView gravityButton;
	private ImageView doneButton;

	private View bottomBorderButton;

}
