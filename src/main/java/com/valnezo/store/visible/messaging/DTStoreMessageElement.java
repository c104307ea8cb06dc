package com.valnezo.store.visible.messaging;

/**
 * One part of a message: text, or a sticker whose value is its code.
 */
public class DTStoreMessageElement {

    public enum Type {
        TEXT,
        STICKER
    }

    /**
     * Both fields are fixed at construction, and neither is checked for null.
     */
    public final Type type;
    public final String value;

    public DTStoreMessageElement(Type type, String value) {
        this.type = type;
        this.value = value;
    }
}
