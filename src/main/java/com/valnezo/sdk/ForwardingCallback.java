/*
 * Relays a store load result unchanged to the callback held in the sticker request. Success passes
 * its info and failure passes code and message; the handler reference is kept but not read here.
 */
package com.valnezo.sdk;

import com.valnezo.cache.promotion.StoreMessageInfo;
import com.valnezo.core.service.StoreLoadCallback;
import com.valnezo.sdk.model.request.StickerRequest;

class ForwardingCallback
        implements StoreLoadCallback
{
    final SdkHandler handler;
    final StickerRequest entry;

    ForwardingCallback(SdkHandler h, StickerRequest q)
    {
        handler = h;
        entry = q;
    }

    @Override
    public void success(StoreMessageInfo info)
    {
        entry.callback.success(info);
    }

    @Override
    public void fail(int code, String msg)
    {
        entry.callback.fail(code, msg);
    }

}
