package com.gd.platform.dto;

/**
 * Stand-in for the login server's last server answer (not the real SDK).
 */
public class SvrBean {
    public String code;
    public SvrDataBean data;

    public SvrBean(String code, SvrDataBean data) {
        this.code = code;
        this.data = data;
    }

    public static class SvrDataBean {
        public String servercode;
        public String serverName;
        public String status;
        public String port;
        public String address;
        public String repairNoticeContext;

        public SvrDataBean(String servercode, String serverName, String status) {
            this.servercode = servercode;
            this.serverName = serverName;
            this.status = status;
        }
    }
}
