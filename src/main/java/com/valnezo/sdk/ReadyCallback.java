/*
 * Gates an association lookup on the whitelist being ready. When ready, it posts message 205 to
 * the SDK handler with a new association request built from the trigger plus the stored flag, type
 * and callback. Otherwise it answers the callback at once with an empty result array.
 */
package com.valnezo.sdk;

import com.valnezo.core.service.AssociationCallback;
import com.valnezo.core.service.WhitelistReadyListener;
import com.valnezo.core.data.remote.model.AssociationResult;
import com.valnezo.sdk.model.request.AssociationRequest;
import com.valnezo.sdk.model.request.AssociationTrigger;

final class ReadyCallback implements WhitelistReadyListener
{
    final AssociationTrigger entry;
    final boolean turnedOn;
    final int type;
    final AssociationCallback callback;

    ReadyCallback(AssociationTrigger c, boolean fetch, int t, AssociationCallback clb)
    {
        entry = c;
        turnedOn = fetch;
        type = t;
        callback = clb;
    }

    @Override
    public void onReady(boolean ok)
    {
        if (ok) {
            // Posting, rather than calling directly, hands the work to the SDK handler, whose case
            // 205 chooses between a text and a no-text association.
            SdkHandler.INSTANCE.handler.obtainMessage(205, new AssociationRequest(entry.noText, entry.text, turnedOn, entry.extra, type, callback)).sendToTarget();
        } else {
            // An empty array, not null, is delivered when the whitelist is not ready.
            callback.onResult(new AssociationResult[0]);
        }
    }
}
