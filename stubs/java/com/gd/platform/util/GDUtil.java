package com.gd.platform.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * Stand-in for the platform SDK's JSON helpers (not the real SDK): an object's fields, by name,
 * as JSON, and back.
 */
public class GDUtil {
    public static String toJson(Object user, Object server) {
        try {
            return new JSONObject().put("user", fields(user)).put("server", fields(server)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toExtraJson(String key, Object value) {
        try {
            return new JSONObject().put(key, fields(value)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T fromJson(JSONObject json, T target) {
        try {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Field field = target.getClass().getDeclaredField(key);
                field.setAccessible(true);
                field.set(target, json.get(key));
            }
            return target;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject fields(Object value) throws JSONException {
        JSONObject json = new JSONObject();
        try {
            for (Field field : value.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                json.put(field.getName(), field.get(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
