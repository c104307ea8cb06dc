package com.valnezo.core.service;

import com.valnezo.core.data.remote.model.AssociationResult;

/**
 * Gets the suggestions for a keyword; failures and keywords off the whitelist give an empty array.
 */
public interface AssociationCallback {

    /**
     * Never null; a failure or an unlisted keyword gives an empty array.
     */
    void onResult(AssociationResult[] results);
}
