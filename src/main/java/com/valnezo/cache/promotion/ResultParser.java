/*
 * Builds a StoreMessageInfo from only the first element of the array under a key. An absent key, a
 * non-array value, an empty array or a non-object first element yields null.
 */
package com.valnezo.cache.promotion;

import com.valnezo.sdk.cache.spi.JsonFieldParser;

import org.json.JSONArray;
import org.json.JSONObject;

final class ResultParser implements JsonFieldParser {

    @Override
    public Object parse(JSONObject json, String key) {
        return parseInfo(json, key);
    }

    public StoreMessageInfo parseInfo(JSONObject json, String key) {
        if (json.has(key)) {
            try {
                JSONArray resultArr = json.getJSONArray(key);
                JSONObject result = resultArr.getJSONObject(0);
                return new StoreMessageInfo(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
