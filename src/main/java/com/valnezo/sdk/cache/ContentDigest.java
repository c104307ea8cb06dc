package com.valnezo.sdk.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 over a cached file's content: 16 bytes, the length ResultFileReader expects in front of
 * the JSON.
 */
public class ContentDigest {

    private final MessageDigest md;

    public ContentDigest() {
        MessageDigest m;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without MD5 the object stays usable: update does nothing, digest gives null and
            // verify gives false.
            m = null;
        }
        md = m;
    }

    public void update(byte[] data) {
        if (md != null) {
            md.update(data);
        }
    }

    /**
     * Null when the platform has no MD5, in which case StoreMessageInfo writes nothing.
     */
    public byte[] digest() {
        // digest resets the MessageDigest, so call digest or verify once per content.
        return md != null ? md.digest() : null;
    }

    public boolean verify(byte[] expected) {
        byte[] actual = digest();
        return actual != null && MessageDigest.isEqual(actual, expected);
    }
}
