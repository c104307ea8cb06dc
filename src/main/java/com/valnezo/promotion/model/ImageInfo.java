/*
 * Holds an image reference with its style and size, read from JSON and written back under the same
 * keys. A missing style defaults to 1, and a missing width or height defaults to 0. toJson writes
 * the parsed values, defaults included, so a missing style comes back as 1.
 */
package com.valnezo.promotion.model;

import com.valnezo.sdk.api.codec.JsonCreator;
import com.valnezo.sdk.json.JsonEncodable;
import com.valnezo.util.JsonBuilder;
import com.valnezo.util.JsonReader;

import org.json.JSONObject;

public class ImageInfo implements JsonEncodable {

	static final JsonCreator<ImageInfo> CREATOR = new ImageInfoCreator();

	public final String guid;
	public final String image;
	public final int style;
	public final int width;
	public final int height;

	ImageInfo(JSONObject json) {
		JsonReader reader = new JsonReader(json);
		this.guid = reader.getString("guid");
		this.image = reader.getString("image");
		this.style = reader.getInt("style", 1);
		this.width = reader.getInt("width", 0);
		this.height = reader.getInt("height", 0);
	}

	@Override
	public JSONObject toJson() {
		return new JsonBuilder()
				.put("guid", guid)
				.put("image", image)
				.putInt("style", style)
				.putInt("width", width)
				.putInt("height", height)
				.json;
	}
}
