/*
 * Checks for bundled asset files by trying to open them.
 */
package com.common.common.utils;

import android.content.Context;

import java.io.IOException;

public class AssetUtil {
    /**
     * True when the app's assets hold a file of that name.
     */
    public static boolean exists(Context context, String name) {
        try {
            // Any IOException, not only a missing file, yields false; the stream is closed at
            // once.
            context.getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
