package com.valnezo.store.visible.messaging;

/**
 * A sticker of the store, known by its code; DTStoreMessageView.showSticker shows it again.
 */
public class DTStoreSticker {

    /**
     * This is the only state. Two stickers with the same code are not equal, since equals is not
     * overridden.
     */
    public final String code;

    public DTStoreSticker(String code) {
        this.code = code;
    }
}
