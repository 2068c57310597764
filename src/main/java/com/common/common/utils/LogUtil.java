/*
 * Routes SDK logging through one place on top of android.util.Log.
 */
package com.common.common.utils;

import android.util.Log;

/**
 * Log helpers: log writes at info level, d at debug level.
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
