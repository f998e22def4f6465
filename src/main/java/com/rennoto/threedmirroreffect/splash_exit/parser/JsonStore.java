/*
 * Creates one process-wide instance on first use, backed by a private preferences file named
 * json_store; every caller shares it, and it stores raw strings by key.
 */
package com.rennoto.threedmirroreffect.splash_exit.parser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps raw JSON documents by key, so the home screen can fall back on them offline.
 */
public class JsonStore {
    private static JsonStore instance;
    private final SharedPreferences prefs;

    private JsonStore(Context context) {
        // Only the application context is kept, so the singleton holds no activity, whatever
        // context the first caller passes.
        prefs = context.getApplicationContext().getSharedPreferences("json_store", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads asking at the same moment cannot build two instances.
     */
    public static synchronized JsonStore getInstance(Context context) {
        if (instance == null) {
            instance = new JsonStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        // null when the key was never stored.
        return prefs.getString(key, null);
    }

    public void putString(String key, String json) {
        prefs.edit().putString(key, json).apply();
    }
}
