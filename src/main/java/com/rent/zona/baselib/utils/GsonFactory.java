package com.rent.zona.baselib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the library uses for the network and the cache.
 */
public class GsonFactory {
    private static volatile Gson sDefault;

    public static Gson getDefault() {
        if (sDefault == null) {
            // The field is volatile, so a thread that skips the lock still sees a fully built
            // Gson.
            synchronized (GsonFactory.class) {
                if (sDefault == null) {
                    sDefault = new GsonBuilder().create();
                }
            }
        }
        return sDefault;
    }
}
