/*
 * Turns each store call into a typed value or an ApiError. post first checks the released flag,
 * then sends the params through AccessTokenManager and parses the body into an ApiResponse with
 * the caller's JsonValueReader. It returns that response's data. The two shared readers pull an
 * object or a StickerStats list out of the data field. postEvent builds on post and adds the user
 * given to setUser. After release, each later post fails with -3 before anything is sent.
 */
package com.valnezo.core.service;

import android.util.Log;

import com.valnezo.common.network.http.StreamParser;
import com.valnezo.common.util.StreamUtils;
import com.valnezo.core.UserInfo;
import com.valnezo.core.base.reader.JsonValueReader;
import com.valnezo.core.sticker.StickerStats;
import com.valnezo.store.AccessTokenManager;
import com.valnezo.store.api.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The store's API as the SDK calls it: every call is a signed POST through AccessTokenManager
 * answering {"code": 0, "message": ..., "data": ...}; a code other than 0, an unreachable store
 * or an unreadable answer becomes an ApiError. Calls block, so they run on SdkHandler's thread.
 */
public class ApiService {

    /**
     * Hands back the object under the key as it is; a missing or non-object value gives null,
     * which ConfigStore.requestConfig treats as a failure.
     */
    public static final JsonValueReader<JSONObject> OBJECT_READER = new JsonValueReader<JSONObject>() {
        @Override
        public JSONObject read(JSONObject json, String key) {
            return json.optJSONObject(key);
        }
    };

    public static final JsonValueReader<ArrayList<StickerStats>> STICKER_LIST_READER = new JsonValueReader<ArrayList<StickerStats>>() {
        @Override
        public ArrayList<StickerStats> read(JSONObject json, String key) {
            ArrayList<StickerStats> list = new ArrayList<>();
            JSONArray arr = json.optJSONArray(key);
            // The arr != null test in the loop condition makes a missing or non-array value give
            // an empty list rather than null.
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array: [{...}, 5, {...}] gives two stickers.
                if (item != null) {
                    list.add(new StickerStats(item));
                }
            }
            return list;
        }
    };

    public static class ApiError extends Exception {
        /**
         * Either the store's own non-zero code or one set by post: -1 for an I/O failure, -2 for a
         * runtime error while calling or parsing, -3 after release.
         */
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Volatile, so a value set on another thread is seen by the next call on the worker thread.
     */
    private volatile UserInfo user;
    private volatile boolean released;

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void release() {
        released = true;
    }

    public <T> T post(String apirequest, Map<String, String> params, final JsonValueReader<T> reader) throws ApiError {
        if (released) {
            throw new ApiError(-3, "Client released");
        }
        ApiResponse<T> response;
        try {
            response = AccessTokenManager.getInstance().post(apirequest, params, new StreamParser<ApiResponse<T>>() {
                @Override
                public ApiResponse<T> parseStream(InputStream stream) throws IOException {
                    // The whole body is read into one string before the reader sees it; reader is
                    // final so this anonymous parser can capture it.
                    return new ApiResponse<>(StreamUtils.readString(stream), reader);
                }
            });
        } catch (IOException e) {
            // Network and stream failures become -1 with the exception's message, which may be
            // null.
            throw new ApiError(-1, e.getMessage());
        } catch (RuntimeException e) {
            // String.valueOf keeps the exception's class in the message even when the exception
            // has no message of its own.
            throw new ApiError(-2, String.valueOf(e));
        }
        // Only code 0 counts as success; the store's message is passed on unchanged.
        if (response.getCode() != 0) {
            throw new ApiError(response.getCode(), response.getMessage());
        }
        // Can be null when the reader finds nothing; callers that need a value check for it.
        return response.getData();
    }

    public void report(ReportEvent event) {
        postEvent(event.getName(), event.getData());
    }

    /**
     * Events are fire-and-forget: a failure is only logged.
     */
    public void postEvent(String name, JSONObject data) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        // A null payload goes out as an empty object, so the data param is always JSON text.
        params.put("data", data != null ? data.toString() : "{}");
        // Read once into a local so a concurrent setUser can't change it between the null check
        // and the use.
        UserInfo u = user;
        if (u != null && u.getUserId() != null) {
            params.put("user_id", u.getUserId());
        }
        try {
            // No reader is given, because the answer's data is not used.
            post("/event", params, null);
        } catch (ApiError e) {
            Log.w("Valnezo", "Event " + name + " not sent: " + e.code + " " + e.getMessage());
        }
    }
}
