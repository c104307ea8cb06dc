/*
 * Holds one process-wide FileCache of StoreMessageInfo, made by init; until then get returns null
 * and put does nothing.
 */
package com.valnezo.sdk.storage;

import android.content.Context;

import com.valnezo.cache.promotion.StoreMessageInfo;

/**
 * Where ConfigStore keeps the sticker infos it fetched, by sticker code.
 */
public class LocalCache {

    /**
     * Read into a local once per call, so a concurrent init cannot swap it between the null check
     * and the use.
     */
    private static volatile FileCache cache;

    public static void init(Context context) {
        cache = new FileCache(context);
    }

    public static StoreMessageInfo get(String code) {
        FileCache c = cache;
        return c != null ? c.get(code) : null;
    }

    public static void put(String code, StoreMessageInfo info) {
        FileCache c = cache;
        if (c != null) {
            c.put(code, info);
        }
    }
}
