package com.gd.platform.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the platform SDK's toasts (not the real SDK): debug toasts only go to the log.
 */
public class GDToast {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void debugToast(Context context, String message) {
        Log.d("GDToast", message);
    }
}
