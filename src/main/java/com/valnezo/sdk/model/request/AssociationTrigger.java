package com.valnezo.sdk.model.request;

import java.util.Map;

/**
 * What the user typed; extra holds further params for the store (e.g. "size").
 */
public class AssociationTrigger {
    /**
     * When true, trending suggestions are asked for instead of ones for text.
     */
    public final boolean noText;
    public final String text;
    public final Map<String, String> extra;

    public AssociationTrigger(boolean noText, String text, Map<String, String> extra) {
        this.noText = noText;
        this.text = text;
        this.extra = extra;
    }
}
