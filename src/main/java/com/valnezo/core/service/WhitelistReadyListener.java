package com.valnezo.core.service;

/**
 * Called on the thread that ran WhitelistApi.load.
 */
public interface WhitelistReadyListener {

    /**
     * ok: the text matches a whitelisted keyword, so suggestions may be asked for.
     */
    void onReady(boolean ok);
}
