package com.valnezo.core.data.remote.model;

import com.valnezo.util.JsonReader;

import org.json.JSONObject;

/**
 * A full-window overlay offer: its picture and where tapping it leads.
 */
public class OverlayItem {

    public final String id;
    public final String imageUrl;
    public final String url;

    /**
     * Each field comes from one key: id from "id", imageUrl from "image", url from "url".
     */
    public OverlayItem(JSONObject json) {
        JsonReader reader = new JsonReader(json);
        id = reader.getString("id");
        imageUrl = reader.getString("image");
        url = reader.getString("url");
    }
}
