/*
 * Plain bean for a custom chat message payload whose JSON keys match its property names. Every
 * field is a String with a bare getter and setter, so no value is checked or converted. A key
 * missing from the payload simply leaves its field null.
 */
package com.renratra.intersection.ui.chat.entity;

/**
 * Payload of a custom IM message, as JSON: is_emoticon "1" store sticker, "0" image/gif,
 * "2" a user's card, "99" a local system line (des).
 */
public class DTImageEntity {
    /**
     * Kept as text, so its codes must be compared as strings, for example
     * "2".equals(getIs_emoticon()), which is also null-safe when the key is absent.
     */
    private String is_emoticon;
    private String stickerCode;
    private String sticker_url;
    /**
     * A String, not a boolean, so readers must compare its text rather than test it directly.
     */
    private String is_gif;
    private String data_id;
    /**
     * Both held as text; any numeric use needs parsing by the reader.
     */
    private String h;
    private String w;
    private String des;
    /**
     * Nothing in this class ties these fields to a particular is_emoticon value; each is set or
     * left null on its own.
     */
    private String userId;
    private String nickName;
    private String sex;
    private String phone;
    /**
     * A String here, whereas RideEntity and DynamicEntity hold authStatus as int, so a value from
     * this payload needs converting before it is compared with theirs.
     */
    private String authStatus;
    private String personalizedSignature;
    /**
     * Stored as text like the other ids; no field here is numeric.
     */
    private String official_user_id;
    private String apply_user_id;
    private String distr_user_id;
    private String applyNickName;
    private String distrNickName;

    public String getIs_emoticon() {
        return is_emoticon;
    }

    /**
     * Setters store whatever they get, null included, with no validation.
     */
    public void setIs_emoticon(String is_emoticon) {
        this.is_emoticon = is_emoticon;
    }

    public String getStickerCode() {
        return stickerCode;
    }

    public void setStickerCode(String stickerCode) {
        this.stickerCode = stickerCode;
    }

    public String getSticker_url() {
        return sticker_url;
    }

    public void setSticker_url(String sticker_url) {
        this.sticker_url = sticker_url;
    }

    public String getIs_gif() {
        return is_gif;
    }

    public void setIs_gif(String is_gif) {
        this.is_gif = is_gif;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public void setPersonalizedSignature(String personalizedSignature) {
        this.personalizedSignature = personalizedSignature;
    }

    public String getOfficial_user_id() {
        return official_user_id;
    }

    public void setOfficial_user_id(String official_user_id) {
        this.official_user_id = official_user_id;
    }

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public String getDistr_user_id() {
        return distr_user_id;
    }

    public void setDistr_user_id(String distr_user_id) {
        this.distr_user_id = distr_user_id;
    }

    public String getApplyNickName() {
        return applyNickName;
    }

    public void setApplyNickName(String applyNickName) {
        this.applyNickName = applyNickName;
    }

    public String getDistrNickName() {
        return distrNickName;
    }

    public void setDistrNickName(String distrNickName) {
        this.distrNickName = distrNickName;
    }
}
