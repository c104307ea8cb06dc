/*
 * Lets JsonCreator users build an ImageInfo by handing the JSON object to its constructor.
 */
package com.valnezo.promotion.model;

import com.valnezo.sdk.api.codec.JsonCreator;

import org.json.JSONObject;

final class ImageInfoCreator implements JsonCreator<ImageInfo> {

    @Override
    public ImageInfo create(JSONObject json) {
        return new ImageInfo(json);
    }
}
