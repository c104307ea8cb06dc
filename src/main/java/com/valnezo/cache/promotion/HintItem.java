/*
 * Holds one promotion hint read from JSON: its display window, show limits, icon, two text lines
 * with colors, an open action and optional picture info. The JSON constructor and toJson use the
 * same key names, so an item written out can be read back. Missing fields fall back to the same
 * defaults the no-argument constructor sets.
 */
package com.valnezo.cache.promotion;

import com.valnezo.sdk.api.codec.parser.PromotionOpenParser;
import com.valnezo.sdk.api.promotion.model.PromotionOpen;
import com.valnezo.sdk.cache.spi.JsonElementParser;
import com.valnezo.sdk.cache.spi.JsonFieldParser;
import com.valnezo.sdk.json.JsonEncodable;
import com.valnezo.util.JsonBuilder;
import com.valnezo.util.JsonReader;

import org.json.JSONObject;

public class HintItem implements JsonEncodable {

    public static final JsonFieldParser<HintItem> PARSER = new PromotionInfoParser();
    private static final JsonElementParser<Integer> COLOR_PARSER = new ColorArrayParser();

    public final String guid;
    public final long beginTime;
    public final long endTime;
    public final int showTimes;
    public final long showIntervals;
    public final String icon;
    /**
     * Always two slots, since the array is final and sized here; the no-argument constructor
     * leaves both null.
     */
    public final String[] textList = new String[2];
    public final Integer[] textColors = new Integer[2];
    public final PromotionOpen open;
    public final StoreMessageAd picInfo;

    public HintItem() {
        this.guid = null;
        this.beginTime = 0L;
        // These match the JSON constructor's fallbacks for missing keys: begin 0, end
        // Long.MAX_VALUE, show count -1 and interval 0.
        this.endTime = Long.MAX_VALUE;
        this.showTimes = -1;
        this.showIntervals = 0;
        this.icon = null;
        this.open = null;
        this.picInfo = null;
    }

    public HintItem(JSONObject json) {
        JsonReader reader = new JsonReader(json);

        this.guid = reader.getString("guid");
        this.beginTime = reader.getLong("promotion_begin_time", 0L);
        this.endTime = reader.getLong("promotion_end_time", Long.MAX_VALUE);
        this.showTimes = reader.getInt("show_times", -1);
        this.showIntervals = reader.getLong("show_intervals", 0L);
        this.icon = reader.getString("promotion_icon");
        reader.fillStrings("promotion_text_list", this.textList);
        // Each color element may be an int or a hex string, as handled by ColorArrayParser.
        reader.fillArray("promotion_text_color", this.textColors, COLOR_PARSER);
        this.open = reader.read("promotion_open", new PromotionOpenParser());
        // StoreMessageAd.PARSER returns null when pic_info is missing or is not a JSON object.
        this.picInfo = reader.read("pic_info", StoreMessageAd.PARSER);
    }

    @Override
    public JSONObject toJson() {
        return new JsonBuilder()
                .put("guid", guid)
                .put("promotion_begin_time", beginTime)
                .put("promotion_end_time", endTime)
                .putInt("show_times", showTimes)
                .put("show_intervals", showIntervals)
                .put("promotion_icon", icon)
                .putArray("promotion_text_list", textList)
                .putArray("promotion_text_color", textColors)
                .put("promotion_open", open)
                .putEncodable("pic_info", picInfo)
                .json;
    }
}
