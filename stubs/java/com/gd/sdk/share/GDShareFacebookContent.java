package com.gd.sdk.share;

/**
 * Stand-in for the platform SDK's Facebook share content (not the real SDK).
 */
public class GDShareFacebookContent {
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
