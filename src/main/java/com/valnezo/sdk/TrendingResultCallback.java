/*
 * Handles trending loads. On success, every sticker in the list gets one session id created with
 * the trending flag true and no keyword, and the list is then passed to the query's callback.
 * Failures are forwarded with their code and message.
 */
package com.valnezo.sdk;

import com.valnezo.core.service.StickerListCallback;
import com.valnezo.core.sticker.StickerStats;
import com.valnezo.sdk.model.request.StickerQuery;

import java.util.ArrayList;

class TrendingResultCallback implements StickerListCallback
{
    final SdkHandler outer;
    final StickerQuery request;

    TrendingResultCallback(SdkHandler h, StickerQuery r)
    {
        outer = h;
        request = r;
    }

    @Override
    public void onSuccess(ArrayList<StickerStats> r)
    {
        String session = com.valnezo.sdk.codec.SessionIds.create(true, null);
        for (StickerStats e : r) {
            e.setSessionId(session);
        }

        request.callback.onSuccess(r);
    }

    @Override
    public void onFailure(int errCode, String errMessage)
    {
        request.callback.onFailure(errCode, errMessage);
    }
}
