package com.valnezo.store;

import android.content.Context;
import android.view.View;

import com.valnezo.sdk.SdkFacade;
import com.valnezo.sdk.listener.SendListener;
import com.valnezo.sdk.model.DTImage;
import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.store.data.source.StoreDataSource;
import com.valnezo.store.visible.messaging.DTStoreSendMessageListener;
import com.valnezo.store.visible.ui.DTStoreUnicodeEmojiDrawableProvider;
import com.valnezo.store.widget.DTStoreBindings;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;

/**
 * The app's entry to the sticker store: start it, bind the keyboard, the edit view and the search
 * popup, and show store images.
 */
public class ValnezoStore {

    /**
     * One source for the whole process, shared by the keyboard, the edit view and the send
     * listener.
     */
    private static final StoreDataSource source = new StoreDataSource();

    /**
     * Returns at once; the token and the config are fetched on the SDK's thread, and a store that
     * can't be reached is only logged and tried again later.
     */
    public static void initConfig(Context context, String appId, String appSecret) {
        // A token kept in memory belongs to an earlier start; the next call gets its own.
        AccessTokenManager.clearInstance();
        SdkFacade.initialize(context, appId, appSecret);
        // The app's listener is looked up on each send, so one set later still gets images; with
        // none set, images are dropped.
        SdkFacade.setStatusListener(new SendListener() {
            @Override
            public void onSend(DTImage image) {
                DTStoreSendMessageListener l = source.sendListener;
                if (l != null) {
                    l.onSendDTImage(image);
                }
            }
        });
    }

    public static void setKeyboard(DTStoreKeyboard keyboard) {
        DTStoreBindings.bindKeyboardSource(keyboard, source);
    }

    /**
     * Emoji picked on the keyboard go into this view.
     */
    public static void setEditText(DTStoreEditView editText) {
        // Kept weakly, so the store doesn't keep the view alive.
        source.setEditView(editText);
        DTStoreBindings.bindEditViewSource(editText, source);
    }

    /**
     * Typing in editText shows matching stickers in a popup above anchor; tapping one sends it as
     * an image.
     */
    public static void setupSearchPopupAboveView(View anchor, DTStoreEditView editText) {
        SdkFacade.bindView(anchor, editText);
    }

    public static void setSendMessageListener(DTStoreSendMessageListener listener) {
        source.sendListener = listener;
    }

    public static void setUnicodeEmojiDrawableProvider(DTStoreUnicodeEmojiDrawableProvider provider) {
        // Null clears the provider.
        source.emojiProvider = provider != null ? new UnicodeEmojiDrawableAdapter(provider) : null;
    }

    /**
     * Sizes the view to width x height px and loads the image; id is the image's store id.
     */
    public static void loadImageInto(DTImageView view, String url, String id, int width, int height) {
        // No load callback is passed.
        SdkFacade.showImage(url, id, view, width, height, null);
    }
}
