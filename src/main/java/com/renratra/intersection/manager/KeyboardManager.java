/*
 * Coordinates the system soft keyboard with a custom DTStoreKeyboard panel. The system keyboard's
 * visibility is inferred from geometry: the gap between the bottom of the expreLinear view and the
 * root view's bottom, which is recorded once when the window first gains focus. closeKeyboard and
 * onKeyDown combine that check with the custom keyboard's own state to hide whichever is open.
 */
package com.renratra.intersection.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnezo.store.widget.DTStoreKeyboard;

public class KeyboardManager {

    private Activity mActivity;
    private DTStoreKeyboard mKeyboard;
    private View mLlRoot, mExpreLinear;
    public KeyboardManager(Activity activity, DTStoreKeyboard keyboard, View llRoot, View expreLinear) {
        this.mActivity = activity;
        this.mKeyboard = keyboard;
        this.mLlRoot = llRoot;
        this.mExpreLinear = expreLinear;
    }

    private int mScreenHeight;
    private Rect mRect = new Rect();
    /**
     * Gap threshold in pixels. Example: root bottom 1920 and input bottom 1000 give a gap of 920,
     * which reads as visible while the custom keyboard is hidden. If the custom keyboard is shown
     * and 700 px tall, the gap must exceed 880.
     */
    private final int DISTANCE_SLOP = 180;

    public boolean isKeyboardVisible() {
        return (getDistanceFromInputToBottom() > DISTANCE_SLOP && !isDTStoreKeyboardVisible())
                || (getDistanceFromInputToBottom() > (DISTANCE_SLOP + mKeyboard.getHeight()) && isDTStoreKeyboardVisible());
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Records the root's bottom only while mScreenHeight is still 0. Until then the gap is
        // zero or negative, so the system keyboard reads as hidden.
        if (hasFocus && mScreenHeight <= 0) {
            mLlRoot.getGlobalVisibleRect(mRect);
            mScreenHeight = mRect.bottom;
        }
    }

    private int getDistanceFromInputToBottom() {
        return mScreenHeight - getInputBottom();
    }

    private int getInputBottom() {
        mExpreLinear.getGlobalVisibleRect(mRect);
        return mRect.bottom;
    }

    /**
     * @return 表情键盘是否可见
     */
    public boolean isDTStoreKeyboardVisible() {
        return mKeyboard.isKeyboardVisible();
    }

    /**
     * 显示表情键盘
     */
    public void showDTStoreKeyboard() {
        mKeyboard.showKeyboard();
    }

    /**
     * 隐藏表情键盘
     */
    public void hideDTStoreKeyboard() {
        mKeyboard.hideKeyboard();
    }

    /**
     * 显示系统键盘
     */
    public void showSoftInput(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 关闭键盘
     */
    public void closeKeyboard() {
        if (isDTStoreKeyboardVisible()) {
            hideDTStoreKeyboard();
        }
        if (isKeyboardVisible()) {
            // The custom keyboard view's window token is used to hide the system keyboard.
            hideSoftInput(mKeyboard);
        }
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDTStoreKeyboardVisible() || isKeyboardVisible()) {
                closeKeyboard();
            }
        }
    }

}
