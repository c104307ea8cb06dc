/*
 * Bundles the text to check with the listener for the result; both are kept exactly as passed.
 */
package com.valnezo.sdk.model.request;

import com.valnezo.core.service.WhitelistReadyListener;

/**
 * A whitelist check of text (message 201).
 */
public class WhitelistRequest {
    public final String text;
    public final WhitelistReadyListener listener;

    public WhitelistRequest(String text, WhitelistReadyListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
