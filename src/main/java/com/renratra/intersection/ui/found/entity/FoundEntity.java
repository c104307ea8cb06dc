/*
 * Plain data holder for one matched user: getter and setter pairs that follow the field names,
 * including the snake_case user_id, with no logic between them.
 */
package com.renratra.intersection.ui.found.entity;

/**
 * A user found nearby (/api/MatchingUser/list), shown as a card or a list row.
 */
public class FoundEntity {
    /**
     * FragmentLocation passes this value to PersonDataActivity.launch to open this user's profile.
     */
    private String user_id;
    private String phone;
    private String nickname;
    private String avatar;
    private String sex;
    /**
     * Age, distance and the other display values are stored exactly as set; nothing here converts
     * units or checks them.
     */
    private String age;
    private String constellation;
    private String distance;
    /**
     * Kept as a string; no time parsing happens here.
     */
    private String newLoginTime;
    /**
     * An int, so an unset value reads as 0.
     */
    private int authStatus;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getNewLoginTime() {
        return newLoginTime;
    }

    public void setNewLoginTime(String newLoginTime) {
        this.newLoginTime = newLoginTime;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
