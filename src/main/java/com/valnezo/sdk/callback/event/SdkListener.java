package com.valnezo.sdk.callback.event;

/**
 * The app's ear for the SDK's warnings (SdkFacade.setListener).
 */
public interface SdkListener {

    /**
     * Gets each warning's text, such as the one for a missing user.
     */
    void onWarning(String message);
}
