/*
 * Plain data holder for one blacklisted user, with a getter and setter for each of its three
 * string fields.
 */
package com.renratra.intersection.manager.im.entity;

/**
 * A blacklisted user, keyed by phone (the IM account).
 */
public class BlackEntity {
    private String phone;
    private String nickName;
    private String avatar;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
