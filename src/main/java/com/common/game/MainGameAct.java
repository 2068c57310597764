/*
 * The Cocos2d-x game screen. SDK results arrive through the two commonCallback methods, are
 * encoded as JSON, and are run in the game's script on the GL thread. In debuggable builds the
 * activity also creates the log viewer and tears it down again when the screen is destroyed.
 */
package com.common.game;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.common.common.utils.logcat.LogcatView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game screen: hands SDK results to the game's script and, in a debuggable app, shows the
 * log viewer.
 */
public class MainGameAct extends Cocos2dxActivity {
    /**
     * Non-null only in debuggable builds, between onCreate and onDestroy.
     */
    private LogcatView logcatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checks the debuggable flag, so release builds never create the viewer.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            logcatView = new LogcatView(this);
            logcatView.create();
        }
    }

    @Override
    protected void onDestroy() {
        // The viewer is torn down before super.onDestroy tears down the activity.
        if (logcatView != null) {
            logcatView.destroy();
            logcatView = null;
        }
        super.onDestroy();
    }

    /**
     * Evaluates commonCallbackByMap("name", {...}) in the game; a null value stays a key with null.
     */
    public void commonCallbackByMap(String name, HashMap<String, Object> map) {
        // JSONObject.quote makes name a JavaScript string literal with escapes, so a name
        // containing quotes cannot break the script.
        evalOnGLThread("commonCallbackByMap(" + JSONObject.quote(name) + ", " + new JSONObject(map) + ")");
    }

    /**
     * Evaluates commonCallbackByList("name", [...]) in the game; a null list is passed as null.
     */
    public void commonCallbackByList(String name, List<Map<String, String>> list) {
        // Each map becomes a JSON object inside the array.
        String json = list == null ? "null" : new JSONArray(list).toString();
        evalOnGLThread("commonCallbackByList(" + JSONObject.quote(name) + ", " + json + ")");
    }

    /**
     * runOnGLThread queues the script for the GL thread, so these methods may be called from any
     * thread and the script runs later, not before they return.
     */
    private void evalOnGLThread(final String script) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
