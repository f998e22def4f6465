/*
 * Shows a picture inside a selectable mirror-shaped frame, keeps some frames locked until a
 * rewarded ad pays out, and hands a snapshot of the framed picture to the editing screen. onCreate
 * runs initViews, then loadRewardAd, then handleIntent. initViews builds or restores the frame
 * list and wires taps. handleIntent finds the picture and sizes the view through adjustLayout.
 * Frame taps either apply a layout through applyLayoutType or start the rewarded-ad flow. The ad
 * callbacks mark the chosen frame unlocked, persist the list as JSON through AppConfig and refresh
 * the adapter. The tap handler and the ad callbacks share the static mirrorList, selectedIndex and
 * the pendingShow flag.
 */
package com.rennoto.threedmirroreffect.AppContent.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rennoto.threedmirroreffect.BitmapCallback;
import com.rennoto.threedmirroreffect.BitmapLoader;
import com.rennoto.threedmirroreffect.AppContent.MirrorView.MirrorView;
import com.rennoto.threedmirroreffect.ImageUtils;
import com.rennoto.threedmirroreffect.StyleInstaMirrorApplication;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import json.JsonConverter;
import adapter.MirrorAdapter;
import model.MirrorItem;
import rewarded.RewardAd;
import rewarded.RewardAdListener;
import rewarded.RewardItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also acts as the click listener for the save button; the back button gets its own anonymous
 * listener in onCreate.
 */
