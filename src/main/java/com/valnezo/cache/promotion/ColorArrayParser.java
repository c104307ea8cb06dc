/*
 * Reads one element of a JSON array as an ARGB color int, returning null for JSON null, an
 * out-of-range index, an unparseable string or any other type.
 */
package com.valnezo.cache.promotion;

import com.valnezo.sdk.cache.spi.JsonElementParser;

import org.json.JSONArray;

final class ColorArrayParser implements JsonElementParser {

	@Override
	public Object parse(JSONArray json, int i) {
		return parseColor(json, i);
	}

	public Integer parseColor(JSONArray json, int i) {
		if (!json.isNull(i)) {
			Object value = json.opt(i);
			if (value instanceof Integer) {
				return (Integer) value;
			} else if (value instanceof Number) {
				return ((Number) value).intValue();
			} else if (value instanceof String) {
				try {
					String codeValue = (String) value;
					// Parsed as long so that eight-digit ARGB values with a high alpha still fit
					int colorCode = (int) Long.parseLong(codeValue.startsWith("#") ? codeValue.substring(1) : codeValue, 16);
					// The length test counts any leading '#', so "#FF0000" (7 characters) gets
					// full alpha, giving 0xFFFF0000, while strings of eight or more characters
					// keep their parsed alpha.
					return (codeValue.length() < 8 ? 0xFF000000 : 0) + colorCode;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
