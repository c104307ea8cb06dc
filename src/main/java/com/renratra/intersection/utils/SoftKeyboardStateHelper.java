/*
 * Registers as a global layout listener on the given view when constructed. On each layout pass it
 * compares the root view's height with the height of the visible window frame.
 * isSoftKeyboardOpened holds the last reported state, so listeners hear only changes and not every
 * layout pass.
 */
package com.renratra.intersection.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the soft keyboard opens or closes, judged from how much of the window the
 * given view's visible frame has lost: more than a quarter of the root height counts as open.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        // Root 1920 with a visible frame from 72 to 1100 gives 892, more than 480, so the keyboard
        // counts as open.
        int heightDiff = rootHeight - (r.bottom - r.top);
        // A root height of 0 before the first layout counts as closed.
        boolean open = rootHeight > 0 && heightDiff > rootHeight / 4;
        if (!isSoftKeyboardOpened && open) {
            isSoftKeyboardOpened = true;
            // A copy is iterated so a listener may add listeners during the callback.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && !open) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * No duplicate check; a listener added twice is called twice.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
