/*
 * The constructor parses one association JSON object into final fields through JsonReader, filling
 * each sticker* alias from the same value as its plain field. ARRAY_FACTORY turns the store's
 * array into an array of these, one per element, in order. The nested collection, emoticon and ad
 * objects become CollectionInfo, EmoticonInfo and AdInfo when their object exists; otherwise the
 * field is null.
 */
package com.valnezo.core.data.remote.model;

import com.valnezo.core.service.json.JsonArrayFactory;
import com.valnezo.util.JsonReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One suggestion of the association popup, as the store's association list sends it. Types 0, 1
 * and 3 are stickers (1: promoted), 2 is a collection shown by its cover.
 * The panel reads the sticker under its sticker* names, the carousel under its image names; both
 * come from the same keys ("id", "image", "preview").
 */
public class AssociationResult {

    public static final JsonArrayFactory<AssociationResult> ARRAY_FACTORY = new JsonArrayFactory<AssociationResult>() {
        @Override
        public AssociationResult[] fromJsonArray(JSONArray array) throws JSONException {
            // The result has the same length and order as the input. getJSONObject throws
            // JSONException on any element that is not an object, which fails the whole array
            // instead of skipping that element.
            AssociationResult[] results = new AssociationResult[array.length()];
            for (int i = 0; i < results.length; i++) {
                results[i] = new AssociationResult(array.getJSONObject(i));
            }
            return results;
        }
    };

    public final int type;
    public final String id;
    public final String stickerId;
    public final String stickerTitle;
    public final String stickerPreview;
    public final String previewUrl;
    public final String thumbnailUrl;
    public final String imageUrl;
    public final String stickerUrl;
    public final String stickerSource;
    public final String stickerTag;
    public final String stickerFormat;
    /**
     * "WIDTHxHEIGHT".
     */
    public final String stickerSize;
    public final String stickerRank;
    public final String stickerCount;
    /**
     * "1" for an animated sticker.
     */
    public final String animated;
    public final int width;
    public final int height;
    public final CollectionInfo collection;
    public final EmoticonInfo emoticon;
    public final AdInfo ad;

    public AssociationResult(JSONObject json) {
        JsonReader reader = new JsonReader(json);
        // A missing type defaults to 0, which the class treats as a sticker.
        this.type = reader.getInt("type", 0);
        this.id = reader.getString("id");
        // The aliases share the same string, so stickerId always equals id; the same holds for
        // stickerPreview and previewUrl, and for stickerUrl and imageUrl.
        this.stickerId = this.id;
        this.stickerTitle = reader.getString("title");
        this.previewUrl = reader.getString("preview");
        this.stickerPreview = this.previewUrl;
        this.thumbnailUrl = reader.getString("thumbnail");
        this.imageUrl = reader.getString("image");
        this.stickerUrl = this.imageUrl;
        this.stickerSource = reader.getString("source");
        this.stickerTag = reader.getString("tag");
        this.stickerFormat = reader.getString("format");
        this.stickerSize = reader.getString("size");
        this.stickerRank = reader.getString("rank");
        this.stickerCount = reader.getString("count");
        this.animated = reader.getString("animated");
        // Width and height default to 0 when absent; stickerSize keeps its own text and is not
        // built from them.
        this.width = reader.getInt("width", 0);
        this.height = reader.getInt("height", 0);
        // getChild's reader carries a null json when the key holds no object, and that is what
        // decides whether each nested info is built.
        JsonReader child = reader.getChild("collection");
        this.collection = child.json != null ? new CollectionInfo(child) : null;
        child = reader.getChild("emoticon");
        this.emoticon = child.json != null ? new EmoticonInfo(child) : null;
        child = reader.getChild("ad");
        this.ad = child.json != null ? new AdInfo(child) : null;
    }

    public static class CollectionInfo {
        public final String coverUrl;

        CollectionInfo(JsonReader reader) {
            coverUrl = reader.getString("cover_url");
        }
    }

    public static class EmoticonInfo {
        public final String id;

        EmoticonInfo(JsonReader reader) {
            id = reader.getString("id");
        }
    }

    public static class AdInfo {
        public final String adId;
        public final String adUrl;

        AdInfo(JsonReader reader) {
            adId = reader.getString("id");
            adUrl = reader.getString("url");
        }
    }
}
