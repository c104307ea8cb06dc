package com.valnezo.sdk.cache.spi;

import com.valnezo.core.base.reader.JsonValueReader;

import org.json.JSONObject;

/**
 * Parses the value under a key; being a JsonValueReader, it can be handed to JsonReader.read.
 */
public interface JsonFieldParser<T> extends JsonValueReader<T> {

    T parse(JSONObject json, String key);

    @Override
    default T read(JSONObject json, String key) {
        // read forwards to parse, so implementers write only parse.
        return parse(json, key);
    }
}
