package com.gd.utils;

import android.content.Context;

/**
 * Stand-in for the platform SDK's resource loader (not the real SDK): looks resources up by name
 * in the app's package.
 */
public class ResLoader {
    public static String getString(Context context, String name) {
        return context.getString(getResId(context, name, "string"));
    }

    public static int getLayout(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
