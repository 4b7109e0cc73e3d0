package com.gd.sdk.dto;

/**
 * Stand-in for the platform SDK's signed-in user (not the real SDK).
 */
public class User {
    private String userId;
    private String sessionId;
    private String token;
    private int loginType;

    public User() {
    }

    public User(String userId, String sessionId, String token, int loginType) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.token = token;
        this.loginType = loginType;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public int getLoginType() {
        return loginType;
    }
}
