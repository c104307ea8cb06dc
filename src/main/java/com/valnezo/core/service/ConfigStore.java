/*
 * Each static call blocks on ApiService.post and reports to its callback on the same thread;
 * ApiError is caught and never reaches the caller. requestConfig swaps in a new AssociationConfig
 * and saves its text. associateText asks for suggestions. loadStickers fetches sticker info, with
 * a one-hour file cache in front for code lookups. The config is kept in a static volatile field,
 * so any thread sees the one most recently set.
 */
package com.valnezo.core.service;

import android.util.Log;

import com.valnezo.cache.promotion.StoreMessageInfo;
import com.valnezo.core.SimpleCallback;
import com.valnezo.core.base.reader.JsonValueReader;
import com.valnezo.core.data.remote.model.AssociationResult;
import com.valnezo.core.service.model.association.AssociationConfig;
import com.valnezo.sdk.storage.LocalCache;
import com.valnezo.util.JsonReader;
import com.valnezo.util.PreferenceStore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the current config and runs the store calls that SdkHandler dispatches.
 */
public class ConfigStore {

    /**
     * Sticker info younger than this is answered from the file cache.
     */
    static final long INFO_CACHE_MILLIS = 60 * 60 * 1000L;

    /**
     * Reads the data field as an array through AssociationResult.ARRAY_FACTORY; a null result is
     * turned into an empty array by associateText.
     */
    private static final JsonValueReader<AssociationResult[]> RESULTS_READER = new JsonValueReader<AssociationResult[]>() {
        @Override
        public AssociationResult[] read(JSONObject json, String key) {
            return new JsonReader(json).readArray(key, AssociationResult.ARRAY_FACTORY);
        }
    };

    private static final JsonValueReader<StoreMessageInfo> INFO_READER = new JsonValueReader<StoreMessageInfo>() {
        @Override
        public StoreMessageInfo read(JSONObject json, String key) {
            return StoreMessageInfo.JSON_PARSER.parse(json, key);
        }
    };

    /**
     * Null until setConfig is first called.
     */
    private static volatile AssociationConfig config;

    public static AssociationConfig getConfig() {
        return config;
    }

    public static void setConfig(AssociationConfig c) {
        config = c;
    }

    /**
     * Loads the config, keeps its text for the next start and tells the callback.
     */
    public static void requestConfig(ApiService service, SimpleCallback callback) {
        try {
            JSONObject data = service.post("/config", new HashMap<String, String>(), ApiService.OBJECT_READER);
            // An answer with code 0 but no object under data is still a failure, reported with the
            // local code -2.
            if (data == null) {
                callback.onFailure(-2, "Config without data");
                return;
            }
            // The new config takes effect before the callback runs, so onSuccess can already read
            // it through getConfig.
            setConfig(new AssociationConfig(data));
            PreferenceStore.getInstance().putString(PreferenceStore.PrefKey.CONFIG_TEXT, data.toString());
            callback.onSuccess();
        } catch (ApiService.ApiError e) {
            callback.onFailure(e.code, e.getMessage());
        }
    }

    /**
     * Suggestions without a keyword: the store's trending stickers.
     */
    public static void associate(ApiService service, Map<String, String> extra, int type, boolean turnedOn, AssociationCallback callback) {
        associateText(service, null, extra, type, turnedOn, callback);
    }

    public static void associateText(ApiService service, String text, Map<String, String> extra, int type, boolean turnedOn, AssociationCallback callback) {
        Map<String, String> params = new HashMap<>();
        // extra goes in first, so the q, type and turned_on values put below override any keys of
        // the same name in it.
        if (extra != null) {
            params.putAll(extra);
        }
        // Null text leaves q out entirely rather than sending an empty keyword.
        if (text != null) {
            params.put("q", text);
        }
        params.put("type", String.valueOf(type));
        params.put("turned_on", turnedOn ? "1" : "0");
        AssociationResult[] results = null;
        try {
            results = service.post("/association", params, RESULTS_READER);
        } catch (ApiService.ApiError e) {
            Log.w("Valnezo", "Association failed: " + e.code + " " + e.getMessage());
        }
        // The callback runs exactly once, after a failure too, and never gets null.
        callback.onResult(results != null ? results : new AssociationResult[0]);
    }

    /**
     * type 0: the info of the sticker whose code is query, from the file cache while fresh;
     * type 1: the info of the first sticker matching the keywords in query.
     */
    public static void loadStickers(ApiService service, int type, String query, StoreLoadCallback callback) {
        // Only code lookups (type 0) use the cache; keyword lookups always go to the store.
        if (type == 0 && query != null) {
            StoreMessageInfo cached = LocalCache.get(query);
            // A fetch time in the future gives a negative age and the cache is skipped. Fetched 59
            // minutes ago: age 3,540,000 < 3,600,000, so the cache answers; at 61 minutes the
            // store is asked.
            long age = System.currentTimeMillis() - (cached != null ? cached.locallyFetchedTime : 0L);
            if (cached != null && age >= 0 && age < INFO_CACHE_MILLIS) {
                callback.success(cached);
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("q", String.valueOf(query));
        try {
            StoreMessageInfo info = service.post("/sticker/info", params, INFO_READER);
            // An answer with no info under data counts as failure -2, and nothing is cached.
            if (info == null) {
                callback.fail(-2, "No info for " + query);
                return;
            }
            if (type == 0 && query != null) {
                // Kept under the same code that the check above looks up, so a later type 0 lookup
                // can be answered from the file.
                LocalCache.put(query, info);
            }
            callback.success(info);
        } catch (ApiService.ApiError e) {
            callback.fail(e.code, e.getMessage());
        }
    }
}
