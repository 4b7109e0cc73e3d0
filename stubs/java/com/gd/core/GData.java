package com.gd.core;

import java.util.HashMap;

/**
 * Stand-in for the platform SDK's request result (not the real SDK): its type, message and data.
 */
public class GData {
    private final int requestType;
    private final String message;
    private final HashMap<String, Object> data;

    public GData(int requestType, String message, HashMap<String, Object> data) {
        this.requestType = requestType;
        this.message = message;
        this.data = data;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