public class MirrorActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Static, so the list outlives this activity instance. loadLockList swaps in a new list
     * object, so the adapter has to be handed the list again through setItems after each reload.
     */
    public static ArrayList<MirrorItem> mirrorList = new ArrayList<>();
    MirrorView mirrorView;
    private ImageView saveButton;
    /**
     * Position of the last tapped frame, locked or not. The reward callbacks use it to decide
     * which item to unlock, so it must not change while an ad is showing.
     */
    int selectedIndex;
    private FrameLayout imageContainer;
    Uri imageUri;
    /**
     * Starts at 500 by 500 until adjustLayout replaces both values with the computed view size.
     */
    private int mirrorWidth = 500;
    private int mirrorHeight = 500;
    /**
     * Lets adjustLayout add the extra bottom margin only once, so later calls don't keep growing
     * it.
     */
    private boolean firstLayout = true;
    Bitmap bitmap;
    private InterstitialAd interstitialAd;
    private MirrorAdapter adapter;
    private HorizontalListView frameListView;
    private RewardAd rewardAd;
    private ProgressDialog progressDialog;
    /**
     * True means no tap is waiting for an ad. showRewardAd sets it false when no ad is ready, and
     * onAdLoaded or onAdDismissed then shows the ad and set it back to true.
     */
    private boolean pendingShow = true;
    /**
     * Set when the user earns a reward and cleared when the ad is dismissed. showRewardAd reads it
     * to decide whether to request a new ad.
     */
    private boolean rewardEarned = false;

    /**
     * Maps the list position to a MirrorView layout. Even positions are the left-hand variant and
     * odd positions the matching _R variant, in the same order as populateFrames adds the
     * l.png/r.png pairs. For example, position 7 gives THREE_COVER_R, which pairs with
     * shape/cover/r.png.
     */
    private void applyLayoutType() {

        if (selectedIndex == 0)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART2);
        }
        else if (selectedIndex == 1)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART2_R);
        }
        else if (selectedIndex == 2)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_BOOK);
        }
        else if (selectedIndex == 3)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_BOOK_R);
        }
        else if (selectedIndex == 4)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART);
        }
        else if (selectedIndex == 5)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_HEART_R);
        }
        else if (selectedIndex == 6)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_COVER);
        }
        else if (selectedIndex == 7)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_COVER_R);
        }
        else if (selectedIndex == 8)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SHIELD);
        }
        else if (selectedIndex == 9)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SHIELD_R);
        }

        else if (selectedIndex == 10)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_HEART);
        }
        else if (selectedIndex == 11)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_HEART_R);
        }
        else if (selectedIndex == 12)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_TRIANGLE);
        }
        else if (selectedIndex == 13)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_TRIANGLE_R);
        }
        else if (selectedIndex == 14)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_YEZI);
        }
        else if (selectedIndex == 15)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_YEZI_R);
        }
        else if (selectedIndex == 16)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CLOCK);
        }
        else if (selectedIndex == 17)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CLOCK_R);
        }
        else if (selectedIndex == 18)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_FLY);
        }
        else if (selectedIndex == 19)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_FLY_R);
        }
        else if (selectedIndex == 20)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_WINDOW);
        }
        else if (selectedIndex == 21)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_WINDOW_R);
        }
        else if (selectedIndex == 22)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_APPLE);
        }
        else if (selectedIndex == 23)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_APPLE_R);
        }
        else if (selectedIndex == 24)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_PAGES);
        }
        else if (selectedIndex == 25)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_PAGES_R);
        }
        else if (selectedIndex == 26)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SCREEN);
        }
        else if (selectedIndex == 27)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SCREEN_R);
        }
        else if (selectedIndex == 28)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_CIRCLE);
        }
        else if (selectedIndex == 29)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_DOUBLE_CIRCLE_R);
        }
        else if (selectedIndex == 30)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CIRCLE);
        }
        else if (selectedIndex == 31)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_CIRCLE_R);
        }
        else if (selectedIndex == 32)
        {
            mirrorView.setLayoutType(MirrorView.LayoutType.THREE_SIYE);
        }
        else
        {
            // A position outside 0 to 32 leaves the current layout untouched and skips the frame
            // rebuild below.
            return;
        }

        // Rebuilds the frame at the size last stored by adjustLayout, so the new shape matches the
        // view's layout params.
        mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
    }

    /**
     * Finds the views, then makes sure mirrorList holds the stored lock state before the adapter
     * is built on it.
     */
    private void initViews() {
        saveButton = (ImageView) findViewById(R.id.save);
        imageContainer = (FrameLayout) findViewById(R.id.image_container);
        frameListView = (HorizontalListView) findViewById(R.id.hlv_select_frame);
        mirrorView = (MirrorView) findViewById(R.id.size);

        saveButton.setOnClickListener(this);

        // On first launch, build the default list and persist its lock state
        if (!AppConfig.getBoolean(this, "LOCK_KEY")) {
            // populateFrames sets LOCK_KEY itself, so this branch runs only until a default list
            // has been saved once; later launches only read it back.
            populateFrames();
            saveLockList();
        }

        // Replaces the static list with the stored copy, so unlocks saved in earlier sessions show
        // up in the adapter created next.
        loadLockList();
        adapter = new MirrorAdapter(this, mirrorList);
        frameListView.setAdapter(adapter);
        frameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The highlight moves even for a locked frame. That way the reward callbacks know
                // which item to unlock.
                selectedIndex = position;
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
                // Status 0 marks a locked mirror that is unlocked by a rewarded ad
                if (mirrorList.get(position).getStatus() == 0) {

                    // Without a connection no ad is requested, and the frame stays locked and
                    // unapplied.
                    if (AppConfig.isNetworkAvailable(MirrorActivity.this)) {
                        showRewardAd();
                    } else {
                        Toast.makeText(MirrorActivity.this, "Please Turn on Internet Connection to Unlock Mirrors", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An unlocked frame is applied at once, with no ad involved.
                    applyLayoutType();
                }
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of the same size.
     * Bitmap.createBitmap throws if the view has not been laid out yet and has a width or height
     * of 0.
     */
    private Bitmap captureLayout(FrameLayout frameLayout) {
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frameLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Loads the picture asynchronously and installs it in the mirror view once it arrives.
     */
    private void loadImage(Uri uri)
    {
        // Asks for at least the view width, or the larger quality size. For example, with a
        // quality size of 1080 and mirrorWidth 500, the target is 1080.
        int targetWidth = ImageUtils.getImageQualitySize() > mirrorWidth ? ImageUtils.getImageQualitySize() : mirrorWidth;

        BitmapLoader.loadBitmap(this, uri, targetWidth, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap)
            {
                // A null result, or a view that is gone, is ignored, and the previous picture
                // stays.
                if (mirrorView != null && bitmap != null)
                {
                    // Kept in the activity field so handleIntent's null check and later code see
                    // the loaded picture.
                    MirrorActivity.this.bitmap = bitmap;
                    mirrorView.setPictureImageBitmap(bitmap);
                    mirrorView.setupFrame(null, mirrorWidth, mirrorHeight);
                    mirrorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called from every onResume, so a new interstitial is requested each time the screen comes
     * back.
     */
    private void loadInterstitial(Context context)
    {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
                // Clearing the reference makes showInterstitial skip an ad that was already shown;
                // the next onResume loads a fresh one.
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                // A failed load also clears the reference, so showInterstitial does nothing until
                // the next onResume.
                interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication()
            {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
            }
        });
    }

    /**
     * Builds the wait dialog and the rewarded-ad listener, then requests an ad. onAdClosed calls
     * this again, so each shown ad is followed by a new request.
     */
    private void loadRewardAd()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // The dialog can't be dismissed by the user, so it stays up until an ad is shown.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait ad is loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        rewardAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardAd.setListener(new RewardAdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // A tap that found no ad ready is waiting behind the progress dialog.
                if(!pendingShow)
                {
                    pendingShow=true;
                    progressDialog.dismiss();
                    rewardAd.show();
                }
            }

            @Override
            public void onAdStarted()
            {
            }

            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onUserEarnedReward(int provider)
            {
                // Only flags the reward. The list is unlocked in onRewardGranted.
                rewardEarned=true;
            }

            @Override
            public void onAdDismissed()
            {
                // A dismissal that happens while a tap is waiting shows the ad again in the same
                // way onAdLoaded does.
                rewardEarned=false;
                if(!pendingShow)
                {
                    pendingShow=true;
                    progressDialog.dismiss();
                    rewardAd.show();
                }
            }

            @Override
            public void onAdClosed() {

                // After the ad closes, the list is reloaded from storage. If the selected frame is
                // now unlocked, its layout is applied; if it is still locked, only the list is
                // refreshed.
                if (mirrorList.get(selectedIndex).getStatus() == 0) {
                    loadLockList();
                    adapter.setItems(mirrorList);
                } else {
                    loadLockList();
                    adapter.setItems(mirrorList);
                    adapter.setSelected(selectedIndex);
                    adapter.notifyDataSetChanged();
                    applyLayoutType();
                }
                // Requests the next ad, so a later tap on another locked frame may find one ready.
                loadRewardAd();
            }

            @Override
            public void onAdCompleted()
            {
            }

            @Override
            public void onRewardGranted(RewardItem item)
            {

                // Unlocks only the currently selected frame, saves it, and reloads it so the
                // adapter reflects the stored state.
                mirrorList.get(selectedIndex).setStatus(1);
                saveLockList();
                loadLockList();
                adapter.setItems(mirrorList);
                adapter.setSelected(selectedIndex);
                adapter.notifyDataSetChanged();

            }
        });
        rewardAd.load(getString(R.string.admob_Reward), new AdRequest.Builder().build());
    }

    /**
     * Writes the whole list, including each item's status, as JSON under the "lockList" key.
     * loadLockList reads it back.
     */
    private void saveLockList() {
        JsonConverter jsonConverter = new JsonConverter();
        String json = jsonConverter.toJson(mirrorList);
        AppConfig.putString(this, "lockList", json);
    }


    /**
     * Takes the picture from an image share intent, a "uri" string extra, or the bitmap held by
     * the application object, in that order of preference.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // A send intent with a type other than image/ sets no imageUri.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri == null) {
                    Toast.makeText(MirrorActivity.this, R.string.no_image, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else {
            String imageUriStr = intent.getStringExtra("uri");
            if (imageUriStr != null) {
                imageUri = Uri.parse(imageUriStr);
            } else {
                // A shared bitmap is installed directly at a fixed 500 by 500. adjustLayout runs
                // only at the end of this method.
                bitmap = StyleInstaMirrorApplication.getSharedBitmap();
                if (bitmap != null) {
                    mirrorView.setPictureImageBitmap(bitmap);
                    mirrorView.setupFrame(null, 500, 500);
                }
            }
            // Finishes the screen when neither source gave a picture. The return skips loading and
            // layout.
            if ((imageUri == null) && (bitmap == null)) {
                Toast.makeText(MirrorActivity.this, "load image failed", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        if (imageUri != null) {
            loadImage(imageUri);
        }

        // Passing 1 and 1 sizes the view for a square picture, whatever the real image's
        // proportions.
        adjustLayout(1, 1);
    }

    /**
     * Builds the default list of 32 frames. The first three have status 1 (open) and the rest
     * status 0 (locked). Each shape appears twice, l.png then r.png, matching the pairs in
     * applyLayoutType.
     */
    private void populateFrames() {

        mirrorList.clear();
        mirrorList.add(new MirrorItem(1, "shape/heart2/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(1, "shape/heart2/r.png", "shape/heart2/r-blue.png"));
        mirrorList.add(new MirrorItem(1, "shape/book/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/book/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/heart/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/heart/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/cover/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/cover/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/shield/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/shield/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/double_heart/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/double_heart/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/triangle/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/triangle/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/leaf/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/leaf/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/clock/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/clock/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/fly/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/fly/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/window/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/window/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/apple/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/apple/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/pages/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/pages/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/screen/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/screen/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/double_circle/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/double_circle/r.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/circle/l.png", "shape/heart2/l-blue.png"));
        mirrorList.add(new MirrorItem(0, "shape/circle/r.png", "shape/heart2/l-blue.png"));

        // Marks the default list as created, so initViews will not rebuild it and overwrite saved
        // unlocks.
        AppConfig.putBoolean(this, "LOCK_KEY", true);


    }

    /**
     * Shows the interstitial only if one finished loading. Otherwise the tap proceeds with no ad.
     */
    private void showInterstitial()
    {
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

    /**
     * Shows the wait dialog first. If an ad is ready, it is shown at once. If not, pendingShow is
     * set false so onAdLoaded can show the ad when it arrives, and the dialog stays up meanwhile.
     */
    private void showRewardAd()
    {
        progressDialog.show();
        if(rewardAd.isLoaded())
        {
            progressDialog.dismiss();
            rewardAd.show();
        }
        else
        {
            pendingShow=false;
            // After an earned reward, a new ad is requested here before the user can unlock
            // another frame.
            if(rewardEarned)
            {
                loadRewardAd();
            }
        }
    }

    /**
     * If nothing is stored yet, the current list is kept. Otherwise the static field points to a
     * new mutable ArrayList copied from the parsed array.
     */
    public void loadLockList() {
        JsonConverter jsonConverter = new JsonConverter();
        String json = AppConfig.getString(this, "lockList");
        if (json != null) {
            mirrorList = new ArrayList<>();
            mirrorList.clear();
            MirrorItem[] storedItems = jsonConverter.fromJson(json, MirrorItem[].class);
            List<MirrorItem> mirrorItemList = Arrays.asList(storedItems);
            mirrorList.addAll(new ArrayList<MirrorItem>(mirrorItemList));
        }
    }

    /**
     * Fits the mirror view to the screen for the given picture proportions and stores the result
     * in mirrorWidth and mirrorHeight. A zero width or height skips the sizing but still clears
     * firstLayout.
     */
    public void adjustLayout(int bitmapWidth, int bitmapHeight)
    {
        if (bitmapWidth != 0 && bitmapHeight != 0)
        {
            // The dp reserved for the toolbar and frame list. Screens up to 640 dp tall reserve
            // 210 instead of 250.
            int margin = 250;
            if (ImageUtils.getScreenHeightDp(this) <= 640)
            {
                margin = 210;
            }

            // The local names are swapped: displayWidth is the usable height in px and
            // displayHeight is the screen width in px.
            int displayWidth = ImageUtils.dpToPx(this, ImageUtils.getScreenHeightDp(this) - margin);
            int displayHeight = ImageUtils.getScreenWidth(this);
            float heightWidthRatio = (float) bitmapHeight / bitmapWidth;
            float widthHeightRatio = (float) bitmapWidth / bitmapHeight;
            int width;
            int height;

            // Starts from the smaller of the usable height and the screen width.
            if(displayWidth > displayHeight) {
                width = displayHeight;
            }else{
                width = displayWidth;
            }
            // Height follows the screen width times the aspect ratio, rounded. If it is taller
            // than the usable height, it is clamped and the width is rescaled. For example, with a
            // usable height of 900 px, a screen 1080 px wide and a 1:1 picture, height 1080 is
            // clamped to 900 and the width becomes 900.
            height =(int) (displayHeight * heightWidthRatio + 0.5f);
            if(height > displayWidth){
                int overFlow=height -displayWidth;
                height -= overFlow;
                width = (int)(height * widthHeightRatio + 0.5);
            }

            mirrorView.invalidate();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mirrorView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            // Stored so later calls to setupFrame and loadImage use this size.
            mirrorWidth = width;
            mirrorHeight = height;
            // The screen height in dp that is left after 130 dp and the view's height. For
            // example, 780 - 130 - 360 = 290 dp, of which a quarter (72 dp, integer division) is
            // added to the container's bottom margin on the first call only.
            int actualBottomMargin = ImageUtils.getScreenHeightDp(this) - 130 - ImageUtils.pxToDp(this, height);
            if (actualBottomMargin > 0)
            {
                RelativeLayout.LayoutParams relLP = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
                if (relLP != null)
                {
                    int dp = ImageUtils.dpToPx(this, actualBottomMargin/4);
                    if (!firstLayout)
                    {
                        dp = 0;
                    }
                    relLP.bottomMargin += dp;
                }
            }
        }
        firstLayout = false;
    }

    /**
     * The save button captures the framed view into AppConfig.imageBitmap, opens the editor, then
     * shows an interstitial if one is loaded.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.save) {
            // The capture is taken before the editor starts, so AppConfig.imageBitmap is set when
            // ImageEditingActivity opens.
            AppConfig.imageBitmap = captureLayout(mirrorView);
            startActivity(new Intent(MirrorActivity.this, ImageEditingActivity.class));
            showInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        // Must run before handleIntent, which uses mirrorView, and before any tap, which needs the
        // list and adapter.
        initViews();
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MirrorActivity.this.onBackPressed();
            }
        });
        // Creates rewardAd and progressDialog, which showRewardAd and the lifecycle methods below
        // use.
        loadRewardAd();
        handleIntent();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        rewardAd.destroy(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Forwards the pause to the rewarded-ad object. rewardAd is set in onCreate, so it exists
        // here.
        rewardAd.pause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        rewardAd.resume(this);
        // Requests a new interstitial on each resume, replacing any reference left from before.
        loadInterstitial(this);
    }
}
