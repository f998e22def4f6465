/*
 * Runs the start-up path end to end, by hand rather than as a test. It serves the files under
 * stubs/applist/www, points the applist.server property at that server, opens the launcher screen,
 * advances the clock past the splash delay, and builds whatever screen the splash started. Once
 * the app list has items, or the wait runs out, it prints every visible text and writes a PNG of
 * the whole window. Port 0 lets the server pick a free port, which getPort reads back.
 */
package com.rennoto.threedmirroreffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennoto.threedmirroreffect.splash_exit.activities.S_SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import applist.AppListServer;

/**
 * Starts the app as a person would (README: the start command): the app-list stand-in, then the
 * launcher screen, the clock past its 4 s, and prints the screen that shows and saves a picture of
 * it as target/screen.png. Not one of the tests: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppListServer server = AppListServer.start(0, new File("stubs/applist/www"));
        // This must be set before any screen opens, since the screens fetch from this address.
        System.setProperty("applist.server", "http://localhost:" + server.getPort());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), S_SplashScreen.class);
        S_SplashScreen splash = Robolectric.buildActivity(S_SplashScreen.class, launcher).setup().get();
        // 4100 ms is 100 ms past the four-second delay, the same margin HomeScreenTest uses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the started intent, so this follows whichever screen the splash
        // opens.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Android reports the network state to the screen's receiver when it registers.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView apps = screen.findViewById(R.id.rvApplist);
        // The wait lasts up to 500 rounds of 10 ms. If the list stays empty, the run still prints
        // and saves what shows.
        for (int i = 0; i < 500 && (apps.getAdapter() == null || apps.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // The decor view covers the whole window, so the picture includes everything drawn on it.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
