/*
 * Loads the first page of up to 40 GIFs through ApiService.post on the caller's thread. The
 * callback gets the parsed StickerStats list, or the ApiError's code and message.
 */
package com.valnezo.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's GIF list (its animated stickers).
 */
public class GifApi {

    static final int PAGE_SIZE = 40;

    private final ApiService service;

    public GifApi(ApiService service) {
        this.service = service;
    }

    public void load(StickerListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Always page 0; this class never asks for a later page.
        params.put("p", "0");
        params.put("size", String.valueOf(PAGE_SIZE));
        try {
            callback.onSuccess(service.post("/gifs", params, ApiService.STICKER_LIST_READER));
        } catch (ApiService.ApiError e) {
            callback.onFailure(e.code, e.getMessage());
        }
    }
}
