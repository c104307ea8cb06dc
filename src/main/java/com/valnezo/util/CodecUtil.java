/*
 * Static helpers for turning hex text into bytes, Base64 encoding and decoding of strings, and an
 * MD5 digest written as lowercase hex.
 */
package com.valnezo.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtil {

    /**
     * Reads two hex digits per byte, high digit first: "1aF0" gives {0x1A, (byte)0xF0}. Any
     * non-hex character returns null. An odd length makes the last charAt run past the end, which
     * is caught and also returns null. An empty string gives an empty array.
     */
    public static byte[] hexToBytes(String source) {
        byte[] data;
        int len = source.length();
        data = new byte[len / 2];

        try {
            for (int i = 0, j = 0; i < len; i += 2, ++j) {
                int d1 = Character.digit(source.charAt(i), 16);
                int d2 = Character.digit(source.charAt(i + 1), 16);
                if (d1 == -1 || d2 == -1) {
                    return null;
                }
                data[j] = (byte) ((d1 << 4) + d2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    public static String base64Encode(String text) {
        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // Encodes the platform default charset bytes without line breaks.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    public static String base64Decode(String b64) {
        // Uses DEFAULT flags and the default charset; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        byte[] data = Base64.decode(b64, Base64.DEFAULT);
        return new String(data);
    }

    public static String md5(String text) throws NoSuchAlgorithmException {
        String result;
        final MessageDigest md = MessageDigest.getInstance("MD5");
        md.reset();
        final char[] DIGITS = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        md.update(text.getBytes());
        byte[] data = md.digest();
        final int nData = data.length;
        // Each digest byte becomes two lowercase hex digits, high nibble first, so the 16-byte
        // digest yields 32 characters; for example, byte 0xA3 appends "a3".
        final StringBuilder sb = new StringBuilder(nData << 1);
        for (int i = 0; i < nData; i++) {
            sb.append(DIGITS[(data[i] & 0xf0) >> 4]);
            sb.append(DIGITS[data[i] & 0x0f]);
        }
        result = sb.toString();

        return result;
    }
}
