package com.valnezo.common.network.http;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * A store API that needs a token: each call gets one through fetchToken (0: ok), adds the
 * subclass's common params and signature, and posts to getBaseUrl() + apirequest.
 */
public abstract class AuthenticatedApiClient {

    /**
     * Volatile so a destroy on one thread is seen by isActive on others; once false, it is never
     * set true again.
     */
    private volatile boolean active = true;

    public boolean isActive() {
        return active;
    }

    public void destroy() {
        active = false;
    }

    protected abstract String getErrorMessage(int errCode);

    protected abstract String getBaseUrl();

    protected abstract Map<String, String> addCommonParams(String apirequest, Map<String, String> params) throws NoSuchAlgorithmException;

    /**
     * 0 means a token is ready; any other code goes to getErrorMessage.
     */
    protected abstract int fetchToken();

    /**
     * Throws when no token could be had, or when the store gave no readable answer.
     */
    public <T> T post(String apirequest, Map<String, String> params, StreamParser<T> parser) throws IOException {
        int code = fetchToken();
        if (code != 0) {
            throw new IOException(getErrorMessage(code));
        }
        Map<String, String> all;
        try {
            // Works on a copy so the subclass can add params without changing the caller's map.
            all = addCommonParams(apirequest, new HashMap<String, String>(params));
        } catch (NoSuchAlgorithmException e) {
            // A failed signature is reported with code 500.
            throw new IOException(getErrorMessage(500), e);
        }
        T result = HttpHelper.post(getBaseUrl() + apirequest, all, parser);
        // HttpHelper reports every failure as null; this turns it into an exception so callers
        // have one failure path.
        if (result == null) {
            throw new IOException("No answer from the store for " + apirequest);
        }
        return result;
    }
}
