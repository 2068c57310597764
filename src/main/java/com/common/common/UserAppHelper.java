package com.common.common;

import android.util.Log;

public class UserAppHelper {
    private static final String TAG = "UserAppHelper";

    public static UserApp curApp() {
        return UserApp.curApp();
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }
}
