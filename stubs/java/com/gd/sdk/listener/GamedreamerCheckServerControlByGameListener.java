package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;

/**
 * Stand-in for the platform SDK's listener of a server check (not the real SDK).
 */
public interface GamedreamerCheckServerControlByGameListener {
    void onCheckServerSuccess(Server server);

    void onCheckServerFail(String message);
}
