/*
 * Holds the device ID, which stays null until setDeviceId is called with a Context.
 */
package com.game.tools;

import android.content.Context;

/**
 * What GameImp knows of the device it runs on.
 */
public class GameInfo {
    private String deviceId;

    public void setDeviceId(Context context) {
        // Read once from Utils; later getDeviceId calls return this stored value.
        deviceId = Utils.getDeviceID(context);
    }

    public String getDeviceId() {
        return deviceId;
    }
}
