package com.valnezo.store;

import android.app.Activity;

import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.state.StateListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets AccessTokenManager.fetchToken wait until the SDK has its context and keys: it belongs to
 * no activity, so it is resumed when the SDK is initialized (at once if it already is).
 */
final class InitWaitListener implements StateListener {

    private final AccessTokenManager manager;
    private final AtomicBoolean ready;

    InitWaitListener(AccessTokenManager manager, AtomicBoolean ready) {
        this.manager = manager;
        this.ready = ready;
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void onResume() {
        // Set before the wake-up, so a waiter that wakes and checks again sees true.
        ready.set(true);
        // Removed so that it is resumed only once.
        SdkHandler.removeListener(this);
        // notifyAll must be called while holding the manager's monitor.
        synchronized (manager) {
            manager.notifyAll();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
