/*
 * Reschedules the configuration request after each attempt. On success it waits the refresh
 * interval taken from the stored config; on failure it logs the code and message and retries after
 * ten seconds.
 */
package com.valnezo.sdk;

import android.util.Log;

import com.valnezo.core.SimpleCallback;
import com.valnezo.core.service.ConfigStore;
import com.valnezo.core.service.model.association.AssociationConfig;

final class ConfigCallback implements SimpleCallback
{

    @Override
    public void onSuccess()
    {
        AssociationConfig c = ConfigStore.getConfig();
        if (c != null) {
            // If no config is stored, nothing is scheduled, so refreshing pauses until something
            // else requests config.
            SdkHandler.requestConfigDelayed(c.refreshInterval);
        }
    }

    @Override
    public void onFailure(int err, String msg)
    {
        Log.w("Valnezo", "Configure failed: " + err + " " + msg);

        SdkHandler.requestConfigDelayed(10 * 1000L);
    }
    
}
