package org.cocos2dx.lib;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int done = 0x7f100051;
        public static final int go = 0x7f1001d1;
        public static final int next = 0x7f1001db;
        public static final int search = 0x7f1001f1;
        public static final int send = 0x7f1001fa;
    }
}
