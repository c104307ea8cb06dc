package com.valnezo.store.api;

import com.valnezo.core.base.reader.JsonValueReader;
import com.valnezo.util.JsonReader;

/**
 * The store's answer {"code": 0, "message": ..., "data": ...}; data is read only when code is 0.
 * Text that isn't JSON gives code -1.
 */
public class ApiResponse<T> {

    private final int code;
    private final String message;
    private final T data;

    public ApiResponse(String text, JsonValueReader<T> parser) {
        JsonReader reader = new JsonReader(text);
        // A missing code also gives -1.
        this.code = reader.json != null ? reader.getInt("code", -1) : -1;
        this.message = reader.json != null ? reader.getString("message") : "Unreadable answer";
        // Any code but 0, or no parser, leaves data null: {"code":0,"data":{...}} is parsed,
        // {"code":401,...} is not.
        this.data = (code == 0 && parser != null) ? reader.read("data", parser) : null;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
