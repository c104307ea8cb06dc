package com.valnezo.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * Reads the stream to its end as UTF-8; the caller closes it.
     */
    public static String readString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole body is kept in memory, read in 4 KB chunks.
        byte[] buf = new byte[4096];
        int n;
        while ((n = stream.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Decoded only after the full read, so multi-byte characters split across chunks come out
        // whole.
        return out.toString("UTF-8");
    }
}
