package com.gd.sdk.listener;

/**
 * Stand-in for the platform SDK's listener of its start (not the real SDK).
 */
public interface GamedreamerStartListener {
    void onSuccess();

    void onExit();
}
