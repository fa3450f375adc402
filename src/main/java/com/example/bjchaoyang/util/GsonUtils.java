package com.example.bjchaoyang.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * null when the text is not JSON of that shape.
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The object's toString() when Gson cannot reflect over its class (platform classes on this JVM).
     */
    public static String toJSON(Object object) {
        try {
            return GSON.toJson(object);
        } catch (JsonIOException e) {
            return String.valueOf(object);
        }
    }
}
