/*
 * Gives the store's keyboard and edit view one shared place for the app's send listener and emoji
 * provider, a weak hold on the bound edit view, and requests for sticker and GIF lists made
 * through SdkHandler. List answers are wrapped so the caller's callback runs on the main thread.
 * Sending a sticker both tells the app and records a tracking event, while GIFs are handed to
 * SdkHandler.
 */
package com.valnezo.store.data.source;

import android.graphics.drawable.Drawable;

import com.melink.bqmmsdk.emoji.provider.EmojiDrawableProvider;
import com.valnezo.core.service.StickerListCallback;
import com.valnezo.core.sticker.StickerStats;
import com.valnezo.core.util.UiThread;
import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.listener.GifListListener;
import com.valnezo.sdk.model.request.StickerQuery;
import com.valnezo.store.visible.messaging.DTStoreSendMessageListener;
import com.valnezo.store.visible.messaging.DTStoreSticker;
import com.valnezo.store.widget.DTStoreEditView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What the store's keyboard and edit view share: the app's sender and emoji pictures, the bound
 * edit view, and the sticker and GIF lists. List callbacks arrive on the main thread.
 */
public class StoreDataSource {

    static final int KEYBOARD_PAGE_SIZE = 40;

    /**
     * May be set and read from different threads; readers copy it into a local before the null
     * check so it cannot change in between.
     */
    public volatile DTStoreSendMessageListener sendListener;
    public volatile EmojiDrawableProvider emojiProvider;
    /**
     * Weak, so the source does not keep an edit view alive; getEditView returns null before
     * setEditView or once the view is collected.
     */
    private WeakReference<DTStoreEditView> editView = new WeakReference<>(null);

    public void setEditView(DTStoreEditView view) {
        editView = new WeakReference<>(view);
    }

    public DTStoreEditView getEditView() {
        return editView.get();
    }

    public Drawable getEmojiDrawable(int codePoint) {
        EmojiDrawableProvider p = emojiProvider;
        return p != null ? p.getDrawable(codePoint) : null;
    }

    /**
     * The store's stickers, most sent first.
     */
    public void loadStickers(StickerListCallback callback) {
        // Sends message 200 to the SDK handler with a StickerQuery for a page of 40 stickers; the
        // callback is wrapped first so its answer comes back on the main thread.
        SdkHandler.INSTANCE.handler.obtainMessage(200,
                new StickerQuery(true, null, 0, KEYBOARD_PAGE_SIZE, onMainThread(callback))).sendToTarget();
    }

    public void loadGifs(StickerListCallback callback) {
        // Wrapped once outside the listener so both success and failure are posted to the main
        // thread.
        final StickerListCallback main = onMainThread(callback);
        SdkHandler.loadGifList(new GifListListener() {
            @Override
            public void onGifs(ArrayList<StickerStats> gifs) {
                main.onSuccess(gifs);
            }

            @Override
            public void onFailure(int code, String message) {
                main.onFailure(code, message);
            }
        });
    }

    /**
     * Hands the sticker to the app and counts the sending at the store.
     */
    public void sendSticker(StickerStats sticker) {
        DTStoreSendMessageListener l = sendListener;
        if (l != null) {
            // The app is told only when a listener is set, but the event below is tracked either
            // way.
            l.onSendSticker(new DTStoreSticker(sticker.getId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", sticker.getId());
        params.put("session_id", sticker.getSessionId());
        SdkHandler.trackEvent("sendSticker", params);
    }

    /**
     * A GIF goes out as an image, through the SDK's send listener (see ValnezoStore).
     */
    public void sendGif(StickerStats gif, int position, int count) {
        SdkHandler.sendGifMessage(true, null, position, count, gif);
    }

    private static StickerListCallback onMainThread(final StickerListCallback callback) {
        return new StickerListCallback() {
            @Override
            public void onSuccess(final ArrayList<StickerStats> results) {
                // Posted rather than called, so the callback runs on the main thread whichever
                // thread the answer arrives on; the same results list is passed on.
                UiThread.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(results);
                    }
                });
            }

            @Override
            public void onFailure(final int errCode, final String errMessage) {
                UiThread.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(errCode, errMessage);
                    }
                });
            }
        };
    }
}
