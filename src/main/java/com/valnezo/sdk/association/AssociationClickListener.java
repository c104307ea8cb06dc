/*
 * Handles a tap on one item of the suggestion popup owned by an AssociationHelper. Sticker results
 * of types 0, 1 and 3 are logged, copied field by field into a StickerStats and passed to
 * SdkHandler.sendGifMessage together with the searcher's keyword and positions, and then the popup
 * is closed. Any other type is treated as an ad: its URL goes to ClickTracker, or the popup is
 * just closed when there is no ad URL.
 */
package com.valnezo.sdk.association;

import android.text.TextUtils;

import com.valnezo.core.data.remote.model.AssociationResult;
import com.valnezo.core.sticker.StickerStats;
import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.ad.ClickTracker;
import com.valnezo.sdk.popup.AssociationPopup;

class AssociationClickListener implements AssociationPopup.ItemClickListener {
    /**
     * Supplies the keyword searcher used for logging and positions, the popup to close, and the
     * activity that ClickTracker needs.
     */
    final AssociationPanel.AssociationHelper helper;

    AssociationClickListener(AssociationPanel.AssociationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(String type, String source, AssociationResult result, int position) {
        // Only these three values are sticker results; every other type value, such as 2, falls
        // through to the ad branch.
        if (result.type == 0 || result.type == 1 || result.type == 3) {
            SdkHandler.sendAdLog(result.stickerId, "close", "association_click_sticker", helper.keywordSearcher.getKeyword(), source);

            StickerStats stats = new StickerStats();
            stats.setKeyword(type);
            stats.setStickerId(result.stickerId);
            stats.setStickerTitle(result.stickerTitle);
            stats.setStickerPreview(result.stickerPreview);
            stats.setStickerSource(result.stickerSource);
            stats.setStickerTag(result.stickerTag);
            stats.setStickerFormat(result.stickerFormat);
            stats.setStickerSize(result.stickerSize);
            stats.setStickerRank(result.stickerRank);
            stats.setStickerCount(result.stickerCount);
            // The flag arrives as a string, and only exactly "1" counts as animated, so null, ""
            // or "true" all give false.
            stats.setAnimated(TextUtils.equals(result.animated, "1"));
            stats.setStickerUrl(result.stickerUrl);

            SdkHandler.sendGifMessage(helper.keywordSearcher.isEmpty(), helper.keywordSearcher.getKeyword(), position, helper.keywordSearcher.getPosition(), stats);
            // Type 0 gets no extra "uaction" log, while types 1 and 3 each get their own event
            // name.
            if (result.type == 1) {
                SdkHandler.sendAdLog(result.stickerId, "uaction", "association_1_send", helper.keywordSearcher.getKeyword(), source);
            } else if (result.type == 3) {
                SdkHandler.sendAdLog(result.stickerId, "uaction", "association_3_send", helper.keywordSearcher.getKeyword(), source);
            }
            helper.popup.dismiss();
        } else {
            // With no ad object or no ad URL, the tap only closes the popup and sends no log.
            if (result.ad == null || result.ad.adUrl == null) {
                helper.popup.dismiss();
            } else {
                // The keyword and source are null in this log but are passed on to ClickTracker,
                // and this branch leaves the popup open.
                SdkHandler.sendAdLog(result.ad.adId, "close", "association_click_ad", null, null);

                ClickTracker.track(helper.activity, result.ad.adUrl, result.ad.adId, "association_adclick", helper.keywordSearcher.getKeyword(), source);
            }
        }
    }
}
