package com.valnezo.sdk.json;

import com.valnezo.core.model.Encodable;

/**
 * The cached store models; their toJson output is what their JSON constructors read back.
 */
public interface JsonEncodable extends Encodable {
}
