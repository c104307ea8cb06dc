package com.valnezo.core.service.json;

import org.json.JSONObject;

/**
 * Builds a value from the object stored under a key (JsonReader.readObject).
 */
public interface JsonObjectFactory<T> {

    /**
     * Receives the enclosing object and the key, not the nested object.
     */
    T constructFromObject(JSONObject json, String key);
}
