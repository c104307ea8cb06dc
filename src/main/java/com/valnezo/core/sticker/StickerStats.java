/*
 * Holds one sticker's fields as strings. They are filled either by the JSON constructor from a
 * store entry, or one by one through the setters after the empty constructor. The JSON constructor
 * leaves keyword and sessionId unset; GifListCallback, for one, stamps the session id on
 * afterwards for a whole list.
 */
package com.valnezo.core.sticker;

import com.valnezo.util.JsonReader;

import org.json.JSONObject;

/**
 * A sticker as the store lists it (search, trending, GIFs) or as the association panel builds it
 * from a suggestion, plus the session it was shown in.
 */
public class StickerStats {

    /**
     * Set only through setKeyword.
     */
    private String keyword;
    private String stickerId;
    private String stickerTitle;
    private String stickerPreview;
    private String stickerSource;
    private String stickerTag;
    private String stickerFormat;
    /**
     * Kept as the store's text, not parsed into numbers.
     */
    private String stickerSize;
    private String stickerRank;
    private String stickerCount;
    private String stickerUrl;
    private boolean animated;
    private boolean ad;
    private String sessionId;

    public StickerStats() {
    }

    /**
     * Field names differ from the JSON keys: id, title, image for stickerUrl, is_ad for ad.
     */
    public StickerStats(JSONObject json) {
        JsonReader reader = new JsonReader(json);
        stickerId = reader.getString("id");
        stickerTitle = reader.getString("title");
        stickerPreview = reader.getString("preview");
        stickerSource = reader.getString("source");
        stickerTag = reader.getString("tag");
        stickerFormat = reader.getString("format");
        stickerSize = reader.getString("size");
        stickerRank = reader.getString("rank");
        stickerCount = reader.getString("count");
        // The image key, not url, holds the sticker's address.
        stickerUrl = reader.getString("image");
        // True only for the exact string "1"; "true", "yes" or a missing key all give false.
        animated = "1".equals(reader.getString("animated"));
        // Unlike animated, is_ad is read as a JSON boolean, and defaults to false when it is
        // absent.
        ad = json.optBoolean("is_ad", false);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public void setStickerTitle(String stickerTitle) {
        this.stickerTitle = stickerTitle;
    }

    public void setStickerPreview(String stickerPreview) {
        this.stickerPreview = stickerPreview;
    }

    public void setStickerSource(String stickerSource) {
        this.stickerSource = stickerSource;
    }

    public void setStickerTag(String stickerTag) {
        this.stickerTag = stickerTag;
    }

    public void setStickerFormat(String stickerFormat) {
        this.stickerFormat = stickerFormat;
    }

    public void setStickerSize(String stickerSize) {
        this.stickerSize = stickerSize;
    }

    public void setStickerRank(String stickerRank) {
        this.stickerRank = stickerRank;
    }

    public void setStickerCount(String stickerCount) {
        this.stickerCount = stickerCount;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setStickerUrl(String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }

    public void setSessionId(String sessionId) {
        // Set after construction; the JSON carries no session.
        this.sessionId = sessionId;
    }

    public String getId() {
        return stickerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isAd() {
        return ad;
    }

    public boolean isAnimated() {
        return animated;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    /**
     * "WIDTHxHEIGHT", or null.
     */
    public String getStickerSize() {
        return stickerSize;
    }

    public String getStickerTitle() {
        return stickerTitle;
    }
}
