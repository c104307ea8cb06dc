package com.valnezo.sdk.listener;

import com.valnezo.core.sticker.StickerStats;

import java.util.ArrayList;

/**
 * Gets the store's GIF list (SdkHandler.loadGifList), on SdkHandler's thread.
 */
public interface GifListListener {

    /**
     * Called on SdkHandler's thread, so view work needs a switch to the main thread.
     */
    void onGifs(ArrayList<StickerStats> gifs);

    void onFailure(int code, String message);
}
