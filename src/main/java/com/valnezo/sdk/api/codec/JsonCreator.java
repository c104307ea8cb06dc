package com.valnezo.sdk.api.codec;

import org.json.JSONObject;

/**
 * Makes a model from its JSON object (e.g. ImageInfo.CREATOR, which reaches its package-private
 * constructor).
 */
public interface JsonCreator<T> {

    /**
     * Each model's creator builds the model from one JSON object.
     */
    T create(JSONObject json);
}
