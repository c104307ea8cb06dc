package com.valnezo.core.base.reader;

import org.json.JSONArray;

/**
 * Reads one element of a JSON array; JsonReader.fillArray calls it for every non-null slot.
 */
public interface ArrayElementReader<T> {

    /**
     * index is within the array, and its slot is not JSON null.
     */
    T read(JSONArray array, int index);
}
