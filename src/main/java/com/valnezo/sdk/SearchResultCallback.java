/*
 * Handles a successful keyword search by stamping every returned sticker with one session id built
 * from the query keyword and the false flag, where the trending callback passes true. The same
 * list is then handed to the query's callback. Failures pass through unchanged.
 */
package com.valnezo.sdk;

import com.valnezo.core.service.StickerListCallback;
import com.valnezo.core.sticker.StickerStats;
import com.valnezo.sdk.model.request.StickerQuery;

import java.util.ArrayList;

class SearchResultCallback implements StickerListCallback
{
    final SdkHandler outer;
    final StickerQuery request;

    SearchResultCallback(SdkHandler h, StickerQuery r)
    {
        outer = h;
        request = r;
    }

    @Override
    public void onSuccess(ArrayList<StickerStats> results)
    {
        String sessionId = com.valnezo.sdk.codec.SessionIds.create(false, request.keyword);
        // Every item of one result set shares the id, so sendGifMessage later logs the same
        // session_id for any item from this search.
        for (StickerStats v : results)
            v.setSessionId(sessionId);

        request.callback.onSuccess(results);
    }

    @Override
    public void onFailure(int errCode, String errMessage)
    {
        request.callback.onFailure(errCode, errMessage);
    }
}
