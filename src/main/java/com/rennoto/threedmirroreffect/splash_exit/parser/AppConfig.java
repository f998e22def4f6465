/*
 * Holds static state shared by the process's screens: the bitmaps passed from the editors to the
 * share screen, the fetched app lists and their links, and a connectivity check. Its preference
 * helpers read and write one private file named by PREFS.
 */
package com.rennoto.threedmirroreffect.splash_exit.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Values shared across the app's screens, and its preference file.
 */
public class AppConfig {
    /**
     * Name of the private preferences file behind every get and put here.
     */
    private static final String PREFS = "app_config";

    /** The picture the editors work on. */
    public static Bitmap imageBitmap;
    /** The composed picture that a save hands to the share screen. */
    public static Bitmap finalBitmap;
    /** Text rendered by AddTextActivity and the opacity chosen for it. */
    public static Bitmap textBitmap;
    /**
     * Starts at 255, fully opaque.
     */
    public static int textAlpha = 255;
    /**
     * Absolute file path that the share screen turns into a content URI.
     */
    public static String savedImagePath;
    /** Where the app list and the more-apps list are served, resolved by LinkResolver. */
    public static String appListUrl = "/applist.json";
    public static String moreAppsUrl = "/moreapps.json";
    /**
     * Replaced by reference when a fetch returns apps, so code that kept the old reference keeps
     * seeing the old list.
     */
    public static ArrayList<AppItem> appList = new ArrayList<>();
    public static ArrayList<AppItem> moreApps = new ArrayList<>();
    /**
     * Set from a non-empty app-list fetch, and null until then.
     */
    public static String accountLink;
    public static String privacyLink;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no ConnectivityManager or no active network, the answer is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // false when the key was never written.
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a read right after it in the same process
        // already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The stored string, or null when there is none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
