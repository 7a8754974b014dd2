/*
 * Wraps one shared Gson instance for converting objects to JSON and back. Reading never throws on
 * bad input; null stands for every failure, so callers must check it.
 */
package com.example.dxmarketaide.custom;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson (de)serialisation. gsonToBean gives null for null, blank or unparsable JSON.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toGsonString(Object object) {
        // Uses Gson defaults, so null fields are left out of the JSON.
        return GSON.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
