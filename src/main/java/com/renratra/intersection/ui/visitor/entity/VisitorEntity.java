/*
 * Data holder for one visit record. fastjson fills it from the visitor list response through its
 * setters. Most fields are kept as the strings received, with no parsing, so age and visitorTime
 * are shown as sent. Besides the getters and setters it holds no behavior.
 */
package com.renratra.intersection.ui.visitor.entity;

/**
 * One visit to a user's page (/api/userVisitor/list); select is the local multi-select mark.
 */
public class VisitorEntity {
    /**
     * Identifies the visit record, not the visitor. VisitorActivity uses it as the delete key and
     * as the paging anchor.
     */
    private String id;
    /**
     * The visiting user's id, separate from the record's own id.
     */
    private String userId;
    private String nickname;
    private String avatar;
    private String sex;
    private String age;
    private String personalizedSignature;
    private String visitorTime;
    /**
     * Stays 0 when the response has no value, following Java's default for int.
     */
    private int authStatus;
    /**
     * Starts false for every parsed record.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public void setPersonalizedSignature(String personalizedSignature) {
        this.personalizedSignature = personalizedSignature;
    }

    public String getVisitorTime() {
        return visitorTime;
    }

    public void setVisitorTime(String visitorTime) {
        this.visitorTime = visitorTime;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
