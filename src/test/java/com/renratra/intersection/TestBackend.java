package com.renratra.intersection;

import com.renratra.stub.backend.BackendServer;
import com.valnezo.stub.StickerStoreServer;

import java.io.IOException;

/**
 * One backend stand-in for the test run, on a free loopback port; ServiceFactory reads its URL from the setting.
 */
public final class TestBackend {
    private static BackendServer sServer;
    private static StickerStoreServer sStore;

    /**
     * Started on the first call and kept for the whole run. Synchronized so two first calls start
     * only one server. Call it before anything reads intersection.api.url, which is set only here.
     */
    public static synchronized BackendServer get() {
        if (sServer == null) {
            sServer = new BackendServer();
            try {
                System.setProperty("intersection.api.url", sServer.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    /**
     * One sticker store stand-in for the run; TestApp starts it before App.onCreate runs
     * ValnezoStore.initConfig, and AccessTokenManager reads its URL from the setting.
     */
    public static synchronized StickerStoreServer store() {
        if (sStore == null) {
            sStore = new StickerStoreServer();
            try {
                // Port 0 picks a free port; the URL that start returns becomes the setting.
                System.setProperty("valnezo.store.url", sStore.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sStore;
    }
}
