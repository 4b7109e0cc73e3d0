package com.gd.sdk.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the platform SDK's debug output (not the real SDK): the log.
 */
public class GDDebug {
    public static void debug(Context context, String message) {
        Log.d("GDDebug", message);
    }
}
