/*
 * Sends one form-encoded POST over HttpURLConnection and returns what the caller's StreamParser
 * makes of a 2xx body. Any failure gives null instead. The input stream is closed after parsing
 * even when the parser throws, and an opened connection is disconnected in the finally block.
 */
package com.valnezo.common.network.http;

import android.util.Log;

import com.valnezo.util.QueryBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpHelper {

    private static final String TAG = "Valnezo";

    /**
     * Posts the params form-encoded and hands a 2xx body to the parser. An unreachable server, an
     * error status or a parser failure is logged and gives null; nothing is thrown.
     */
    public static <T> T post(String url, Map<String, ?> params, StreamParser<T> parser) {
        HttpURLConnection conn = null;
        try {
            QueryBuilder query = new QueryBuilder();
            // With null params the request body is whatever an empty QueryBuilder produces.
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    // Non-null values of any type become text through String.valueOf; for example,
                    // an Integer 5 is sent as "5".
                    query.append(e.getKey(), e.getValue() != null ? String.valueOf(e.getValue()) : null);
                }
            }
            byte[] body = query.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            // Integer division keeps only the hundreds digit: 204 gives 2 and is parsed, while 304
            // gives 3 and returns null.
            if (status / 100 != 2) {
                Log.w(TAG, "POST " + url + " answered " + status);
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return parser.parseStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "POST " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
