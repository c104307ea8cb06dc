/*
 * Reacts to the soft keyboard showing or hiding on one helper's edit text. Each event is handled
 * only when the helper is active and more than 900 ms have passed since its last activate. Showing
 * the keyboard on an empty field can clear the search and open a configured focus hint, and hiding
 * it closes the popup.
 */
package com.valnezo.sdk.association;

import android.text.TextUtils;

import com.valnezo.cache.promotion.HintItem;
import com.valnezo.core.service.ConfigStore;
import com.valnezo.core.service.model.association.AssociationConfig;
import com.valnezo.core.data.remote.model.InputBoxHint;
import com.valnezo.sdk.ad.ClickTracker;
import com.valnezo.sdk.panel.input.KeyboardListener;

class SoftKeyboardListener implements KeyboardListener {
    final AssociationPanel.AssociationHelper helper;

    SoftKeyboardListener(AssociationPanel.AssociationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onKeyboardShown() {
        // Example: after activate at t=5000, a keyboard shown at 5600 is ignored and one shown at
        // 6000 is handled.
        if (helper.active && (System.currentTimeMillis() - helper.lastActiveTime) > 900) {
            helper.showKeyboardOnShow = true;
            // The clear and the hint apply only when the field is empty; typed text leaves the
            // search untouched.
            if (TextUtils.isEmpty(helper.inputEditText.getText())) {
                AssociationConfig config = ConfigStore.getConfig();
                if (config != null) {
                    if (config.clearEnabled) {
                        helper.clearSearch();
                    }
                    if (config.hintEnabled) {
                        InputBoxHint hint = config.getHint("inputBoxFocus");
                        if (hint != null) {
                            // Only a hint item with an open URL is routed through ClickTracker,
                            // using "keyboard" as its source.
                            HintItem item = hint.getItem(helper.activity);
                            if (item != null && item.open != null && item.open.url != null) {
                                ClickTracker.track(helper.activity, item.open.url, item.guid, "keyboard", null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onKeyboardHidden() {
        if (helper.active && (System.currentTimeMillis() - helper.lastActiveTime) > 900) {
            // Clearing the flag keeps activate from reopening the keyboard, and dismissPopup also
            // stops the searcher and logs the close.
            helper.showKeyboardOnShow = false;
            helper.dismissPopup();
        }
    }
}
