/*
 * As soon as it is constructed, it shows an ad through AdShower for the item's ad slot with the
 * given title and subtitle, and posts a DelayedHintTask to the UI thread 1.5 seconds later; its
 * lifecycle callbacks do nothing.
 */
package com.valnezo.sdk.association;

import android.app.Activity;

import com.valnezo.sdk.data.association.AssociationItem;
import com.valnezo.core.util.UiThread;
import com.valnezo.sdk.ad.AdShower;
import com.valnezo.sdk.panel.BasePanel;

public class DelayedHintPanel extends BasePanel {
    public DelayedHintPanel(final Activity activity, String title, String subtitle, AssociationItem overlayItem) {
        super(activity);
        AdShower.show(activity, overlayItem.adSlot, title, subtitle);
        UiThread.handler.postDelayed(new DelayedHintTask(this), 1500);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
