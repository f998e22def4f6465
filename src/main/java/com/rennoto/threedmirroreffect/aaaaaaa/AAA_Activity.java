/*
 * Hosts the 3D mirror editor screen. It takes a picture from a share intent, a "uri" string extra
 * or a bitmap held by StyleInstaMirrorApplication, sizes a MirrorView as a square fitted to the
 * screen, and lets the user pick mirror frame templates from a horizontal list and filters from a
 * FilterBar. The template list is a static list persisted as JSON in AppConfig, and
 * RewardAdListener also reads and changes it through selectedIndex and the reward fields. onCreate
 * must run initViews before handleIntent. Saving captures the mirror into a static bitmap for
 * ImageEditingActivity and then starts loading an interstitial ad.
 */
package com.rennoto.threedmirroreffect.aaaaaaa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rennoto.threedmirroreffect.Activities.ImageEditingActivity;
import com.rennoto.threedmirroreffect.Activities.TemplateMirrorActivity;
import com.rennoto.threedmirroreffect.Filters.FilterBar;
import com.rennoto.threedmirroreffect.Filters.ImageFilter;
import com.rennoto.threedmirroreffect.AppContent.MirrorView.MirrorView;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.StyleInstaMirrorApplication;
import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.MaskCallback;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;
import com.rennoto.threedmirroreffect.BitmapLoader;
import com.rennoto.threedmirroreffect.ImageUtils;
import com.rennoto.threedmirroreffect.BitmapCallback;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;
import com.rennoto.threedmirroreffect.pubads.PublisherInterstitial;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.MirrorAdapter;
import model.MirrorItem;

public class AAA_Activity extends AppCompatActivity implements OnClickListener {

    /**
     * Shared by every instance and by RewardAdListener, and positions in this list are the indices
     * applyLayoutType switches on. loadTemplates swaps in a new list object, so an adapter built
     * earlier keeps the old one until setupTemplateList runs again.
     */
    public static ArrayList<MirrorItem> templates = new ArrayList<MirrorItem>();




    private FrameLayout imageContainer;

    private ImageView saveButton;


    Uri imageUri;
    Bitmap bitmap;

    MirrorView mirrorView;
    /**
     * Position last tapped in the frame list; applyLayoutType and RewardAdListener both read it.
     */
    int selectedIndex;

    private HorizontalListView effectList;
    private HorizontalListView frameList;

    /**
     * Mirror size in pixels, 500 until setImageSize replaces it with the fitted size, and passed
     * to every setupFrame call.
     */
    private int mirrorWidth = 500;
    private int mirrorHeight = 500;

    FilterBar filterBar;
    /**
     * Filter position kept across FilterBar instances, because toggleFilterBar builds a new bar
     * each time it opens one.
     */
    private int selectedFilter;
    private MirrorAdapter templateAdapter;

    /**
     * Last aspect-ratio inputs accepted by setImageSize; both start at 1.
     */
    int imageHeight = 1;
    int imageWidth = 1;
    private RelativeLayout effectContainer;
    /**
     * Cleared at the end of the first setImageSize call, so the container's bottom margin is
     * extended only once.
     */
    private boolean firstLayout = true;
    private int bottomMarginDp = 2;
    private PublisherInterstitial interstitialAd;

    ProgressDialog progressDialog;
    /**
     * Written by RewardAdListener: rewardFailed records whether the last rewarded video failed to
     * load, and a false rewardPending makes the next load dismiss progressDialog and start the ad.
     */
    boolean rewardPending = true;
    boolean rewardFailed = false;


    FrameLayout bottomTemplate;
    FrameLayout filterButton;


