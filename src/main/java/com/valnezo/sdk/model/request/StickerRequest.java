package com.valnezo.sdk.model.request;

import com.valnezo.core.service.StoreLoadCallback;

/**
 * Sticker info to load (message 203): type 0 by code, type 1 by keywords.
 */
public class StickerRequest {
    public final int type;
    /**
     * Holds a code for type 0 and keywords for type 1.
     */
    public final String query;
    public final StoreLoadCallback callback;

    public StickerRequest(int type, String query, StoreLoadCallback callback) {
        this.type = type;
        this.query = query;
        this.callback = callback;
    }
}
