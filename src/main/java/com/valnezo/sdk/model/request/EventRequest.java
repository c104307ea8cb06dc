/*
 * Pairs an event name with its JSON payload; the JSONObject is kept by reference, not copied.
 */
package com.valnezo.sdk.model.request;

import org.json.JSONObject;

/**
 * An event to post (message 104).
 */
public class EventRequest {
    public final String name;
    public final JSONObject data;

    public EventRequest(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }
}
