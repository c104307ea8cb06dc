package com.valnezo.store.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.valnezo.sdk.widget.SearchEditText;
import com.valnezo.store.data.source.StoreDataSource;

/**
 * The store's input field: takes the emoji picked on DTStoreKeyboard, and can feed the search
 * popup (ValnezoStore.setupSearchPopupAboveView).
 */
public class DTStoreEditView extends SearchEditText {

    /**
     * Package-private so the store package can set it. While it is null, insertEmoji never asks
     * for a picture and inserts the plain character.
     */
    StoreDataSource dataSource;
    private float unicodeEmojiSpanSizeRatio = 1f;

    public DTStoreEditView(Context context) {
        super(context);
    }

    public DTStoreEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DTStoreEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Emoji pictures are drawn at ratio times the text size.
     */
    public void setUnicodeEmojiSpanSizeRatio(float ratio) {
        this.unicodeEmojiSpanSizeRatio = ratio;
    }

    /**
     * Puts the emoji in place of the selection; with a picture from the app's provider it shows as
     * that picture, otherwise as the character.
     */
    void insertEmoji(int codePoint) {
        // Character.toChars gives two chars for code points above U+FFFF, so the span covers
        // emoji.length() rather than 1.
        String emoji = new String(Character.toChars(codePoint));
        SpannableString span = new SpannableString(emoji);
        Drawable d = dataSource != null ? dataSource.getEmojiDrawable(codePoint) : null;
        if (d != null) {
            // For example, 16px text at ratio 1.5 gives a square picture of 24px.
            int size = Math.round(getTextSize() * unicodeEmojiSpanSizeRatio);
            d.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the emoji out of the
            // picture span.
            span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable text = getText();
        // The selection is -1 when there is none; clamping puts the emoji at the start instead of
        // failing.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // Start and end are reversed when the selection was made backwards, so min and max order
        // them for replace.
        text.replace(Math.min(start, end), Math.max(start, end), span);
    }
}
