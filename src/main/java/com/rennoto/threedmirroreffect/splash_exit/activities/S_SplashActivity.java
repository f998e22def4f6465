/*
 * Home screen that offers a native ad, a horizontal grid of listed apps, an image picker, a link
 * to more apps and a popup menu. onCreate seeds first-launch state in shared preferences, binds
 * the views, sets up a two-row horizontal grid and asks for storage permissions. A network
 * receiver is registered in onResume and unregistered in onPause. When online, loadContent
 * requests a native ad and asks AppListLoader for lists; its callbacks store non-empty results in
 * AppConfig's static fields and fill the grid. Offline, it falls back to JSON cached in JsonStore
 * under "splash1_json" and shows the banner instead. A picked image comes back through
 * onActivityResult and its URI goes to MirrorActivity as a string extra.
 */
package com.rennoto.threedmirroreffect.splash_exit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AppListAdapter;
import task.FirstRunTask;

import com.rennoto.threedmirroreffect.AppContent.Activities.MirrorActivity;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppItem;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppListLoader;
import com.rennoto.threedmirroreffect.splash_exit.parser.JsonStore;
import com.rennoto.threedmirroreffect.splash_exit.parser.S_NetworkChangeReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own views and as the AppListListener that AppListLoader
 * reports fetched lists to.
 */
