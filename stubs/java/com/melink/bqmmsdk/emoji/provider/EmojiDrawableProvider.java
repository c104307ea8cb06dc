// Stand-in for the not-served BQMM (com.melink) SDK: the picture of a unicode emoji.
package com.melink.bqmmsdk.emoji.provider;

import android.graphics.drawable.Drawable;

public interface EmojiDrawableProvider {

    Drawable getDrawable(int codePoint);
}
