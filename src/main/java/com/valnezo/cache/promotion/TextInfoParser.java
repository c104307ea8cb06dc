/*
 * Builds a StoreMessageAd from the object under a key, returning null when the key is absent or
 * its value is not a JSON object.
 */
package com.valnezo.cache.promotion;

import com.valnezo.sdk.cache.spi.JsonFieldParser;

import org.json.JSONObject;

final class TextInfoParser implements JsonFieldParser {

	@Override
	public Object parse(JSONObject json, String key) {
		return parseAd(json, key);
	}

	public StoreMessageAd parseAd(JSONObject json, String key) {
		if (json.has(key)) {
			try {
				return new StoreMessageAd(json.getJSONObject(key));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
