package com.valnezo.core.service;

import org.json.JSONObject;

/**
 * An event the SDK reports to the store on its own (SdkHandler message 204).
 */
public interface ReportEvent {

    String getName();

    /**
     * The event's payload; null is sent as an empty object.
     */
    JSONObject getData();
}
