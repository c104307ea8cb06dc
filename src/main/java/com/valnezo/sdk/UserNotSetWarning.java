package com.valnezo.sdk;

/**
 * Tells the SDK listener, on the main thread, that the client was made without a user.
 */
final class UserNotSetWarning implements Runnable {
    final SdkHandler handler;

    UserNotSetWarning(SdkHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        // Reads the listener only when run, not when the warning is posted.
        SdkHandler.getCallback().onWarning("No user set; store calls go out without a user id (SdkFacade.setUser).");
    }
}