    /**
     * Draws the layout at its current on-screen size into a new ARGB_8888 bitmap. A layout not yet
     * measured has zero width or height, and Bitmap.createBitmap throws for that.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        final Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(),layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;
    }


    private void loadPicture(Uri uri) {
        // Requests at least the current mirror width. handleIntent calls this before setImageSize,
        // so mirrorWidth is still 500 here, and a quality size of, say, 300 becomes 500.
        int size = ImageUtils.getImageQualitySize() > mirrorWidth ? ImageUtils.getImageQualitySize() : mirrorWidth;

        BitmapLoader.loadBitmap(AAA_Activity.this, uri, size, new BitmapCallback() {

            @Override
            public void onBitmapLoaded(Bitmap loadedBitmap) {
                // A null result is ignored and leaves the view as it was; otherwise the frame is
                // set up with the mirror size that is current when the callback runs.
                if ((mirrorView != null) && (loadedBitmap != null)) {
                    bitmap = loadedBitmap;
                    mirrorView.setPictureImageBitmap(bitmap);
                    mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
                    mirrorView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /*
     *   Ad
     */

    private void initAd() {
        // The listener shows the ad as soon as it loads, so loading starts only through showAd.
        interstitialAd = new PublisherInterstitial(this);
        interstitialAd.setListener(new PublisherInterstitial.InterstitialListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing on load means each load started by showAd ends in a display once it
                // succeeds.
                interstitialAd.show();
                Log.e("adload finish", " ");
            }

            @Override
            public void onAdFailed(String errorInfo) {
                super.onAdFailed(errorInfo);

                Log.e("error", " " + errorInfo);
            }

            @Override
            public void onAdClosed() {
                // Closing an ad loads no other; the next save loads and shows one.
                super.onAdClosed();
            }
        });

    }

    private void showAd() {
        // A new request is skipped while one is still loading, so repeated saves do not stack
        // loads.
        if (interstitialAd != null && !interstitialAd.isLoading()) {
            Log.e("adload start", " ");
            interstitialAd.loadAd();
        }
    }

    /*
     *  Filter  Bar
     */

    private void toggleFilterBar() {
        // An open bar is dismissed and dropped rather than hidden; the next open builds a new one
        // from the current bitmap and selectedFilter.
        if (filterBar != null) {
            if (filterBar != null) {
                filterBar.dismiss();
            }
            filterBar = null;
        } else {
            RelativeLayout.LayoutParams layoutParams;

            layoutParams = ((RelativeLayout.LayoutParams) effectContainer.getLayoutParams());
            // Reads effectContainer, so this branch needs it assigned, and onCreate assigns it
            // only after initViews.
            layoutParams.bottomMargin = ImageUtils.dpToPx(AAA_Activity.this, bottomMarginDp);


            if (filterBar == null) {
                filterBar = new FilterBar(this);
                filterBar.setSrcBitmap(bitmap);
                filterBar.setSelectPos(selectedFilter);
                filterBar.setOnMask(new MaskCallback() {
                });
                // Closing through the bar's own control also drops the reference, so the next
                // toggle opens a fresh bar instead of dismissing.
                filterBar.closeListener = new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (filterBar != null) {
                            filterBar.dismiss();
                        }
                        filterBar = null;
                    }
                };
                filterBar.setOnFilterBarViewListener(new FilterBar.FilterBarListener() {

                    @Override
                    public void onFilterSelected(FilterItem filter, String filterKey, int count, int position) {

                        ImageFilter imageFilter;
                        if (filter != null) {
                            // Stored so a rebuilt bar reopens on the same filter; a null item
                            // changes nothing.
                            selectedFilter = filterBar.getSelectPos();
                            imageFilter = (ImageFilter) filter;
                            mirrorView.setFilter(imageFilter);
                        }
                    }
                });
            }

            // A bar created here has no layout params yet, so full-width, wrap-content params are
            // made and then pinned to the bottom.
            FrameLayout.LayoutParams filterBarParam = (FrameLayout.LayoutParams) filterBar.getLayoutParams();
            if (filterBarParam == null) {
                filterBarParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            filterBarParam.gravity = Gravity.BOTTOM;

            // The bar is added only if it is not already a child, so reopening does not add it
            // twice.
            if (effectContainer.indexOfChild(filterBar) < 0) {
                effectContainer.addView(filterBar, filterBarParam);
            }
            if (filterBar != null) {
                filterBar.setVisibility(View.VISIBLE);
            }

        }
    }

    private void initViews() {
        // Creating a bar here makes the refreshFilterBar call at the end of this method take the
        // dismiss branch of toggleFilterBar. Without it, that call would open a bar and read
        // effectContainer, which is still null at that point of onCreate.
        filterBar = new FilterBar(this);
        saveButton = (ImageView) findViewById(R.id.save);
        imageContainer = (FrameLayout)findViewById(R.id.image_container);

        effectList = (HorizontalListView) findViewById(R.id.hlv_select_effect);
        frameList = (HorizontalListView) findViewById(R.id.hlv_select_frame);


        bottomTemplate = (FrameLayout) findViewById(R.id.bottom_template3d);
        filterButton = (FrameLayout) findViewById(R.id.bottom_filter);

        mirrorView = (MirrorView) findViewById(R.id.size);


        bottomTemplate.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);





        // The default templates are written only while LOCK_KEY is false. resetTemplates sets it
        // true, so later launches reuse the saved "lockList" JSON, including any state changed
        // since.
        if (!AppConfig.getBoolean(AAA_Activity.this, "LOCK_KEY")) {

            resetTemplates();
            saveTemplates();
        }

        // Reloading right after saving puts the deserialized copy into templates, and the adapter
        // is then built from that copy.
        loadTemplates();
        setupTemplateList();
        refreshFilterBar();
    }

    final void saveTemplates() {

        Gson gson = new Gson();
        // The whole list is serialized, so the state of every entry is stored together under
        // "lockList".
        String templateListJson = gson.toJson(templates);
        AppConfig.putString(AAA_Activity.this, "lockList", templateListJson);
    }
    private void refreshFilterBar() {
        toggleFilterBar();
    }


      /*
     *    List
     */

    final void setupTemplateList() {
        // A new adapter is built on each call because loadTemplates may have replaced the
        // templates list object.
        templateAdapter = new MirrorAdapter(AAA_Activity.this, templates);
        frameList.setAdapter(templateAdapter);
        frameList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                selectedIndex = position;
                templateAdapter.setSelected(position);
                templateAdapter.notifyDataSetChanged();

                // An entry with status 0 does not change the layout here; without a network
                // connection only a toast is shown. Any other status applies the layout for the
                // tapped index.
                if (templates.get(position).getStatus() == 0) {


                    if (AppConfig.isNetworkAvailable(AAA_Activity.this)) {
                    } else {
                        Toast.makeText(AAA_Activity.this, "Please Turn on Internet Connection to Unlock Frame", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    applyLayoutType();
                }
                templateAdapter.notifyDataSetChanged();
            }
        });
    }
