/*
 * Starts a keyword search on the helper's searcher for each text change, and only once a config
 * has been loaded.
 */
package com.valnezo.sdk.association;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valnezo.core.service.ConfigStore;

class InputTextWatcher implements TextWatcher {
    final AssociationPanel.AssociationHelper helper;

    InputTextWatcher(AssociationPanel.AssociationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ConfigStore.getConfig() == null) {
            return;
        }
        String keyword = s.toString();
        // A non-empty text always searches; an empty text searches only when characters were
        // removed. Deleting the last character gives before=1 and search(""), while an
        // empty-to-empty change with before=0 is skipped.
        if (!TextUtils.isEmpty(s) || before > 0) {
            helper.keywordSearcher.search(keyword, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
