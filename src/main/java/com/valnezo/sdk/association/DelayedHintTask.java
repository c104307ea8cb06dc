/*
 * Runs as a Runnable and calls AdShower.hide on the panel's activity, which removes whichever hint
 * is shown there.
 */
package com.valnezo.sdk.association;

import com.valnezo.sdk.ad.AdShower;

/**
 * Takes the panel's hint down again.
 */
final class DelayedHintTask implements Runnable {
    final DelayedHintPanel panel;

    DelayedHintTask(DelayedHintPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        AdShower.hide(panel.getActivity());
    }
}
