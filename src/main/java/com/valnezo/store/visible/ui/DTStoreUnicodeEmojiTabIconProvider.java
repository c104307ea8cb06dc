/*
 * Supplies the app's own icon for the unicode emoji tab.
 */
package com.valnezo.store.visible.ui;

import android.graphics.drawable.Drawable;

public interface DTStoreUnicodeEmojiTabIconProvider {

    Drawable getIcon();
}
