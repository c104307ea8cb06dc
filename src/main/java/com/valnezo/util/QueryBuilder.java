/*
 * Builds a URL query string from key/value pairs in call order, joining them with & and
 * percent-encoding both parts as UTF-8.
 */
package com.valnezo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QueryBuilder {
    private static String encode(String text) {
        try {
            // URLEncoder writes spaces as +, so they are replaced with %20: "a b" becomes "a%20b".
            // A null text returns null, which append then writes as the text null.
            return text != null ? URLEncoder.encode(text, "UTF-8").replace("+", "%20") : null;
        } catch (UnsupportedEncodingException ue) {
            ue.printStackTrace();
        }

        return null;
    }

    private StringBuilder query = new StringBuilder();

    /**
     * Only the first pair is written without a leading &.
     */
    private boolean first = true;
    public QueryBuilder append(String key, String value) {
        if (!first) {
            query.append('&');
        } else {
            first = false;
        }
        query.append(encode(key)).append('=').append(encode(value));
        return this;
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
