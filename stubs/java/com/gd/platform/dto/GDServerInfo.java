package com.gd.platform.dto;

/**
 * Stand-in for the platform SDK's saved server (not the real SDK).
 */
public class GDServerInfo {
    private final String servercode;

    public GDServerInfo(String servercode) {
        this.servercode = servercode;
    }

    public String getServercode() {
        return servercode;
    }
}
