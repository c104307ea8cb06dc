/*
 * Builds a HintItem from the object under a key, returning null when the key is absent or its
 * value is not a JSON object, including JSON null.
 */
package com.valnezo.cache.promotion;

import com.valnezo.sdk.cache.spi.JsonFieldParser;

import org.json.JSONObject;

final class PromotionInfoParser implements JsonFieldParser {

    @Override
    public Object parse(JSONObject json, String key) {
        return parseHint(json, key);
    }

    public HintItem parseHint(JSONObject json, String key) {
        if (json.has(key)) {
            try {
                return new HintItem(json.getJSONObject(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
