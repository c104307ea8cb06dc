package com.valnezo.store.visible.ui;

import android.graphics.drawable.Drawable;

/**
 * The app's pictures for unicode emoji; null leaves the emoji as text.
 */
public interface DTStoreUnicodeEmojiDrawableProvider {

    /**
     * codePoint is a full Unicode code point and may lie above the 16-bit char range.
     */
    Drawable getDrawableFromCodePoint(int codePoint);
}
