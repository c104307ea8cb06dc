/*
 * Receives one page of stickers, or an error code and message instead.
 */
package com.valnezo.core.service;

import com.valnezo.core.sticker.StickerStats;

import java.util.ArrayList;

public interface StickerListCallback {

    void onSuccess(ArrayList<StickerStats> results);

    void onFailure(int errCode, String errMessage);
}
