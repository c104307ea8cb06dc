/*
 * Mutable profile record carrying identity, profile text, account flags and a photo list; getters
 * hand back exactly what the setters stored, with no conversion or validation. Only user_id has a
 * non-default initial value; every other int starts at 0 and every String and List at null, so
 * code reading a partly filled profile must expect those. Lists are held by reference, so a caller
 * changing a list it passed in or got back changes this object too.
 */
package com.renratra.intersection.entity;

import java.util.List;

/**
 * The logged-in user and any user profile the server sends (login, getUser, QJ users). App keeps
 * it as JSON; user_id -1 means nobody is logged in, so a new UserEntity starts at -1.
 */
public class UserEntity {
    /**
     * Any setUser_id call, including one with 0, replaces the -1, so checks must compare with -1
     * and not with 0.
     */
    private int user_id = -1;
    /**
     * phone is a String, so formatting and leading zeros are kept as received.
     */
    private String phone;
    private String nickname;
    private String avatar;
    private String sex;
    /**
     * age, height and birthday are kept as text, so numeric comparisons need parsing first and may
     * meet null or a non-number.
     */
    private String age;
    private String birthday;
    private String height;
    private String personalizedSignature;
    private String constellation;
    private String city;
    private String user_sign;
    /**
     * The login time is text; nothing here parses it or checks its format.
     */
    private String newLoginTime;
    /**
     * Int status fields start at 0 when not set, so a 0 cannot be told apart from a value that was
     * never received.
     */
    private int newLoginType;
    private int officialAuth;
    private int authStatus;
    private int applyOrDistr;
    /**
     * cover_images is a single String while photoArr is a list; nothing here keeps the two in
     * step.
     */
    private String cover_images;
    /**
     * Kept as a String, not a number, so the amount stays exactly as received.
     */
    private String moneySum;
    private int payPasswordSetStatus;
    private String cardRealName;
    private String cardNumber;
    private String companyName;
    private String post;
    private String workPhoto;
    private int userNotificationSetNewMessageTips;
    private int userNotificationSetVoiceTips;
    private int userNotificationSetShockTips;
    private int userNotificationSetGiveCommentTips;
    private int userNotificationSetVisitorTips;
    /**
     * A String, unlike the int user_id, so leading zeros or non-digits survive.
     */
    private String idt_id;
    private int isAiMachRecord;
    private int userSystemApplyDistrStatus;
    private int userAtApplyDistrStatus;
    private int inviteUser;
    private int aiBeauty;
    private String aiImages;
    private String acquaintance;
    /**
     * hobby, personalityTraits and photoArr stay null, not empty, until set.
     */
    private List<String> hobby;
    private List<String> personalityTraits;
    private List<PhotoArrBean> photoArr;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public void setPersonalizedSignature(String personalizedSignature) {
        this.personalizedSignature = personalizedSignature;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public String getNewLoginTime() {
        return newLoginTime;
    }

    public void setNewLoginTime(String newLoginTime) {
        this.newLoginTime = newLoginTime;
    }

    public int getNewLoginType() {
        return newLoginType;
    }

    public void setNewLoginType(int newLoginType) {
        this.newLoginType = newLoginType;
    }

    public int getOfficialAuth() {
        return officialAuth;
    }

    public void setOfficialAuth(int officialAuth) {
        this.officialAuth = officialAuth;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getApplyOrDistr() {
        return applyOrDistr;
    }

    public void setApplyOrDistr(int applyOrDistr) {
        this.applyOrDistr = applyOrDistr;
    }

    public String getCover_images() {
        return cover_images;
    }

    public void setCover_images(String cover_images) {
        this.cover_images = cover_images;
    }

    public String getMoneySum() {
        return moneySum;
    }

    public void setMoneySum(String moneySum) {
        this.moneySum = moneySum;
    }

    public int getPayPasswordSetStatus() {
        return payPasswordSetStatus;
    }

    public void setPayPasswordSetStatus(int payPasswordSetStatus) {
        this.payPasswordSetStatus = payPasswordSetStatus;
    }

    public String getCardRealName() {
        return cardRealName;
    }

    public void setCardRealName(String cardRealName) {
        this.cardRealName = cardRealName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getWorkPhoto() {
        return workPhoto;
    }

    public void setWorkPhoto(String workPhoto) {
        this.workPhoto = workPhoto;
    }

    public int getUserNotificationSetNewMessageTips() {
        return userNotificationSetNewMessageTips;
    }

    public void setUserNotificationSetNewMessageTips(int userNotificationSetNewMessageTips) {
        this.userNotificationSetNewMessageTips = userNotificationSetNewMessageTips;
    }

    public int getUserNotificationSetVoiceTips() {
        return userNotificationSetVoiceTips;
    }

    public void setUserNotificationSetVoiceTips(int userNotificationSetVoiceTips) {
        this.userNotificationSetVoiceTips = userNotificationSetVoiceTips;
    }

    public int getUserNotificationSetShockTips() {
        return userNotificationSetShockTips;
    }

    public void setUserNotificationSetShockTips(int userNotificationSetShockTips) {
        this.userNotificationSetShockTips = userNotificationSetShockTips;
    }

    public int getUserNotificationSetGiveCommentTips() {
        return userNotificationSetGiveCommentTips;
    }

    public void setUserNotificationSetGiveCommentTips(int userNotificationSetGiveCommentTips) {
        this.userNotificationSetGiveCommentTips = userNotificationSetGiveCommentTips;
    }

    public int getUserNotificationSetVisitorTips() {
        return userNotificationSetVisitorTips;
    }

    public void setUserNotificationSetVisitorTips(int userNotificationSetVisitorTips) {
        this.userNotificationSetVisitorTips = userNotificationSetVisitorTips;
    }

    public String getIdt_id() {
        return idt_id;
    }

    public void setIdt_id(String idt_id) {
        this.idt_id = idt_id;
    }

    public int getIsAiMachRecord() {
        return isAiMachRecord;
    }

    public void setIsAiMachRecord(int isAiMachRecord) {
        this.isAiMachRecord = isAiMachRecord;
    }

    public int getUserSystemApplyDistrStatus() {
        return userSystemApplyDistrStatus;
    }

    public void setUserSystemApplyDistrStatus(int userSystemApplyDistrStatus) {
        this.userSystemApplyDistrStatus = userSystemApplyDistrStatus;
    }

    public int getUserAtApplyDistrStatus() {
        return userAtApplyDistrStatus;
    }

    public void setUserAtApplyDistrStatus(int userAtApplyDistrStatus) {
        this.userAtApplyDistrStatus = userAtApplyDistrStatus;
    }

    public int getInviteUser() {
        return inviteUser;
    }

    public void setInviteUser(int inviteUser) {
        this.inviteUser = inviteUser;
    }

    public int getAiBeauty() {
        return aiBeauty;
    }

    public void setAiBeauty(int aiBeauty) {
        this.aiBeauty = aiBeauty;
    }

    public String getAiImages() {
        return aiImages;
    }

    public void setAiImages(String aiImages) {
        this.aiImages = aiImages;
    }

    public String getAcquaintance() {
        return acquaintance;
    }

    public void setAcquaintance(String acquaintance) {
        this.acquaintance = acquaintance;
    }

    public List<String> getHobby() {
        return hobby;
    }

    public void setHobby(List<String> hobby) {
        this.hobby = hobby;
    }

    public List<String> getPersonalityTraits() {
        return personalityTraits;
    }

    public void setPersonalityTraits(List<String> personalityTraits) {
        this.personalityTraits = personalityTraits;
    }

    public List<PhotoArrBean> getPhotoArr() {
        return photoArr;
    }

    public void setPhotoArr(List<PhotoArrBean> photoArr) {
        this.photoArr = photoArr;
    }

    /**
     * One photo of the user's page: its picture and its role (type 1 the avatar, 2 the cover, else none).
     */
    public static class PhotoArrBean {
        /**
         * id belongs to the photo, not the user; type is a plain int stored unchecked, and 0 when
         * absent.
         */
        private int id;
        private String thumb_images;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getThumb_images() {
            return thumb_images;
        }

        public void setThumb_images(String thumb_images) {
            this.thumb_images = thumb_images;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
