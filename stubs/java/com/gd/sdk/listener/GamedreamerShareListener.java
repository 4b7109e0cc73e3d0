package com.gd.sdk.listener;

/**
 * Stand-in for the platform SDK's listener of a share (not the real SDK): status 1 is shared.
 */
public interface GamedreamerShareListener {
    void onShareResult(int status);
}
