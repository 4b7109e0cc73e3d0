package com.gd.sdk.listener;

/**
 * Stand-in for the platform SDK's listener of a payment (not the real SDK).
 */
public interface GamedreamerPayListener {
    void onPayResult(boolean isOk, int resultCode);
}
