/*
 * Adapts the store's unicode emoji tab icon provider to the EmojiTabIconProvider interface,
 * passing its icon through and returning null when no provider was supplied.
 */
package com.valnezo.store;

import android.graphics.drawable.Drawable;

import com.valnezo.store.visible.ui.DTStoreUnicodeEmojiTabIconProvider;
import com.melink.bqmmsdk.emoji.provider.EmojiTabIconProvider;

class EmojiTabIconAdapter implements EmojiTabIconProvider{

    private DTStoreUnicodeEmojiTabIconProvider iconProvider;

    EmojiTabIconAdapter(DTStoreUnicodeEmojiTabIconProvider iconProvider){
        this.iconProvider = iconProvider;
    }
    @Override
    public Drawable getIcon() {
        return (iconProvider!=null)?iconProvider.getIcon():null;
    }
}
