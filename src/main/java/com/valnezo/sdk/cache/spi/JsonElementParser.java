package com.valnezo.sdk.cache.spi;

import com.valnezo.core.base.reader.ArrayElementReader;

import org.json.JSONArray;

/**
 * Parses one array element; being an ArrayElementReader, it can be handed to JsonReader.fillArray.
 */
public interface JsonElementParser<T> extends ArrayElementReader<T> {

    T parse(JSONArray json, int i);

    @Override
    default T read(JSONArray array, int index) {
        // read forwards to parse, so implementers write only parse.
        return parse(array, index);
    }
}
