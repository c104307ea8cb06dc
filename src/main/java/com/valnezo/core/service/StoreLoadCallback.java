package com.valnezo.core.service;

import com.valnezo.cache.promotion.StoreMessageInfo;

/**
 * Gets the store's info for a sticker message.
 */
public interface StoreLoadCallback {

    void success(StoreMessageInfo info);

    /**
     * code is the store's error code or a negative local one.
     */
    void fail(int code, String msg);
}
