/*
 * Both public calls go through load, which differ only in path and in whether a keyword is sent.
 * Each blocks on ApiService.post and ends in exactly one callback call: the parsed list, or the
 * error's code and message.
 */
package com.valnezo.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Paged sticker lists: the store's trending stickers and a keyword search over its tags.
 */
public class StickerApi {

    private final ApiService service;

    public StickerApi(ApiService service) {
        this.service = service;
    }

    public void loadTrending(int page, int size, StickerListCallback callback) {
        load("/trending", null, page, size, callback);
    }

    public void search(String keyword, int page, int size, StickerListCallback callback) {
        load("/search", keyword, page, size, callback);
    }

    private void load(String apirequest, String keyword, int page, int size, StickerListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // loadTrending passes null, so no q parameter is sent.
        if (keyword != null) {
            params.put("q", keyword);
        }
        // Page and size go out as given; no range is checked here.
        params.put("p", String.valueOf(page));
        params.put("size", String.valueOf(size));
        try {
            callback.onSuccess(service.post(apirequest, params, ApiService.STICKER_LIST_READER));
        } catch (ApiService.ApiError e) {
            callback.onFailure(e.code, e.getMessage());
        }
    }
}
