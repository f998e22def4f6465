package com.rennoto.threedmirroreffect.splash_exit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rennoto.threedmirroreffect.AppContent.Activities.MirrorActivity;
import com.rennoto.threedmirroreffect.MyApplication;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import applist.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Static so that the BeforeClass and AfterClass methods share one server for the whole class.
     */
    private static AppListServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppListServer.start(0, new File("stubs/applist/www"));
        // Port 0 lets the server pick a free port. The property carries that port to the screens,
        // which fetch from it.
        System.setProperty("applist.server", "http://localhost:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetLists() throws Exception {
        // FileProvider keeps the storage roots of the first test in a static cache; each test has its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private, so setAccessible is needed. Clearing the map makes FileProvider
        // rebuild its roots for this test's storage.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Fresh lists keep apps loaded by an earlier test from showing up in this one.
        AppConfig.appList = new ArrayList<>();
        AppConfig.moreApps = new ArrayList<>();
        AppConfig.privacyLink = null;
    }

    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screens treat as offline.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the home screen; the platform reports the network state to its receiver, as Android does on registration. */
    private static S_SplashActivity openHome() {
        S_SplashActivity home = Robolectric.buildActivity(S_SplashActivity.class).setup().get();
        // The broadcast, followed by idle, makes the receiver act on the network state before the
        // test goes on.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Drops any start the home screen made while opening, so getNextStartedActivity later sees
        // only what the test triggers.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    private static int waitForItems(RecyclerView list, int atLeast) throws InterruptedException {
        // The wait lasts up to 300 rounds of 10 ms. It returns the count even when it is below
        // atLeast, so the caller's assertEquals reports the real number.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() < atLeast); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void splashOpensHomeAfterFourSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        S_SplashScreen splash = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        // Nothing has started at 3900 ms. After 200 ms more, 4100 ms in all, the home screen has
        // started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(S_SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<S_SplashScreen> left = Robolectric.buildActivity(S_SplashScreen.class).setup();
        // Back followed by destroy must cancel the pending start: 5 s later, well past the delay,
        // nothing has opened.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("a splash left with Back opens nothing", shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void homeListsServedAppsAndOfflineTheCachedOnes() throws Exception {
        setOnline(true);
        S_SplashActivity home = openHome();
        RecyclerView apps = home.findViewById(R.id.rvApplist);
        // The served list has three entries; the second is checked by name.
        assertEquals(3, waitForItems(apps, 3));
        assertEquals("Collage Maker", AppConfig.appList.get(1).getName());
        // The privacy link arrives with the app list and resolves to this server.
        assertEquals("http://localhost:" + server.getPort() + "/privacy.html", LinkResolverOf(AppConfig.privacyLink));
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner).getVisibility());   // no ad fills

        // An empty list from the server leaves the cached list and the links as they were.
        File emptyRoot = java.nio.file.Files.createTempDirectory("applist").toFile();
        // A valid response whose data array is empty.
        java.nio.file.Files.write(new File(emptyRoot, "applist.json").toPath(), "{\"data\":[]}".getBytes());
        AppListServer empty = AppListServer.start(0, emptyRoot);
        AppConfig.appListUrl = "http://localhost:" + empty.getPort() + "/applist.json";
        // Cleared so that the loop below waits for this second home screen's own fetch, which
        // comes after the app list.
        AppConfig.moreApps = new ArrayList<>();
        openHome();
        for (int i = 0; i < 300 && AppConfig.moreApps.isEmpty(); i++) {   // fetched after the app list
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        empty.stop();
        // Puts appListUrl back to the value the other tests expect.
        AppConfig.appListUrl = "/applist.json";
        // After the empty response, the privacy link must still point at the first server.
        assertEquals("http://localhost:" + server.getPort() + "/privacy.html", LinkResolverOf(AppConfig.privacyLink));

        setOnline(false);
        // With appList cleared and the network off, the three items must come from whatever the
        // first load kept, not from AppConfig.appList.
        AppConfig.appList = new ArrayList<>();
        S_SplashActivity offline = openHome();
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.rvApplist)).getAdapter().getItemCount());
    }

    private static String LinkResolverOf(String link) {
        return com.rennoto.threedmirroreffect.splash_exit.LinkResolver.resolve(link);
    }

    @Test
    public void pickedImageOpensMirrorScreenAndCancelOpensNothing() {
        S_SplashActivity home = openHome();
        home.findViewById(R.id.llStart).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A cancelled pick starts nothing.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        Uri photo = Uri.fromFile(new File("/sdcard/photo.png"));
        // The picked Uri arrives as the result's data, and the mirror screen receives its string
        // form under uri.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent mirror = shadowOf(home).getNextStartedActivity();
        assertEquals(MirrorActivity.class.getName(), mirror.getComponent().getClassName());
        assertEquals(photo.toString(), mirror.getStringExtra("uri"));
    }

    /** Opens the home menu and taps the item with the given title. */
    private static void menu(S_SplashActivity home, String title) {
        home.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is either a view that contains android.R.id.list or the ListView
        // itself; both cases are handled.
        ListView items = popup.getContentView().findViewById(android.R.id.list) != null
                ? popup.getContentView().findViewById(android.R.id.list) : (ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by their toString, so the title must equal the shown text exactly.
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                // A null view is enough for performItemClick to reach the item click listener with
                // the position.
                items.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no item has that title.
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void menuSharesBannerAndOpensPrivacyPolicy() throws Exception {
        setOnline(true);
        S_SplashActivity home = openHome();
        // Waits for the app list because the privacy link comes with it.
        waitForItems((RecyclerView) home.findViewById(R.id.rvApplist), 3);

        menu(home, "Share");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent under EXTRA_INTENT, and the banner travels as its
        // EXTRA_STREAM.
        Uri banner = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", banner.getScheme());
        // A content Uri under the app's provider authority; this is why resetLists clears
        // FileProvider's cache.
        assertEquals("com.rennoto.threedmirroreffect.provider", banner.getAuthority());

        menu(home, "Privacy policy");
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(S_WebActivity.class.getName(), web.getComponent().getClassName());
        S_WebActivity page = Robolectric.buildActivity(S_WebActivity.class, web).setup().get();
        // The web screen's content holds the WebView as its first child.
        android.webkit.WebView view = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost:" + server.getPort() + "/privacy.html", shadowOf(view).getLastLoadedUrl());

        setOnline(false);
        menu(home, "Privacy policy");
        // Offline, the privacy item only toasts and starts nothing.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myCreationsListsSavedImagesAndDeleteRemovesFile() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "3D Mirror Photo Effect");
        folder.mkdirs();
        File first = new File(folder, "Mirror_1.png"), second = new File(folder, "Mirror_2.png");
        for (File file : new File[] {first, second}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // second is made one second newer. The delete below removes second through row 0, so the
        // list shows the newest file first.
        second.setLastModified(first.lastModified() + 1000);

        S_SplashActivity home = openHome();
        home.findViewById(R.id.llMyCreation).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(S_MyCreationActivity.class.getName(), next.getComponent().getClassName());
        S_MyCreationActivity creations = Robolectric.buildActivity(S_MyCreationActivity.class, next).setup().get();
        ListView list = creations.findViewById(R.id.lvCreations);
        assertEquals(2, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        // Row 0's delete button asks for confirmation first; the file goes only after the positive
        // button is pressed.
        row.findViewById(R.id.imgDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertTrue(first.exists());
        // The adapter drops the row as well as the file.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void backOpensExitScreenWithMoreAppsThatLeavesOnYes() throws Exception {
        setOnline(false);
        S_ExitActivity offline = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        RecyclerView moreApps = offline.findViewById(R.id.rvMoreApps);
        // Offline, the exit screen opens with an empty more-apps list.
        assertEquals(0, moreApps.getAdapter().getItemCount());
        setOnline(true);
        // The broadcast after going online makes the open screen fetch, and two more-apps items
        // arrive.
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(2, waitForItems(moreApps, 2));

        S_SplashActivity home = openHome();
        waitForItems((RecyclerView) home.findViewById(R.id.rvApplist), 3);
        // Waits for AppConfig.moreApps, which is fetched after the app list, so the exit screen
        // opened from home shows two items straight away.
        for (int i = 0; i < 300 && AppConfig.moreApps.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Back on the home screen opens the exit screen rather than closing.
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(S_ExitActivity.class.getName(), next.getComponent().getClassName());
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class, next).setup().get();
        assertEquals(2, ((RecyclerView) exit.findViewById(R.id.rvMoreApps)).getAdapter().getItemCount());

        exit.findViewById(R.id.btnNo).performClick();
        // No returns to the home screen.
        assertEquals(S_SplashActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        // A fresh exit screen is built from the same intent, and Yes finishes it.
        S_ExitActivity again = Robolectric.buildActivity(S_ExitActivity.class, next).setup().get();
        again.findViewById(R.id.btnYes).performClick();
        assertTrue(again.isFinishing());
    }
}
