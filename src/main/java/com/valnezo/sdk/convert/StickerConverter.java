package com.valnezo.sdk.convert;

import com.valnezo.core.sticker.StickerStats;
import com.valnezo.sdk.model.DTImage;

/**
 * Makes the image the app sends from a picked sticker.
 */
public class StickerConverter {

    /**
     * The size comes from the sticker's "WIDTHxHEIGHT"; 0 x 0 when it has none. The session id
     * goes with the send event, not with the image.
     */
    public static DTImage convert(String sessionId, StickerStats sticker) {
        int width = 0;
        int height = 0;
        String size = sticker.getStickerSize();
        // x > 0 needs at least one character before the 'x', so "x40" or a size with no 'x' stays
        // 0 x 0.
        int x = size != null ? size.indexOf('x') : -1;
        if (x > 0) {
            try {
                width = Integer.parseInt(size.substring(0, x).trim());
                height = Integer.parseInt(size.substring(x + 1).trim());
            } catch (NumberFormatException e) {
                width = 0;
                height = 0;
            }
        }
        return new DTImage(sticker.getId(), sticker.getStickerUrl(), width, height, sticker.isAnimated());
    }
}
