package com.valnezo.sdk.api.promotion.model;

import com.valnezo.util.JsonBuilder;

import org.json.JSONObject;

/**
 * What tapping a promotion opens ("promotion_open" of a HintItem).
 */
public class PromotionOpen {

    public final String url;

    public PromotionOpen(JSONObject json) {
        // A missing key and JSON null both give null; optString alone would return the text "null"
        // for JSON null.
        this.url = json.isNull("url") ? null : json.optString("url", null);
    }

    /**
     * HintItem.toJson stores this object as it is, so a cached file holds this text;
     * PromotionOpenParser reads it back.
     */
    @Override
    public String toString() {
        return new JsonBuilder().put("url", url).json.toString();
    }
}
