package com.gd.sdk.dto;

/**
 * Stand-in for the platform SDK's game server (not the real SDK).
 */
public class Server {
    private String servercode;
    private String servername;
    private String status;
    private String port;
    private String address;
    private String repairNoticeContext;

    public String getServercode() {
        return servercode;
    }

    public void setServercode(String servercode) {
        this.servercode = servercode;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRepairNoticeContext(String repairNoticeContext) {
        this.repairNoticeContext = repairNoticeContext;
    }
}
