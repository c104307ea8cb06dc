/*
 * Sits between GifApi's list callback and a GifListHandler. It changes the StickerStats objects in
 * place before handing over the same list. Errors pass through with their code and message
 * unchanged.
 */
package com.valnezo.sdk;

import com.valnezo.core.service.GifListHandler;
import com.valnezo.core.service.StickerListCallback;
import com.valnezo.core.sticker.StickerStats;

import java.util.ArrayList;

/**
 * Gives every GIF of a list one session id before handing the list on.
 */
final class GifListCallback implements StickerListCallback {
    final SdkHandler outer;
    final GifListHandler handler;

    GifListCallback(SdkHandler h, GifListHandler m) {
        outer = h;
        handler = m;
    }

    @Override
    public void onSuccess(ArrayList<StickerStats> results) {
        // Created once, before the loop, rather than once for each sticker.
        String session = com.valnezo.sdk.codec.SessionIds.create(true, null);
        for (StickerStats s : results) {
            s.setSessionId(session);
        }
        handler.onGifs(results);
    }

    @Override
    public void onFailure(int errCode, String errMessage) {
        handler.onGifsFailed(errCode, errMessage);
    }
}
