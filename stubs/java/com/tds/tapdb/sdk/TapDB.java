package com.tds.tapdb.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TapDB analytics library (no analytics service here): it logs each call that
 * GDTapDB makes through reflection.
 */
public class TapDB {
    private static final String TAG = "TapDB";

    public static void init(Context context, String appId, String channel, String gameVersion) {
        Log.i(TAG, "init " + appId);
    }

    public static void setUser(String userId) {
        Log.i(TAG, "setUser " + userId);
    }

    public static void onCharge(String orderId, String product, long amount, String currencyType, String payment) {
        // Logs only the order, amount and currency; the product and payment go nowhere.
        Log.i(TAG, "onCharge " + orderId + " " + amount + " " + currencyType);
    }
}
