/*
 * Holds one user record that QJHtFragment.getData builds with fastjson from the list service
 * response, filling the fields through the setters below. Every property is a String except power
 * and authStatus, which are ints. Nothing here validates or converts values. id is the value the
 * fragment reads from the first entry in its list and sends as the maxId cursor on load-more.
 */
package com.renratra.intersection.ui.qj.entity;

public class QJUserEntity {

    /**
     * Separate from id below, which is the field the fragment uses as its paging cursor.
     */
    private String user_id;
    /**
     * power and authStatus are primitive ints, so a value missing from the JSON leaves 0, not
     * null, and a caller cannot tell an absent value from a real zero.
     */
    private int power;
    private String nickname;
    private String avatar;
    private String sex;
    /**
     * time, newLoginTime and signUpTime are kept as raw strings with no parsing, so their format
     * is whatever the response carries.
     */
    private String time;
    private int authStatus;
    private String phone;
    private String personalizedSignature;
    private String newLoginTime;

    /**
     * The info* and Friend* fields are all Strings, including numeric-looking ones such as infoAge
     * and infoHeight, so binding does no parsing or range check, and any numeric use has to parse
     * them first.
     */
    private String infoAge;
    private String infoWeight;
    private String infoHeight;
    private String infoEducation;
    private String infoOccupation;
    private String infoConstellation;
    private String infoIsLove;
    private String infoMakeFriends;
    private String infoCity;
    private String infoPresent;
    /**
     * The Friend* fields start with a capital letter, unlike the others; their accessors are still
     * named getFriendX/setFriendX, which is the name bean-style binding goes through.
     */
    private String FriendSex;
    private String FriendHeight;
    private String FriendCity;
    private String FriendEducation;
    private String FriendOccupation;
    private String FriendAge;
    /**
     * QJHtFragment.getData reads this from mData.get(0) and passes it as maxId on load-more, so a
     * null here is sent as a null maxId.
     */
    private String id;
    private String signUpTime;

    public String getUser_id() {
        return user_id;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public void setPersonalizedSignature(String personalizedSignature) {
        this.personalizedSignature = personalizedSignature;
    }

    public String getNewLoginTime() {
        return newLoginTime;
    }

    public void setNewLoginTime(String newLoginTime) {
        this.newLoginTime = newLoginTime;
    }

    public String getInfoAge() {
        return infoAge;
    }

    public void setInfoAge(String infoAge) {
        this.infoAge = infoAge;
    }

    public String getInfoWeight() {
        return infoWeight;
    }

    public void setInfoWeight(String infoWeight) {
        this.infoWeight = infoWeight;
    }

    public String getInfoHeight() {
        return infoHeight;
    }

    public void setInfoHeight(String infoHeight) {
        this.infoHeight = infoHeight;
    }

    public String getInfoEducation() {
        return infoEducation;
    }

    public void setInfoEducation(String infoEducation) {
        this.infoEducation = infoEducation;
    }

    public String getInfoOccupation() {
        return infoOccupation;
    }

    public void setInfoOccupation(String infoOccupation) {
        this.infoOccupation = infoOccupation;
    }

    public String getInfoConstellation() {
        return infoConstellation;
    }

    public void setInfoConstellation(String infoConstellation) {
        this.infoConstellation = infoConstellation;
    }

    public String getInfoIsLove() {
        return infoIsLove;
    }

    public void setInfoIsLove(String infoIsLove) {
        this.infoIsLove = infoIsLove;
    }

    public String getInfoMakeFriends() {
        return infoMakeFriends;
    }

    public void setInfoMakeFriends(String infoMakeFriends) {
        this.infoMakeFriends = infoMakeFriends;
    }

    public String getInfoCity() {
        return infoCity;
    }

    public void setInfoCity(String infoCity) {
        this.infoCity = infoCity;
    }

    public String getInfoPresent() {
        return infoPresent;
    }

    public void setInfoPresent(String infoPresent) {
        this.infoPresent = infoPresent;
    }

    public String getFriendSex() {
        return FriendSex;
    }

    public void setFriendSex(String FriendSex) {
        this.FriendSex = FriendSex;
    }

    public String getFriendHeight() {
        return FriendHeight;
    }

    public void setFriendHeight(String FriendHeight) {
        this.FriendHeight = FriendHeight;
    }

    public String getFriendCity() {
        return FriendCity;
    }

    public void setFriendCity(String FriendCity) {
        this.FriendCity = FriendCity;
    }

    public String getFriendEducation() {
        return FriendEducation;
    }

    public void setFriendEducation(String FriendEducation) {
        this.FriendEducation = FriendEducation;
    }

    public String getFriendOccupation() {
        return FriendOccupation;
    }

    public void setFriendOccupation(String FriendOccupation) {
        this.FriendOccupation = FriendOccupation;
    }

    public String getFriendAge() {
        return FriendAge;
    }

    public void setFriendAge(String FriendAge) {
        this.FriendAge = FriendAge;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignUpTime() {
        return signUpTime;
    }

    public void setSignUpTime(String signUpTime) {
        this.signUpTime = signUpTime;
    }
}
