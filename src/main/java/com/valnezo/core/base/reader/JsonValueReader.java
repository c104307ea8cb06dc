package com.valnezo.core.base.reader;

import org.json.JSONObject;

/**
 * Reads the value stored under one key of a JSON object; null stands for "absent or unreadable".
 */
public interface JsonValueReader<T> {

    T read(JSONObject json, String key);
}
