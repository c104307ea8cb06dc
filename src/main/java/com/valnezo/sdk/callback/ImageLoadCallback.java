package com.valnezo.sdk.callback;

/**
 * Told on the main thread whether an image loaded.
 */
public interface ImageLoadCallback {

    /**
     * success is false when no image was had; the placeholder then stays.
     */
    void onLoaded(boolean success);
}
