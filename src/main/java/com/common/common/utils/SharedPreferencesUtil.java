/*
 * Stores small integers in one private preferences file, through a stateless singleton that takes
 * the context on each call.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's common preferences file.
 */
public class SharedPreferencesUtil {
    private static final String FILE = "common_prefs";
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    /**
     * Returns def when the key is absent; a key stored with another type makes getInt throw
     * ClassCastException.
     */
    public int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public void setInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
