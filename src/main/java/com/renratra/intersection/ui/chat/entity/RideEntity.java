/*
 * Plain bean for one row of the greeting list. RideAdapter reads it as follows: nickname, age,
 * sex, time and avatar fill the row; phone finds the IM conversation; user_id opens the profile;
 * authStatus drives the auth mark; select is flipped in multi-delete mode.
 */
package com.renratra.intersection.ui.chat.entity;

/**
 * An entry of the ride list (/api/taShan/list): the other user of one greeting and when it was
 * made; select is the local multi-select mark.
 */
public class RideEntity {
    /**
     * Not read by RideAdapter.
     */
    private String tsId;
    private String user_id;
    private String phone;
    private String nickname;
    private String avatar;
    /**
     * Only the exact value "女" is shown as female; anything else, null included, is treated as
     * male.
     */
    private String sex;
    private String age;
    /**
     * An int, so it reads 0 when the key is absent.
     */
    private int authStatus;
    /**
     * Shown verbatim before the greeting text, with no formatting applied.
     */
    private String time;
    /**
     * Starts false for every new entity and is never filled from the list data by this class.
     */
    private boolean select;

    public String getTsId() {
        return tsId;
    }

    public void setTsId(String tsId) {
        this.tsId = tsId;
    }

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

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
