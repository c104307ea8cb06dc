package com.valnezo.common.network.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an HTTP answer body.
 */
public interface StreamParser<T> {

    /**
     * Only called with a 2xx body; HttpHelper closes the stream afterwards, so parsers need not.
     */
    T parseStream(InputStream stream) throws IOException;
}
