/*
 * Static shortcuts to the application instance and to logging; LogD goes through LogUtil at debug
 * level, while LogE writes at error level under its own tag.
 */
package com.common.common;

import android.util.Log;

import com.common.common.utils.LogUtil;

public class UserAppHelper {
    private static final String TAG = "UserAppHelper";

    public static UserApp curApp() {
        return UserApp.curApp();
    }

    public static void LogD(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }
}
