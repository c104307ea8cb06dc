/*
 * Turns the object under key into an AccessToken, with the token text and expires_in as read, or 0
 * when it is absent.
 */
package com.valnezo.store.api.parser;

import com.valnezo.core.base.reader.JsonValueReader;
import com.valnezo.store.api.model.AccessToken;

import org.json.JSONObject;

/**
 * Reads {"access_token": ..., "expires_in": seconds}; no token gives null.
 */
public class AccessTokenParser implements JsonValueReader<AccessToken> {

    @Override
    public AccessToken read(JSONObject json, String key) {
        JSONObject data = json.optJSONObject(key);
        // A missing object, a missing access_token or a JSON null all give null instead of a
        // token.
        if (data == null || data.isNull("access_token")) {
            return null;
        }
        return new AccessToken(data.optString("access_token"), data.optLong("expires_in", 0L));
    }
}
