package com.valnezo.sdk.codec;

import java.util.UUID;

/**
 * Session ids for shown lists.
 */
public final class SessionIds {

    private SessionIds() {
    }

    /**
     * A new id for one list: "t" and a random part for trending lists, "s", the keyword's hash
     * and a random part for searches.
     */
    public static String create(boolean trending, String keyword) {
        // The UUID with its dashes removed is 32 hex characters.
        String random = UUID.randomUUID().toString().replace("-", "");
        if (trending) {
            return "t" + random;
        }
        // A null keyword hashes as 0, giving "s0" followed by the random part.
        return "s" + Integer.toHexString(keyword != null ? keyword.hashCode() : 0) + random;
    }
}
