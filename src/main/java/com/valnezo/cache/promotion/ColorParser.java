/*
 * Reads one field of a JSON object as a color int. Numbers are used directly, with fractions
 * truncated, and strings go through Color.parseColor. An absent key, JSON null or a string that
 * parseColor rejects yields null.
 */
package com.valnezo.cache.promotion;

import android.graphics.Color;

import com.valnezo.sdk.cache.spi.JsonFieldParser;

import org.json.JSONObject;

final class ColorParser implements JsonFieldParser {

	@Override
	public Object parse(JSONObject json, String key) {
		return parseColor(json, key);
	}

	public Integer parseColor(JSONObject json, String key) {
		if (!json.isNull(key)) {
			Object value = json.opt(key);
			if (value instanceof Integer) {
				return (Integer) value;
			} else if (value instanceof Number) {
				return ((Number) value).intValue();
			} else if (value instanceof String) {
				try {
					return Color.parseColor((String) value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
