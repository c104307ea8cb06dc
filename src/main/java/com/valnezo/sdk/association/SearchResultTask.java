package com.valnezo.sdk.association;

import android.text.TextUtils;

import com.valnezo.core.service.ConfigStore;
import com.valnezo.core.service.model.association.AssociationConfig;
import com.valnezo.core.util.UiThread;
import com.valnezo.sdk.data.association.AssociationItem;

/**
 * New suggestions: fills and shows the popup. When hints are on and a promoted suggestion is
 * among them, its hint (DelayedHintPanel) follows after the config's hint delay, provided the
 * popup still shows the same keyword then.
 */
final class SearchResultTask implements Runnable {
    final AssociationPanel.RequestListener listener;

    SearchResultTask(AssociationPanel.RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final AssociationPanel.AssociationHelper helper = listener.owner.get();
        if (helper == null) {
            return;
        }
        // The popup is filled first, because the hint check below needs it showing.
        helper.refreshPopup();

        AssociationConfig config = ConfigStore.getConfig();
        // No config, hints turned off, or a popup that did not show means no hint.
        if (config == null || !config.hintEnabled || !helper.popup.isShowing()) {
            return;
        }
        for (final AssociationItem item : helper.keywordSearcher.results) {
            // Only the first promoted suggestion gets a hint; the break stops after scheduling it.
            if (item.adSlot != null) {
                // The keyword is captured now so that the delayed run can tell whether a newer
                // search replaced it.
                final String keyword = helper.keywordSearcher.getKeyword();
                UiThread.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // By the end of the delay the popup may be closed, the activity finishing
                        // or the keyword changed; any of these drops the hint.
                        if (helper.popup.isShowing() && !helper.activity.isFinishing()
                                && TextUtils.equals(keyword, helper.keywordSearcher.getKeyword())) {
                            new DelayedHintPanel(helper.activity, item.result.stickerTitle, keyword, item);
                        }
                    }
                }, config.hintDelay);
                break;
            }
        }
    }
}
