package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's Java-to-script bridge (the engine is not rebuilt here): it
 * takes the script that the engine would run in the game's scripts and logs it.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