public class S_SplashActivity extends AppCompatActivity implements View.OnClickListener,
        AppListLoader.AppListListener {

    /**
     * Static, so every instance shares it; assigned in initStartupState before any read.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    private AppListAdapter appListAdapter;
    private LinearLayout bannerLayout;
    private RecyclerView appRecyclerView;
    private AppListLoader appListLoader;
    private JsonStore jsonStore;
    private S_NetworkChangeReceiver networkReceiver;
    ImageView menuButton;
    LinearLayout moreLayout;
    /**
     * Copy of the stored "gm" value: empty before any launch, "0" once seeded, "1" after the
     * first-run task has been started.
     */
    String gmValue;
    /**
     * Not assigned in this class, so it keeps Java's default 0 and the launch check in
     * initStartupState turns only on the stored value.
     */
    private int launchCount;
    private LinearLayout startLayout;

    /**
     * Adds the permission to missingPermissions when API 23+ reports it not granted. Returns false
     * only in that case and only when no rationale should be shown, for example on a first
     * request. It returns true when the permission is granted, when running below API 23, or when
     * a rationale is due. The list therefore collects every missing permission whatever is
     * returned.
     */
    private boolean collectMissingPermissions(List<String> missingPermissions,
                                              String requestedPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(requestedPermission) !=
                    PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(requestedPermission);
                if (!shouldShowRequestPermissionRationale(requestedPermission)) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Must run after setContentView, since each findViewById would otherwise return null. Menu,
     * start, more and my-creation all send their clicks to onClick, which tells them apart by view
     * id.
     */
    private void bindViews() {
        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        appRecyclerView = (RecyclerView) findViewById(R.id.rvApplist);
        menuButton = (ImageView) findViewById(R.id.menu);
        menuButton.setOnClickListener(this);
        startLayout = (LinearLayout) findViewById(R.id.llStart);
        startLayout.setOnClickListener(this);
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        moreLayout.setOnClickListener(this);
        findViewById(R.id.llMyCreation).setOnClickListener(this);

    }

    /**
     * Requests every missing storage permission in a single dialog with request code 111, which
     * onRequestPermissionsResult matches. When both permissions are already granted, nothing is
     * requested.
     */
    private void requestStoragePermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requiredPermissions = new ArrayList<>();
            List<String> missingPermissions = new ArrayList<>();

            if (!collectMissingPermissions(missingPermissions,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requiredPermissions.add("Read Storage");

            }
            if (!collectMissingPermissions(missingPermissions,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requiredPermissions.add("Write Storage");
            }
            if (missingPermissions.size() > 0) {
                // toArray fills the presized array, so the request carries exactly the missing
                // permissions, for example only WRITE when READ is already held.
                String[] array = new String[missingPermissions.size()];
                array = missingPermissions.toArray(array);
                requestPermissions(array, 111);

            }
        }
    }


    /**
     * Binds one loaded native ad to the inflated ad layout. It first picks the main media slot,
     * then registers each asset view, sets its text or image, and hides the optional assets the ad
     * lacks. setNativeAd comes last, so the SDK sees fully populated views.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });


        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);


        // Three cases: a video goes in the MediaView and the image view is hidden. No video and no
        // images still falls back to the MediaView. Otherwise the first image fills the ImageView
        // and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);


        } else {

            if (nativeAd.getImages().size() == 0) {

                adView.setMediaView(mediaView);

            } else {

                adView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            }

        }

        // The views must be registered before the getters below are cast and used, because each
        // getter returns the view set here.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon is optional: without one the view is removed from layout, with one it is filled
        // and made visible again.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.INVISIBLE);

            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // A null rating removes the RatingBar; otherwise the Double is narrowed to float for
        // setRating.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        // Whether or not text was set above, the advertiser view ends up hidden.
        adView.getAdvertiserView().setVisibility(View.GONE);

        adView.setNativeAd(nativeAd);
    }


    /**
     * Resolves the configured list URL through LinkResolver and starts the fetch; the result comes
     * back through onAppListLoaded.
     */
    private void loadAppList() {
        appListLoader.fetchAppList(this, com.rennoto.threedmirroreffect.splash_exit.LinkResolver.resolve(AppConfig.appListUrl));
    }

    /**
     * Same as loadAppList but for the more-apps URL; results come back through onMoreAppsLoaded.
     */
    private void loadMoreApps() {
        appListLoader.fetchMoreApps(this, com.rennoto.threedmirroreffect.splash_exit.LinkResolver.resolve(AppConfig.moreAppsUrl));
    }

    /**
     * A new adapter is built on every call, so the grid always shows exactly the list passed in
     * and any earlier one is replaced.
     */
    private void showAppList(ArrayList<AppItem> apps) {
        appRecyclerView.setVisibility(View.VISIBLE);
        appListAdapter = new AppListAdapter(this, apps);
        appRecyclerView.setAdapter(appListAdapter);
    }


    // Runs the first-launch task once; the "gm" preference records whether it has run.
    private void initStartupState(String applinkUrl) {
        // The preferences file is named after the package, so the "gm" flag persists across
        // launches of this app.
        prefs = getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);
        gmValue = prefs.getString("gm", "");
        // On the very first launch the flag goes from empty to "0", and the value is read back so
        // gmValue matches what was committed.
        if (launchCount == 0 && gmValue.equals("")) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmValue = prefs.getString("gm", "");

        }

        // The flag moves to "1" only when online and the task was started. Example: first launch
        // offline leaves "0", so the next online launch runs the task and then stores "1". An
        // exception from execute skips the write, leaving "0" for a retry.
        if (AppConfig.isNetworkAvailable(S_SplashActivity.this)) {
            try {
                if (gmValue.equals("0")) {
                    // The argument passed from onCreate is the app name string resource.
                    new FirstRunTask(getApplicationContext()).execute(applinkUrl);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Writes the banner bitmap to image.png in the external cache, then offers it through a
     * chooser together with the store link for this package. On API 23+ the file is exposed
     * through the FileProvider authority packageName + ".provider"; below that a plain file URI is
     * used. A failure while writing the file is rethrown as RuntimeException.
     */
    private void shareImage() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File file = new File(getExternalCacheDir() + "/" + "image" + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            icon.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + S_SplashActivity.this.getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, S_SplashActivity.this.getPackageName() + ".provider", file) : Uri.fromFile(file));
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    /**
     * Offline fallback built from the JSON last saved under "splash1_json"; an empty or missing
     * string does nothing. ac_link and privacy_link replace the AppConfig links only when
     * non-empty. A non-empty "data" array is parsed and shown. A missing "data" key throws
     * JSONException, which is logged, and links already copied are kept.
     */
    private void loadSplashConfig() {
        String jsonString = jsonStore.getString("splash1_json");
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConfig.accountLink = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConfig.privacyLink = jsonObject.optString("privacy_link");
                }

                JSONArray dataArray = jsonObject.getJSONArray("data");
                if (dataArray.length() != 0) {
                    ArrayList<AppItem> apps = new ArrayList<AppItem>();
                    apps = appListLoader.parseApps(dataArray);
                    showAppList(apps);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * When no app handles the VIEW intent, ActivityNotFoundException is caught and a toast is
     * shown instead of crashing.
     */
    public void openUrl(String url) {

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void loadContent() {

        // Online: the banner is hidden while the native ad loads, and the ad callbacks decide
        // whether it comes back. More apps are fetched only when AppConfig holds none. A cached
        // app list is shown at once; otherwise it is fetched.
        if (AppConfig.isNetworkAvailable(S_SplashActivity.this)) {
            bannerLayout.setVisibility(View.INVISIBLE);
            loadNativeAd((CardView) findViewById(R.id.cv_native_ad),
                    (LinearLayout) findViewById(R.id.native_ad_container));

            loadAppList();
            if (AppConfig.moreApps.size() <= 0) {
                loadMoreApps();
            }
            if (AppConfig.appList.size() > 0) {
                showAppList(AppConfig.appList);
            } else {
                loadAppList();
            }

        } else {
            // Offline: cached JSON fills the grid and the banner stays visible, because no ad is
            // requested.
            loadSplashConfig();
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds an AdLoader for the native unit id in resources. On success it inflates the ad
     * layout, fills it and puts it in container. The listener swaps visibility: a loaded ad shows
     * the card and hides the banner; a failure hides the card, shows the banner and logs the error
     * code.
     */
    public void loadNativeAd(final CardView cv, final LinearLayout container) {


        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


                UnifiedNativeAdView adView;

                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null root, so the view gets its layout params when added to
                // container below.
                adView = (UnifiedNativeAdView) inflater.inflate(R.layout.s_ad_unit_admob_med_splash, null);

                populateNativeAdView(unifiedNativeAd, adView);

                // Clearing first keeps only the newest ad in the container if more than one load
                // completes.
                container.removeAllViews();
                container.addView(adView);

            }

        });


        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        final AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        cv.setVisibility(View.GONE);
                        bannerLayout.setVisibility(View.VISIBLE);
                        Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        cv.setVisibility(View.VISIBLE);
                        bannerLayout.setVisibility(View.GONE);
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * A null or empty result is ignored, so a list fetched earlier stays in AppConfig.
     */
    @Override
    public void onMoreAppsLoaded(ArrayList<AppItem> apps) {
        if (apps != null && apps.size() > 0) {
            AppConfig.moreApps = apps;
        }
    }

    /**
     * Non-empty results are cached in AppConfig.appList, so the next loadContent can show them
     * without waiting, and the grid is refreshed now.
     */
    @Override
    public void onAppListLoaded(ArrayList<AppItem> apps) {
        if (apps != null && apps.size() > 0) {
            AppConfig.appList = apps;
            showAppList(apps);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the gallery pick started from llStart; a cancelled pick or one without
        // a data URI opens nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null && data.getData()!= null) {


                        Intent intent = new Intent(this, MirrorActivity.class);
                        intent.putExtra("uri",data.getData().toString());
                        startActivity(intent);


                    }

                    break;

            }
        }
    }

    /**
     * super is not called. The exit screen is started with NEW_TASK, CLEAR_TOP and CLEAR_TASK,
     * which clears the current task, this activity included.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(this, S_ExitActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.menu:
                showPopup(v);
                break;

            case R.id.llStart:
                // Picks from external image storage; the result returns to onActivityResult with
                // request code 1.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;

            case R.id.llMore:
                // Needs both a connection and a non-null accountLink, which may come from the
                // cached JSON; otherwise a no-connection toast is shown.
                if (AppConfig.isNetworkAvailable(S_SplashActivity.this) && AppConfig.accountLink != null) {
                    openUrl(AppConfig.accountLink);
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case  R.id.llMyCreation:
                startActivity(new Intent(this,  S_MyCreationActivity.class));
                break;

            default:
                break;
        }


    }
    /**
     * requestWindowFeature is called before super.onCreate and setContentView, because window
     * features must be requested before content is added.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        this.appListLoader = new AppListLoader();
        jsonStore = JsonStore.getInstance(this);

        // Runs before the views are bound because it only touches preferences and may start the
        // first-run task.
        initStartupState(getResources().getString(R.string.app_name));

        bindViews();
        this.appRecyclerView.setHasFixedSize(true);
        // Two rows that scroll horizontally, so items flow column by column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        this.appRecyclerView.setLayoutManager(layoutManager);
        // requestStoragePermissions checks the API level itself as well, so this outer check only
        // skips the call on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }
    }

    /**
     * Pairs with the registration in onResume; each pause removes the receiver created in the last
     * resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Both permissions default to PERMISSION_GRANTED, so a permission missing from the result
        // arrays counts as granted. If either one is denied, the activity finishes.
        if (requestCode == 111) {
            Map<String, Integer> perms = new HashMap<>();

            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // Entries from the result arrays overwrite the defaults, matched by index between
            // permissions and grantResults.
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Toast.makeText(getApplicationContext(), "My App cannot run without Storage " +
                                    "Permissions.\nRelaunch My App or allow permissions in Applications Settings"
                            , Toast.LENGTH_LONG).show();

                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh receiver is built on every resume and holds this activity.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Shows the main menu anchored at v. Rate opens the store page for this package. More opens
     * accountLink when online. Privacy policy starts S_WebActivity when online and privacyLink is
     * set, else toasts. Share calls shareImage. Every path returns true, so the click counts as
     * handled.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());

        try {
            Class<?> clazz = Class.forName(popup.getClass().getName());
            Field fMPopup = clazz.getDeclaredField("mPopup");
            fMPopup.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            SubMenu subMenu = menu.getItem(i).getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                }
            }
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.rate:
                        // The market scheme needs a store app; without one openUrl shows its
                        // toast.
                        openUrl("market://details?id=" + getPackageName());
                        return true;


                    case R.id.more:

                        if (AppConfig.isNetworkAvailable(S_SplashActivity.this) && AppConfig.accountLink != null) {
                            openUrl(AppConfig.accountLink);
                        } else {

                            Toast.makeText(S_SplashActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    case R.id.privacy_policy:
                        if (AppConfig.isNetworkAvailable(S_SplashActivity.this) && AppConfig.privacyLink != null) {
                            Intent intent = new Intent(S_SplashActivity.this, S_WebActivity.class);

                            startActivity(intent);
                            return true;
                        }

                        // Reached when offline or privacyLink is null; break leads to the final
                        // return true.
                        Toast.makeText(S_SplashActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.share:

                        shareImage();
                        return true;


                }

                return true;
            }
        });
        popup.show();


    }


}
