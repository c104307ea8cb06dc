package com.valnezo.sdk.api.codec.parser;

import com.valnezo.sdk.api.promotion.model.PromotionOpen;
import com.valnezo.sdk.cache.spi.JsonFieldParser;

import org.json.JSONObject;

public class PromotionOpenParser implements JsonFieldParser<PromotionOpen> {

    /**
     * Takes an object, or the text of one as restored from a cache file; anything else gives null.
     */
    @Override
    public PromotionOpen parse(JSONObject json, String key) {
        // isNull is true for both a missing key and JSON null.
        if (json.isNull(key)) {
            return null;
        }
        Object value = json.opt(key);
        try {
            if (value instanceof JSONObject) {
                return new PromotionOpen((JSONObject) value);
            }
            // A string holding cached text is parsed again; text that is not an object throws and
            // the result is null.
            return new PromotionOpen(new JSONObject(value.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
