package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's script bridge: with no script engine here, each script is
 * logged under the tag jswrapper instead of being evaluated.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("jswrapper", script);
    }
}
