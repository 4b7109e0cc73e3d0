package com.gd.sdk.listener;

/**
 * Stand-in for the platform SDK's listener of the member center (not the real SDK).
 */
public interface GamedreamerMemberCenterListener {
    void onLogout();
}
