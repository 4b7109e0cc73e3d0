package com.gd.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the platform SDK's ads-tip settings (not the real SDK), kept in shared preferences.
 */
public class GDGetAdsSettingSP {
    private final SharedPreferences sp;

    public GDGetAdsSettingSP(Context context) {
        sp = context.getSharedPreferences("gd_ads_setting", Context.MODE_PRIVATE);
    }

    public Settings getSettings() {
        Settings settings = new Settings();
        settings.isShow = sp.getBoolean("is_show", false);
        return settings;
    }

    public void saveApiResult(boolean isShowTip, String local) {
        sp.edit().putBoolean("is_show", isShowTip).putString("local", local).apply();
    }

    public static class Settings {
        public boolean isShow;
    }
}
