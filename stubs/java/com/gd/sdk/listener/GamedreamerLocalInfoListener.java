package com.gd.sdk.listener;

import java.util.HashMap;

/**
 * Stand-in for the platform SDK's listener of the local goods info (not the real SDK).
 */
public interface GamedreamerLocalInfoListener {
    void onLocalInfo(HashMap<String, Object> hashMap);

    void onFail(String msg);
}
