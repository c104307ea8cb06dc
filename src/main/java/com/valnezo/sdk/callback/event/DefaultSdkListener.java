package com.valnezo.sdk.callback.event;

import android.util.Log;

/**
 * Used until the app sets its own listener: logs the warnings.
 */
public class DefaultSdkListener implements SdkListener {

    @Override
    public void onWarning(String message) {
        // Logs each warning under the "Valnezo" tag and does nothing else.
        Log.w("Valnezo", message);
    }
}
