package com.valnezo.sdk.association;

/**
 * A search without matches: an open popup switches to its empty state (see refreshPopup).
 */
final class SearchEmptyTask implements Runnable {
    final AssociationPanel.RequestListener listener;

    SearchEmptyTask(AssociationPanel.RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Once the helper is gone there is no popup to refresh.
        AssociationPanel.AssociationHelper helper = listener.owner.get();
        if (helper != null) {
            helper.refreshPopup();
        }
    }
}
