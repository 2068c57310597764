/*
 * Reads settings from the application's manifest meta-data, falling back to a given default when a
 * key is missing.
 */
package com.common.common;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.common.utils.NumberUtil;

/**
 * The app's local settings: the application's meta-data in the manifest, read on each call.
 */
public class LocalConfig {
    public static String getString(String key, String def) {
        Bundle metaData;
        try {
            UserApp app = UserApp.curApp();
            // metaData is null when the manifest declares no meta-data at all.
            metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        Object value = metaData == null ? null : metaData.get(key);
        // String.valueOf turns numeric meta-data such as 1 into "1", which is what lets getInt
        // parse it.
        return value == null ? def : String.valueOf(value);
    }

    public static int getInt(String key, int def) {
        // An absent key yields null, which NumberUtil.parseInt maps to def.
        return NumberUtil.parseInt(getString(key, null), def);
    }
}
