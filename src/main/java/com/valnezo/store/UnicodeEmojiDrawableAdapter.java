/*
 * Adapts the store's unicode emoji drawable provider to EmojiDrawableProvider, looking up a
 * drawable by code point; with no provider, every lookup returns null.
 */
package com.valnezo.store;

import android.graphics.drawable.Drawable;

import com.valnezo.store.visible.ui.DTStoreUnicodeEmojiDrawableProvider;
import com.melink.bqmmsdk.emoji.provider.EmojiDrawableProvider;

class UnicodeEmojiDrawableAdapter implements EmojiDrawableProvider {

    private DTStoreUnicodeEmojiDrawableProvider provider;

    UnicodeEmojiDrawableAdapter(DTStoreUnicodeEmojiDrawableProvider provider) {
        this.provider = provider;
    }
    @Override
    public Drawable getDrawable(int codePoint) {
        if (null != provider){
            return provider.getDrawableFromCodePoint(codePoint);
        }else {
            return null;
        }
    }
}
