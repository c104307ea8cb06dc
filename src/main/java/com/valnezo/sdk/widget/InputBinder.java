package com.valnezo.sdk.widget;

import android.view.View;

import com.valnezo.sdk.association.AssociationPanel;

/**
 * Ties a search field to its panel: when the field leaves its window, the panel's popups close.
 */
public class InputBinder {

    public static void bind(SearchEditText edit, final AssociationPanel panel) {
        // The listener is never removed, so binding the same field twice closes the popups twice.
        edit.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Runs when the field leaves its window, including when the activity's window goes
                // away.
                panel.dismissAll();
            }
        });
    }
}
