/*
 * Lazily created singleton holding one shared Gson instance. getInstance is synchronized, so
 * concurrent first calls still create only one holder.
 */
package com.app.utils.util;

import com.google.gson.Gson;

/**
 * 全局共用的Gson
 */
public class GsonUtil {

    private static GsonUtil instance;
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static synchronized GsonUtil getInstance() {
        if (instance == null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