/*
     *  template Frame  Items
     */

    private void resetTemplates() {
        // Each shape adds two consecutive entries, giving 32 in all: positions 0 and 1 are heart2,
        // 2 and 3 are book, and so on. The branches of applyLayoutType must follow the same order.
        templates.clear();

        templates.add(new MirrorItem(1, "shape/heart2/l.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/heart2/r.png", "shape/heart2/r-blue.png"));


        templates.add(new MirrorItem(1, "shape/book/l.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/book/r.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/heart/l.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/heart/r.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/cover/l.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/cover/r.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/shield/l.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/shield/r.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/double_heart/l.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/double_heart/r.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/triangle/l.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/triangle/r.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/leaf/l.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/leaf/r.png", "shape/heart2/l-blue.png"));

        templates.add(new MirrorItem(1, "shape/clock/l.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/clock/r.png", "shape/heart2/l-blue.png"));

        templates.add(new MirrorItem(1, "shape/fly/r.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/fly/l.png", "shape/heart2/l-blue.png"));

        templates.add(new MirrorItem(1, "shape/window/r.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/window/l.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/apple/r.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/apple/l.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/pages/r.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/pages/l.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/screen/r.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/screen/l.png", "shape/heart2/l-blue.png"));

        templates.add(new MirrorItem(1, "shape/double_circle/r.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/double_circle/l.png", "shape/heart2/l-blue.png"));


        templates.add(new MirrorItem(1, "shape/circle/r.png", "shape/heart2/l-blue.png"));
        templates.add(new MirrorItem(1, "shape/circle/l.png", "shape/heart2/l-blue.png"));


        // Marks the defaults as written, so initViews skips this reset on later runs.
        AppConfig.putBoolean(AAA_Activity.this, "LOCK_KEY", true);
    }


    /*
     *   handle  Intent
     */

    private void handleIntent() {
        Intent intent = getIntent();
        final String action = intent.getAction();
        String type = intent.getType();

        // A share intent must carry an image MIME type and an EXTRA_STREAM Uri; a missing Uri
        // shows a toast and finishes the activity.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM); // get image
                if (imageUri != null) { // if image not null
                    AAA_Activity.this.imageUri = imageUri;
                } else { // if image not found
                    Toast.makeText(this, R.string.no_image, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else {
            // Otherwise the picture comes from a "uri" string extra, or failing that from the
            // bitmap held by StyleInstaMirrorApplication.
            String path = intent.getStringExtra("uri");
            if (path != null) {
                imageUri = Uri.parse(path);
            } else {
                bitmap = StyleInstaMirrorApplication.getSharedBitmap();

                if (bitmap != null) {
                    mirrorView.setPictureImageBitmap(bitmap);
                }
            }

            // With neither a Uri nor a shared bitmap there is nothing to show, so the activity
            // finishes and stops here.
            if ((imageUri == null) && (bitmap == null)) {
                Toast.makeText(AAA_Activity.this, "load image failed", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        if (imageUri != null) {
            loadPicture(imageUri);
        }
        // A 1:1 ratio sizes the mirror as a square before any frame setup uses mirrorWidth and
        // mirrorHeight.
        setImageSize(1, 1);
        // Only the shared-bitmap path sets up the frame here; the Uri path does it in the callback
        // of loadPicture.
        if (imageUri == null && bitmap != null) {
            mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
        }
    }

    /*
     *   Applies the mirror layout of the selected frame.
     */

    final void applyLayoutType() {
        // Each index maps to one layout type and then rebuilds the frame at the current mirror
        // size; an index with no branch leaves the layout unchanged. For example, tapping position
        // 3 selects THREE_BOOK_R.
        if (selectedIndex == 0) {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART2);
            mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
        } else if (selectedIndex == 1) {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART2_R);
            mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
        } else if(selectedIndex==2){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_BOOK);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        } else if (selectedIndex==3){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_BOOK_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==4){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==5){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==6){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_COVER);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==7){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_COVER_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==8){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SHIELD);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==9){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SHIELD_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==10){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_HEART);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==11){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_HEART_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==12){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_TRIANGLE);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==13){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_TRIANGLE_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==14){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_YEZI);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==15){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_YEZI_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==16){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CLOCK);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==17){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CLOCK_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==18){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_FLY);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==19){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_FLY_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }

        else if (selectedIndex==20){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_WINDOW);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==21){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_WINDOW_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==22){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_APPLE);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==23){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_APPLE_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }

        else if (selectedIndex==24){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_PAGES);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==25){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_PAGES_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==26){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SCREEN);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==27){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SCREEN_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==28){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_CIRCLE);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==29){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_CIRCLE_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==30){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CIRCLE);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if(selectedIndex==31){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CIRCLE_R);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }
        else if (selectedIndex==32){
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SIYE);
            mirrorView.setupFrame(null,mirrorWidth,mirrorHeight);
        }


    }


    /*
      *   Sizes the mirror view to the given aspect ratio.
      */

    public void setImageSize(int width, int height) {
        // A zero width or height skips all sizing but still clears firstLayout.
        if ((width != 0) && (height != 0)) {
            imageWidth = width;
            imageHeight = height;
            // Vertical space reserved for the other controls is 250 dp on screens taller than 640
            // dp and 210 dp otherwise.
            int overhead = ImageUtils.getScreenHeightDp(AAA_Activity.this) > 640 ? 250 : 210;
            int layoutContainerHeight = ImageUtils.dpToPx(AAA_Activity.this, ImageUtils.getScreenHeightDp(AAA_Activity.this) - overhead);
            int layoutContainerWidth = ImageUtils.getScreenWidth(AAA_Activity.this);
            float ratio = (float) width / (float) height;
            // The width starts as the smaller container side, and the height follows the full
            // container width times height/width. Example: a 720 px wide, 1100 px tall container
            // with 1:1 gives 720 by 720; with 1:2 the height of 1440 exceeds 1100, so it is cut to
            // 1100 and the width becomes 550.
            int imageTargetWidth = layoutContainerHeight > layoutContainerWidth ? layoutContainerWidth : layoutContainerHeight;
            int imageTargetHeight = (int) (layoutContainerWidth * ((float) height / (float) width) + 0.5f);
            if (imageTargetHeight > layoutContainerHeight) {
                // This reduces to layoutContainerHeight, which clamps the height; the width is
                // then derived back from the ratio.
                imageTargetHeight = (int) (imageTargetHeight - (imageTargetHeight - layoutContainerHeight));
                imageTargetWidth = (int) (imageTargetHeight * ratio + 0.5);
            }
            mirrorView.invalidate();
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
            param.width = imageTargetWidth;
            param.height = imageTargetHeight;
            // Stored so later setupFrame calls use the fitted size.
            mirrorWidth = imageTargetWidth;
            mirrorHeight = imageTargetHeight;
            int topOffset = 130;

            // Space left below the mirror in dp, assuming 130 dp above it; a quarter of it is
            // added to the container's bottom margin on the first layout only. Example: an 800 dp
            // screen with a 360 dp mirror leaves 310 dp, and 310 / 4 = 77 dp is added by integer
            // division.
            int bottomOffset = ImageUtils.getScreenHeightDp(AAA_Activity.this) - topOffset - ImageUtils
                    .pxToDp(AAA_Activity.this, imageTargetHeight);
            if (bottomOffset > 0) {
                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
                if (containerParams != null) {
                    int topOverhead = ImageUtils.dpToPx(AAA_Activity.this, bottomOffset / 4);
                    containerParams.bottomMargin = containerParams.bottomMargin + (firstLayout ? topOverhead : 0);
                }
            }
        }

        firstLayout = false;
    }

    public void loadTemplates() {
        Gson gson = new Gson();
        String json = AppConfig.getString(AAA_Activity.this, "lockList");
        // With no saved JSON the current list is kept as it is; otherwise it is replaced by a new
        // list holding the deserialized entries.
        if (json != null) {
            templates = new ArrayList<MirrorItem>();
            templates.clear();
            // Arrays.asList gives a fixed-size view over the array, so its contents are copied
            // into a growable ArrayList.
            List<MirrorItem> sel = Arrays.asList(gson.fromJson(json, MirrorItem[].class));
            templates.addAll(new ArrayList<MirrorItem>(sel));
        }
    }

    /*
     *   onClick  Events
     */

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.save:
                // The capture is handed over through a static field before ImageEditingActivity
                // starts; then an interstitial load begins, and the ad shows itself once loaded.
                TemplateMirrorActivity.savedBitmap=captureLayout(mirrorView);
                Intent intent=new Intent(AAA_Activity.this,ImageEditingActivity.class);
                startActivity(intent);
                showAd();
                break;
            case R.id.bottom_template3d:
                // Hides and closes the filter panel and effect list, and toggles the frame list.
                effectContainer.setVisibility(View.GONE);
                if (filterBar != null) toggleFilterBar();
                effectList.setVisibility(View.GONE);
                if (frameList.getVisibility() == View.GONE) {
                    frameList.setVisibility(View.VISIBLE);
                } else {
                    frameList.setVisibility(View.GONE);
                }

                break;

            case R.id.bottom_filter:
                // Opening filters always hides the frame list. The effect container and the filter
                // bar are toggled separately, each flipping from its own current state.
                frameList.setVisibility(View.GONE);

                if (effectContainer.getVisibility() == View.GONE) {

                    effectContainer.setVisibility(View.VISIBLE);
                } else {
                    effectContainer.setVisibility(View.GONE);
                }

                toggleFilterBar();
                break;


            default:
                break;

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaa);
        // initViews must come first because handleIntent uses mirrorView. effectContainer is
        // assigned only after initViews, so the opening branch of toggleFilterBar may run only
        // after that point.
        initViews();
        initAd();
        effectContainer  = (RelativeLayout)findViewById(R.id.effect);
        handleIntent();
    }




}
