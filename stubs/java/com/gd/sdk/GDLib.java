package com.gd.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the platform SDK's library object (not the real SDK): its settings, kept in shared
 * preferences; by default the game's own server list and no opening ad.
 */
public class GDLib {
    private static final GDLib INSTANCE = new GDLib();

    public static GDLib getInstance() {
        return INSTANCE;
    }

    public ConfigSP getConfigSP(Context context) {
        return new ConfigSP(context.getSharedPreferences("gd_config", Context.MODE_PRIVATE));
    }

    public static class ConfigSP {
        private final SharedPreferences sp;

        ConfigSP(SharedPreferences sp) {
            this.sp = sp;
        }

        public boolean getIsUseOurServerList() {
            return sp.getBoolean("is_use_our_server_list", false);
        }

        public int getFirstAd() {
            return sp.getInt("first_ad", 0);
        }
    }
}
