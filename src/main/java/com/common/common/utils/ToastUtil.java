/*
 * Shows short toasts from anywhere through the application context.
 */
package com.common.common.utils;

import android.widget.Toast;

import com.common.common.UserApp;

public class ToastUtil {
    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    public void show(String msg) {
        // Uses the application context so that no activity is needed; this must run on a thread
        // with a Looper, normally the main thread.
        Toast.makeText(UserApp.curApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
