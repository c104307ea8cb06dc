package com.valnezo.store.api.model;

/**
 * As parsed, expiry is the lifetime in seconds; AccessTokenManager keeps tokens with expiry as the
 * time in ms they run out.
 */
public class AccessToken {

    public final String token;
    /**
     * E.g. an expires_in of 7200 means the token runs out 7,200,000 ms after it was fetched.
     */
    public final long expiry;

    public AccessToken(String token, long expiry) {
        this.token = token;
        this.expiry = expiry;
    }
}
