/*
 * Wraps one shared Gson instance, which Gson allows to be used from several threads. The Class
 * overload never returns null for a class with a public no-argument constructor. The Type overload
 * does no recovery and leaves failures to the caller.
 */
package com.bralefen.sdk.hjbase.network.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtils {
    private static final Gson gson = new Gson();

    /**
     * Reads the JSON text as the class; empty or unreadable text gives a new empty instance.
     */
    public static <T> T fromJson(Class<T> cls, String json) throws IllegalAccessException, InstantiationException {
        if (!TextUtils.isEmpty(json)) {
            try {
                T t = gson.fromJson(json, cls);
                // Gson gives null for text such as "null". That case, like empty or unreadable
                // text, falls through to a new empty instance.
                if (t != null) {
                    return t;
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return cls.newInstance();
    }

    public static <T> T fromJson(String json, Type type) {
        // Parse errors are thrown to the caller, which Request.parse relies on to report "-2".
        return gson.fromJson(json, type);
    }
}
