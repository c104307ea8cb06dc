package com.valnezo.sdk.constant;

/**
 * The user's gender as SdkFacade.setUser takes it; getValue is what events carry.
 */
public enum DTGender {
    /**
     * 1 and 2 are the values events carry; there is no value for unknown.
     */
    MALE(1),
    FEMALE(2);

    private final int value;

    DTGender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The gender UserInfo keeps: the one given, null when none was given.
     */
    public static DTGender toGender(DTGender gender) {
        return gender;
    }
}
