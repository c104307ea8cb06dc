/*
 * Carries one suggestion load's arguments unchanged, together with the callback that hears its
 * outcome.
 */
package com.valnezo.sdk.model.request;

import com.valnezo.core.service.AssociationCallback;

import java.util.Map;

/**
 * Suggestions to load (message 205): for text, or the trending ones when noText.
 */
public class AssociationRequest {
    public final boolean noText;
    public final String text;
    public final boolean turnedOn;
    /**
     * Further store params such as AssociationTrigger.extra carries; the map is kept by reference,
     * not copied.
     */
    public final Map<String, String> extra;
    public final int type;
    public final AssociationCallback callback;

    public AssociationRequest(boolean noText, String text, boolean turnedOn, Map<String, String> extra, int type, AssociationCallback callback) {
        this.noText = noText;
        this.text = text;
        this.turnedOn = turnedOn;
        this.extra = extra;
        this.type = type;
        this.callback = callback;
    }
}
