package com.valnezo.sdk.state;

import android.app.Activity;

import com.valnezo.sdk.SdkCore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's state listeners, found by their activity.
 */
public class StateManager {

    /**
     * Copy-on-write, so a walk over the list sees a fixed snapshot while listeners are added or
     * removed.
     */
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A listener of no activity added once the SDK is initialized is resumed at once.
     */
    public void add(StateListener listener) {
        // Duplicates are not checked; find returns the first match.
        listeners.add(listener);
        // A listener added before initialization is not resumed here.
        if (listener.getActivity() == null && SdkCore.isInitialized()) {
            listener.onResume();
        }
    }

    public void remove(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The first listener of the activity; null finds one of no activity.
     */
    public StateListener find(Activity activity) {
        for (StateListener l : listeners) {
            if (l.getActivity() == activity) {
                return l;
            }
        }
        return null;
    }
}
