package com.gd.sdk.util;

import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * Stand-in for the platform SDK's configuration (not the real SDK): its screens follow the device.
 */
public class IXBEVELConfig {
    private static final IXBEVELConfig INSTANCE = new IXBEVELConfig();

    public static IXBEVELConfig getInstance(Context context) {
        return INSTANCE;
    }

    public int getOrientationPay() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }
}
