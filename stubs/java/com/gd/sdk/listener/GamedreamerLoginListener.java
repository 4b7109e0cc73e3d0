package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;

/**
 * Stand-in for the platform SDK's listener of a login (not the real SDK).
 */
public interface GamedreamerLoginListener {
    void onLogin(User user, Server server);
}
