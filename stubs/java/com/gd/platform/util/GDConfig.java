package com.gd.platform.util;

/**
 * Stand-in for the platform SDK's runtime flags (not the real SDK).
 */
public class GDConfig {
    public static boolean isLoginView = false;
}
