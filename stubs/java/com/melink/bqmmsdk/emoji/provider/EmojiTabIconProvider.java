// Stand-in for the not-served BQMM (com.melink) SDK: the icon of the emoji tab.
package com.melink.bqmmsdk.emoji.provider;

import android.graphics.drawable.Drawable;

public interface EmojiTabIconProvider {

    Drawable getIcon();
}
