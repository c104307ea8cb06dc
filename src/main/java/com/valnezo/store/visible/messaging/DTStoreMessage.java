package com.valnezo.store.visible.messaging;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The parts of a message in order.
 */
public class DTStoreMessage extends ArrayList<DTStoreMessageElement> {

    /**
     * capacity only sizes the backing list; the message starts empty.
     */
    public DTStoreMessage(int capacity) {
        super(capacity);
    }

    /**
     * The message as text; a sticker shows as "[code]".
     */
    @Override
    public String toString() {
        // Text parts are appended as they are. A null value appends "null", as StringBuilder does.
        StringBuilder sb = new StringBuilder();
        for (DTStoreMessageElement e : this) {
            if (e.type == DTStoreMessageElement.Type.STICKER) {
                sb.append('[').append(e.value).append(']');
            } else {
                sb.append(e.value);
            }
        }
        return sb.toString();
    }

    /**
     * [[value, "1" for a sticker or "0" for text], ...]
     */
    public JSONArray toJSONArray() {
        JSONArray arr = new JSONArray();
        for (DTStoreMessageElement e : this) {
            JSONArray item = new JSONArray();
            item.put(e.value);
            // The type flag is written as the string "1" or "0", not as a number. Any type other
            // than STICKER is written as text.
            item.put(e.type == DTStoreMessageElement.Type.STICKER ? "1" : "0");
            arr.put(item);
        }
        return arr;
    }
}
