package com.valnezo.sdk.listener;

import com.valnezo.sdk.model.DTImage;

/**
 * Gets the image of a picked GIF or suggestion, to be sent by the app.
 */
public interface SendListener {

    /**
     * The image carries url, id and size; the size is 0 x 0 when the sticker gave none.
     */
    void onSend(DTImage image);
}
