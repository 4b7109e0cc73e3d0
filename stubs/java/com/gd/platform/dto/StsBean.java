package com.gd.platform.dto;

/**
 * Stand-in for the login server's account status answer (not the real SDK).
 */
public class StsBean {
    public String code;
    public String isCloseStay;
    public String message;

    public StsBean(String code, String isCloseStay, String message) {
        this.code = code;
        this.isCloseStay = isCloseStay;
        this.message = message;
    }
}
