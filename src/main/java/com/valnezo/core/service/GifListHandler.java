package com.valnezo.core.service;

import com.valnezo.core.sticker.StickerStats;

import java.util.ArrayList;

/**
 * Takes a loaded GIF list (SdkHandler message 202).
 */
public interface GifListHandler {

    /**
     * Gets the loaded list; it may be empty but is never null.
     */
    void onGifs(ArrayList<StickerStats> gifs);

    void onGifsFailed(int code, String msg);
}
