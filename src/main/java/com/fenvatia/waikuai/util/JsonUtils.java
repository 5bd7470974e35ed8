/*
 * Two overloads: a Class for plain types and a Type for generic ones such as lists. Both share one
 * Gson, log a parse failure and return null, so callers must check for null.
 */
package com.fenvatia.waikuai.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson parsing of decrypted reply data. Text that does not parse gives null.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            ExceptionLogger.log(e);
            return null;
        }
    }
}
