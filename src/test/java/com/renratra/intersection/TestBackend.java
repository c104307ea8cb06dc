package com.renratra.intersection;

import com.renratra.stub.backend.BackendServer;

import java.io.IOException;

/**
 * One backend stand-in for the test run, on a free loopback port; ServiceFactory reads its URL from the setting.
 */
public final class TestBackend {
    private static BackendServer sServer;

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
}
