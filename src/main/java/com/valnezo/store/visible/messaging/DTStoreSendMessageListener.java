package com.valnezo.store.visible.messaging;

import com.valnezo.sdk.model.DTImage;

/**
 * The app's sender: a sticker picked on the keyboard, or an image (GIF tab, search suggestion).
 */
public interface DTStoreSendMessageListener {

    /**
     * A picked sticker arrives as its code alone, wrapped in DTStoreSticker.
     */
    void onSendSticker(DTStoreSticker sticker);

    void onSendDTImage(DTImage image);
}
