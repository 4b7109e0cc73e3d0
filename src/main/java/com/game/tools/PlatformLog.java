/*
 * Static wrappers over android.util.Log; every overload without a tag argument logs under the
 * fixed tag PlatformLog.
 */
package com.game.tools;

import android.util.Log;

/**
 * The game shell's log, written to android.util.Log under one tag unless a tag is given.
 */
public class PlatformLog {
    private static final String TAG = "PlatformLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        // Uses the throwable's toString as the message and passes the throwable too, so its stack
        // trace is printed.
        Log.e(TAG, e.toString(), e);
    }
}
