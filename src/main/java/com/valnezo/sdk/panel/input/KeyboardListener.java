package com.valnezo.sdk.panel.input;

/**
 * Hears the soft keyboard of a SearchEditText come and go.
 */
public interface KeyboardListener {

    void onKeyboardShown();

    void onKeyboardHidden();
}
