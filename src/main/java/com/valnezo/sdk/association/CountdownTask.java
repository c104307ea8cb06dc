package com.valnezo.sdk.association;

/**
 * Runs when the panel's countdown reaches zero: closes every popup of the panel.
 */
final class CountdownTask implements Runnable {
    /**
     * Held strongly, so a pending task keeps the panel alive until it runs.
     */
    final AssociationPanel panel;

    CountdownTask(AssociationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.dismissAll();
    }
}
