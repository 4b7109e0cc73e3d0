package com.gd.platform.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the platform SDK's plug-in screen starter (not the real SDK).
 */
public class GDPluginActivityHelper {
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
