package com.gd.platform.sp;

import android.content.Context;

/**
 * Stand-in for the platform SDK's stored user data (not the real SDK): the timestamp that signs
 * the refund check, empty until one is stored.
 */
public class GDUserSharedPreferences {
    private final Context context;

    public GDUserSharedPreferences(Context context) {
        this.context = context;
    }

    public String getTimesTamp() {
        return context.getSharedPreferences("gd_user", Context.MODE_PRIVATE).getString("timestamp", "");
    }
}
