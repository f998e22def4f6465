/*
 * fetchAppList and fetchMoreApps both go through fetch. The download runs on a single worker
 * thread, and then parsing and the callback run on the main looper, so listeners may touch views.
 * The boolean chooses which callback answers and whether a result updates AppConfig's links and
 * the stored copy in JsonStore. download and parseApps keep no state between calls.
 */
package com.rennoto.threedmirroreffect.splash_exit.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rennoto.threedmirroreffect.splash_exit.LinkResolver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the app lists from the app-list server off the main thread and answers on it, with
 * null when the fetch or the JSON fails. A fetched app list that is not empty sets the account
 * and privacy links and is kept under "splash1_json" for the offline fallback.
 */
public class AppListLoader {

    public interface AppListListener {
        void onAppListLoaded(ArrayList<AppItem> apps);
        void onMoreAppsLoaded(ArrayList<AppItem> apps);
    }

    /**
     * One thread, so fetches run one after another in the order they were asked.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts every result to the main thread, whichever thread called fetch.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The owner is both the Context used for JsonStore and the listener that gets the answer; the
     * bound type makes the caller implement AppListListener.
     */
    public <T extends Context & AppListListener> void fetchAppList(T owner, String url) {
        fetch(owner, url, true);
    }

    public <T extends Context & AppListListener> void fetchMoreApps(T owner, String url) {
        fetch(owner, url, false);
    }

    private <T extends Context & AppListListener> void fetch(final T owner, final String url, final boolean appList) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The blocking network read stays on the worker thread; null means the request
                // failed.
                final String json = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stays null for a failed download or for bad JSON, which is how a
                        // listener tells a failure from an empty list.
                        ArrayList<AppItem> apps = null;
                        try {
                            if (json != null) {
                                JSONObject root = new JSONObject(json);
                                // getJSONArray throws when "data" is missing or is not an array,
                                // which turns the whole answer into null.
                                apps = parseApps(root.getJSONArray("data"));
                                // An empty list leaves the links and the stored copy as they were,
                                // so an empty document never replaces the offline fallback.
                                if (appList && !apps.isEmpty()) {
                                    // The null fallback means a key that is absent clears the link
                                    // that was stored before.
                                    AppConfig.accountLink = root.optString("ac_link", null);
                                    AppConfig.privacyLink = root.optString("privacy_link", null);
                                    // Stored only after the parse succeeded, so a stored document
                                    // always holds a "data" array that parses.
                                    JsonStore.getInstance(owner).putString("splash1_json", json);
                                }
                            }
                        } catch (JSONException e) {
                            apps = null;
                        }
                        // One of the two callbacks runs even when apps is null, so every fetch
                        // gets exactly one answer.
                        if (appList) {
                            owner.onAppListLoaded(apps);
                        } else {
                            owner.onMoreAppsLoaded(apps);
                        }
                    }
                });
            }
        });
    }

    private static String download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds to connect and ten seconds between reads; a timeout throws an
            // IOException and so ends as null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getInputStream throws on an HTTP error status, so such a response also comes back as
            // null; try-with-resources closes the stream before disconnect runs in finally.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop; the whole body is
                // kept in memory.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                // Always decoded as UTF-8, whatever charset the response declares.
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The apps of a "data" array, links made absolute. */
    public ArrayList<AppItem> parseApps(JSONArray data) throws JSONException {
        // A new list on every call; an empty array gives an empty list, not null.
        ArrayList<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // getJSONObject throws when an element is not an object, which fails the whole list; a
            // missing field does not throw.
            JSONObject app = data.getJSONObject(i);
            apps.add(new AppItem(app.optString("app_name"),
                    LinkResolver.resolve(app.optString("app_link")),
                    LinkResolver.resolve(app.optString("app_icon"))));
        }
        return apps;
    }
}
