/*
 * Plain data holder for a record that pairs two users, an applying user and a distr user. Each
 * side has a nickname, an avatar string and an int auth status, and the record also carries one
 * time value. It has no logic: every getter returns its field and every setter overwrites it, and
 * no field is checked or defaulted.
 */
package com.renratra.intersection.ui.qj.center.entity;

public class DistributionEntity {

    private String applyUserNickname;
    private String applyUserAvatar;
    private String distrUserNickname;
    private String distrUserAvatar;
    /**
     * Auth status fields default to 0 when never set.
     */
    private int applyAuthStatus;
    private int distrAuthStatus;
    /**
     * time is kept as a string exactly as given; nothing here parses or formats it.
     */
    private String time;

    public String getApplyUserNickname() {
        return applyUserNickname;
    }

    public void setApplyUserNickname(String applyUserNickname) {
        this.applyUserNickname = applyUserNickname;
    }

    public String getApplyUserAvatar() {
        return applyUserAvatar;
    }

    public void setApplyUserAvatar(String applyUserAvatar) {
        this.applyUserAvatar = applyUserAvatar;
    }

    public String getDistrUserNickname() {
        return distrUserNickname;
    }

    public void setDistrUserNickname(String distrUserNickname) {
        this.distrUserNickname = distrUserNickname;
    }

    public String getDistrUserAvatar() {
        return distrUserAvatar;
    }

    public void setDistrUserAvatar(String distrUserAvatar) {
        this.distrUserAvatar = distrUserAvatar;
    }

    public int getApplyAuthStatus() {
        return applyAuthStatus;
    }

    public void setApplyAuthStatus(int applyAuthStatus) {
        this.applyAuthStatus = applyAuthStatus;
    }

    public int getDistrAuthStatus() {
        return distrAuthStatus;
    }

    public void setDistrAuthStatus(int distrAuthStatus) {
        this.distrAuthStatus = distrAuthStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
