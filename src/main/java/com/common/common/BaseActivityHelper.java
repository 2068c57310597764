/*
 * Fetches the remote settings as one JSON object over HTTP, copies each key into a private
 * preferences file, and later answers lookups from that file alone. The URL comes from
 * LocalConfig. WelcomeGameAct runs the fetch on a background thread before the game starts, and
 * PrivacyActivity reads page URLs from the cache.
 */
package com.common.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * The online config: a JSON object of string values fetched from LocalConfig's OnlineConfigUrl
 * and cached in preferences.
 */
public class BaseActivityHelper {
    /**
     * Name of the preferences file that holds the cached values, separate from
     * SharedPreferencesUtil's file.
     */
    private static final String CACHE = "online_config";

    /**
     * The cached value of the key, "" when absent.
     */
    public static String getOnlineConfigParams(String key) {
        // Callers treat "" as unset: PrivacyActivity falls back to a bundled page when the URL key
        // is empty.
        return cache().getString(key, "");
    }

    /**
     * Fetches the config into the cache; does nothing when no URL is set. Blocks, so it runs off
     * the main thread.
     */
    public static void fetchOnlineConfig() throws IOException {
        String url = LocalConfig.getString("OnlineConfigUrl", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each of the connect and read waits is capped at 10 seconds, so an unreachable server
        // ends in an IOException instead of hanging the splash.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // getInputStream throws IOException on an HTTP error status, so the cache is left
        // untouched in that case.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // The whole body is buffered before decoding, so a multi-byte UTF-8 character split
            // across two reads is still decoded correctly.
            JSONObject config = new JSONObject(body.toString("UTF-8"));
            SharedPreferences.Editor editor = cache().edit();
            // New keys are merged over the old ones and nothing is cleared, so a key dropped from
            // the server keeps its last cached value.
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString coerces numbers and booleans to their text, so a value 1 is cached as
                // "1".
                editor.putString(key, config.getString(key));
            }
            editor.apply();
        } catch (JSONException e) {
            // Wrapped so that callers handle one failure type; WelcomeGameAct turns any
            // IOException into initFail.
            throw new IOException("online config is not a JSON object", e);
        } finally {
            connection.disconnect();
        }
    }

    private static SharedPreferences cache() {
        return UserApp.curApp().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }
}
