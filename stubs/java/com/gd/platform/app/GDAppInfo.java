package com.gd.platform.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.platform.dto.GDServerInfo;
import com.gd.sdk.dto.GDRoleIdInfo;

/**
 * Stand-in for the platform SDK's app data (not the real SDK): the game code is the package name,
 * and the role and server of the last role saved are kept in shared preferences.
 */
public class GDAppInfo {
    private static final GDAppInfo INSTANCE = new GDAppInfo();

    public static GDAppInfo getInstance() {
        return INSTANCE;
    }

    public String getGameCode(Context context) {
        return context.getPackageName();
    }

    public void saveRole(Context context, String serverCode, String roleId) {
        prefs(context).edit().putString("serverCode", serverCode).putString("roleId", roleId).apply();
    }

    public GDServerInfo getServer(Context context) {
        String serverCode = prefs(context).getString("serverCode", null);
        return serverCode == null ? null : new GDServerInfo(serverCode);
    }

    public GDRoleIdInfo getRoleInfo(Context context) {
        String roleId = prefs(context).getString("roleId", null);
        return roleId == null ? null : new GDRoleIdInfo(roleId);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gd_app_info", Context.MODE_PRIVATE);
    }
}
