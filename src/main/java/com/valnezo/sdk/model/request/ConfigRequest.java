package com.valnezo.sdk.model.request;

import com.valnezo.core.SimpleCallback;

/**
 * A config load (message 206) and who hears of its outcome.
 */
public class ConfigRequest {
    /**
     * The config load needs no input beyond this callback.
     */
    public final SimpleCallback callback;

    public ConfigRequest(SimpleCallback callback) {
        this.callback = callback;
    }
}
