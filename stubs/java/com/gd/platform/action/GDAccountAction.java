package com.gd.platform.action;

import android.util.Log;

/**
 * Stand-in for the platform SDK's account action (not the real SDK): there is no account server
 * to tell.
 */
public class GDAccountAction {
    public void chkRefundReleaseClose() {
        Log.i("GDAccountAction", "chkRefundReleaseClose");
    }
}
