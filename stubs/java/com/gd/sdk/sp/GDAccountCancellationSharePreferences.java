package com.gd.sdk.sp;

import android.content.Context;

/**
 * Stand-in for the platform SDK's account-closing flags (not the real SDK), kept in shared
 * preferences.
 */
public class GDAccountCancellationSharePreferences {
    public static void saveIsRelease(Context context, boolean isRelease) {
        context.getSharedPreferences("gd_account_cancellation", Context.MODE_PRIVATE).edit().putBoolean("is_release", isRelease).apply();
    }

    public static void saveIsCancel(Context context, boolean isCancel) {
        context.getSharedPreferences("gd_account_cancellation", Context.MODE_PRIVATE).edit().putBoolean("is_cancel", isCancel).apply();
    }
}
