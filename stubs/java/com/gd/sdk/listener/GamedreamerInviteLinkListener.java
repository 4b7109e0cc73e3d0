package com.gd.sdk.listener;

/**
 * Stand-in for the platform SDK's listener of an invite link (not the real SDK).
 */
public interface GamedreamerInviteLinkListener {
    void onResult(boolean success, String inviteLink, String errorMessage);
}
