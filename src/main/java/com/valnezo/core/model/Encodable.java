package com.valnezo.core.model;

import org.json.JSONObject;

/**
 * A value that writes itself as a JSON object (JsonBuilder.putEncodable).
 */
public interface Encodable {

    /**
     * Gives the JSON object that stands for this value when encoded.
     */
    JSONObject toJson();
}
