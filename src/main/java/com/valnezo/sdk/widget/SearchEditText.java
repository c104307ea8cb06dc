/*
 * Adds one global-layout observer on the first setSoftKeyboardStatusListener call. On each layout
 * pass it compares the window's visible frame with the root height and calls the current listener
 * only when the shown or hidden state flips.
 */
package com.valnezo.sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.valnezo.sdk.panel.input.KeyboardListener;

/**
 * An EditText that tells when the soft keyboard comes and goes: the keyboard counts as shown
 * while the window's visible frame is more than a quarter shorter than the root view.
 */
public class SearchEditText extends EditText {

    private KeyboardListener keyboardListener;
    private boolean watching;
    private boolean keyboardShown;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSoftKeyboardStatusListener(KeyboardListener listener) {
        keyboardListener = listener;
        // Later calls only swap the listener, which the single observer reads on each pass, so
        // events are never delivered twice.
        if (watching) {
            return;
        }
        watching = true;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Reused on every layout pass instead of making a new Rect each time.
            private final Rect frame = new Rect();

            @Override
            public void onGlobalLayout() {
                View root = getRootView();
                // Before the root is laid out its height is 0 and the comparison means nothing, so
                // the pass is skipped.
                if (root.getHeight() == 0) {
                    return;
                }
                root.getWindowVisibleDisplayFrame(frame);
                // For example, root 2000 px and frame bottom 1200: 800 > 500, so shown; with frame
                // bottom 1900, 100 is not above 500, so hidden.
                boolean shown = root.getHeight() - frame.bottom > root.getHeight() / 4;
                // Layout passes come often; only a flip is reported, so each show or hide fires
                // once.
                if (shown == keyboardShown) {
                    return;
                }
                keyboardShown = shown;
                KeyboardListener l = keyboardListener;
                if (l != null) {
                    if (shown) {
                        l.onKeyboardShown();
                    } else {
                        l.onKeyboardHidden();
                    }
                }
            }
        });
    }
}
