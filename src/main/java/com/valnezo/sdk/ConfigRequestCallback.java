package com.valnezo.sdk;

import com.valnezo.core.SimpleCallback;
import com.valnezo.sdk.model.request.ConfigRequest;

/**
 * Hands the outcome of a config load to the request's own callback.
 */
final class ConfigRequestCallback implements SimpleCallback {
    final SdkHandler handler;
    final ConfigRequest request;

    ConfigRequestCallback(SdkHandler h, ConfigRequest r) {
        handler = h;
        request = r;
    }

    @Override
    public void onSuccess() {
        // Both outcomes reach the request's own callback, with the code and message unchanged.
        request.callback.onSuccess();
    }

    @Override
    public void onFailure(int err, String msg) {
        request.callback.onFailure(err, msg);
    }
}
