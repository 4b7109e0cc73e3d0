package com.gd.sdk.listener;

/**
 * Stand-in for the platform SDK's listener of the invitation rewards (not the real SDK).
 */
public interface GamedreamerInvitationRewardsListener {
    void onRewardResult(String rewardResult);
}
