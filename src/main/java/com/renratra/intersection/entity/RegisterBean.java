package com.renratra.intersection.entity;

/**
 * Data of a successful register: the new user's id.
 */
public class RegisterBean {
    /**
     * Stays 0 when the data carries no user_id.
     */
    private int user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
