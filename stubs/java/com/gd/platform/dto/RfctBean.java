package com.gd.platform.dto;

/**
 * Stand-in for the login server's refund check answer (not the real SDK): ct refunds owed, signed
 * by dk.
 */
public class RfctBean {
    public String code;
    public String message;
    public RfctDataBean data;

    public RfctBean(String code, String message, RfctDataBean data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static class RfctDataBean {
        public int ct;
        public int flag;
        public String dk;

        public RfctDataBean(int ct, int flag, String dk) {
            this.ct = ct;
            this.flag = flag;
            this.dk = dk;
        }
    }
}
