package com.gd.sdk.dto;

/**
 * Stand-in for the platform SDK's saved role (not the real SDK).
 */
public class GDRoleIdInfo {
    private final String roleId;

    public GDRoleIdInfo(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }
}
