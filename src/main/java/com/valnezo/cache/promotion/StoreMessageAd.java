/*
 * Holds the picture info of a hint: text, two picture strings, and optional text and background
 * colors. Colors go through ColorParser, so each may be an int or a color string and is null when
 * missing or invalid. toJson writes the same keys back.
 */
package com.valnezo.cache.promotion;

import com.valnezo.sdk.cache.spi.JsonFieldParser;
import com.valnezo.sdk.json.JsonEncodable;
import com.valnezo.util.JsonBuilder;
import com.valnezo.util.JsonReader;

import org.json.JSONObject;

public class StoreMessageAd implements JsonEncodable {

    public static final JsonFieldParser<StoreMessageAd> PARSER = new TextInfoParser();
    private static final JsonFieldParser<Integer> COLOR_PARSER = new ColorParser();

    public final String text;
    /**
     * Always length two, being final and sized here.
     */
    public final String[] pics = new String[2];
    public final Integer textBgColor;
    public final Integer textColor;

    public StoreMessageAd(JSONObject json) {
        JsonReader reader = new JsonReader(json);

        this.text = reader.getString("text");
        reader.fillStrings("pics", this.pics);
        this.textBgColor = reader.read("text_bg_color", COLOR_PARSER);
        this.textColor = reader.read("text_color", COLOR_PARSER);
    }

    @Override
    public JSONObject toJson() {
        return new JsonBuilder()
                .put("text", text)
                .putArray("pics", pics)
                .put("text_bg_color", textBgColor)
                .put("text_color", textColor)
                .json;
    }
}
