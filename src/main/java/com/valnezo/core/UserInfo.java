/*
 * Immutable value holding the user's profile, with every field set once by the constructor; only
 * the id, name and gender have getters.
 */
package com.valnezo.core;

import com.valnezo.sdk.constant.DTGender;

import org.json.JSONObject;

/**
 * The app's user as handed to SdkFacade.setUser; events carry its id.
 */
public class UserInfo {

    private final String userId;
    private final String userName;
    private final DTGender gender;
    private final String address;
    private final String email;
    private final String phone;
    /**
     * Stored as the reference passed in without copying it, so later changes the caller makes to
     * that JSONObject show here.
     */
    private final JSONObject extra;

    public UserInfo(String userId, String userName, DTGender gender, String address, String email, String phone, JSONObject extra) {
        this.userId = userId;
        this.userName = userName;
        this.gender = gender;
        this.address = address;
        this.email = email;
        this.phone = phone;
        this.extra = extra;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public DTGender getGender() {
        return gender;
    }
}
