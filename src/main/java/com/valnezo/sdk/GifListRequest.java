package com.valnezo.sdk;

import com.valnezo.core.service.GifListHandler;
import com.valnezo.core.sticker.StickerStats;
import com.valnezo.sdk.listener.GifListListener;

import java.util.ArrayList;

/**
 * A GIF list asked for by the app (message 202); the answer goes to its listener.
 */
final class GifListRequest implements GifListHandler {
    /**
     * The listener gets the list, or the failure code and message, unchanged.
     */
    final GifListListener listener;

    GifListRequest(GifListListener l) {
        listener = l;
    }

    @Override
    public void onGifs(ArrayList<StickerStats> gifs) {
        listener.onGifs(gifs);
    }

    @Override
    public void onGifsFailed(int code, String msg) {
        listener.onFailure(code, msg);
    }
}
