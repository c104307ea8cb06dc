package com.valnezo.core.service.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds a typed array from a JSON array (JsonReader.readArray).
 */
public interface JsonArrayFactory<T> {

    /**
     * A JSONException from building any element reaches the caller.
     */
    T[] fromJsonArray(JSONArray array) throws JSONException;
}
