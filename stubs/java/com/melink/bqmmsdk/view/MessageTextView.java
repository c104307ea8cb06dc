// Stand-in for the not-served BQMM (com.melink) SDK: shows a message as text, a sticker as "[code]" at sticker size.
package com.melink.bqmmsdk.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONArray;

public class MessageTextView extends TextView {

    private static final String FACETYPE = "facetype";

    private TextClickedListener textClickedListener;
    private boolean loadSuccessful;
    private String clickedItem;
    private int stickerSize;
    private int emojiSize;
    private float unicodeEmojiSpanSizeRatio = 1f;
    private boolean scrolling;
    private Class[] conflictSpanClasses;

    public MessageTextView(Context context) {
        super(context);
    }

    public void setTextClickedListener(TextClickedListener listener) {
        textClickedListener = listener;
    }

    public boolean isLoadSuccessful() {
        return loadSuccessful;
    }

    /**
     * The value of the message's first item (a sticker's code), once a message is shown.
     */
    public String getClickedItem() {
        return clickedItem;
    }

    public void setStickerSize(int size) {
        stickerSize = size;
    }

    public void setEmojiSize(int size) {
        emojiSize = size;
    }

    public void setUnicodeEmojiSpanSizeRatio(float ratio) {
        unicodeEmojiSpanSizeRatio = ratio;
    }

    public void setScrolling(boolean enabled) {
        scrolling = enabled;
    }

    public void setConflictSpanClasses(Class[] classes) {
        conflictSpanClasses = classes;
    }

    /**
     * items: [[value, "1" sticker / "0" text], ...]. A sticker message is centred in a square of
     * the sticker size.
     */
    public void showMessage(String text, String emojiType, JSONArray items) {
        JSONArray first = items != null ? items.optJSONArray(0) : null;
        clickedItem = first != null ? first.optString(0, null) : null;
        boolean sticker = FACETYPE.equals(emojiType);
        setGravity(sticker ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        setMinWidth(sticker ? stickerSize : 0);
        setMinHeight(sticker ? stickerSize : 0);
        if (!sticker && emojiSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiSize / unicodeEmojiSpanSizeRatio);
        }
        setText(text);
        loadSuccessful = true;
    }

    @Override
    public boolean performClick() {
        if (textClickedListener != null && clickedItem != null) {
            textClickedListener.onClicked(clickedItem);
        }
        return super.performClick();
    }
}
