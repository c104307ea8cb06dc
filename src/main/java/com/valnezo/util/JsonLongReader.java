/*
 * Reads a key as a Long for JsonValueReader users. An absent key gives null. A present key gives
 * optLong's result, which is 0 when the value cannot be read as a number.
 */
package com.valnezo.util;

import com.valnezo.core.base.reader.JsonValueReader;

import org.json.JSONObject;

final class JsonLongReader implements JsonValueReader<Long> 
{
    @Override
    public Long read(JSONObject json, String key) 
    {
        return readLong(json, key);
    }
    
    public Long readLong(JSONObject json, String key)
    {
        if (!json.has(key)) {
            return null;
        }
        Long v;
        try {
            v = json.optLong(key);
        } catch (Exception e) {
            e.printStackTrace();
            v = null;
        }
        return v;
    }
}
