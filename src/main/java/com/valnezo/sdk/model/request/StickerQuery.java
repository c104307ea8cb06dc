package com.valnezo.sdk.model.request;

import com.valnezo.core.service.StickerListCallback;

/**
 * A page of stickers to load (message 200): the trending list, or a search for keyword.
 */
public class StickerQuery {
    public final boolean trending;
    /**
     * keyword counts only when trending is false.
     */
    public final String keyword;
    /**
     * page picks the page and size sets its length.
     */
    public final int page;
    public final int size;
    public final StickerListCallback callback;

    public StickerQuery(boolean trending, String keyword, int page, int size, StickerListCallback callback) {
        this.trending = trending;
        this.keyword = keyword;
        this.page = page;
        this.size = size;
        this.callback = callback;
    }
}
