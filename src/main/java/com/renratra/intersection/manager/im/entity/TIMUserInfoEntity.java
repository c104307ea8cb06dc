/*
 * Holds a chat peer's profile in the fields the UI shows. It is filled from an SDK profile by
 * parseUser or rebuilt from JSON by ConversationEntity. Text fields start as empty strings, with
 * sex starting as 男, so they are non-null unless set to null. The remark is refreshed from
 * TIMManager on each getRemark call whenever an identifier is present.
 */
package com.renratra.intersection.manager.im.entity;

import android.text.TextUtils;

import com.renratra.intersection.manager.im.TIMManager;
import com.tencent.imsdk.TIMUserProfile;

import java.util.Map;

public class TIMUserInfoEntity {
    /**
     * 用户ID
     */
    private String userId = "";

    /**
     * 昵称
     */
    private String nickName = "";

    /**
     * 性别
     */
    private String sex = "男";

    /**
     * 账号头像
     */
    private String avatarUrl = "";

    /**
     * 个性签名
     */
    private String personalizedSignature = "";

    /**
     * 账号等级
     */
    private int authStatus = 0;
    private boolean isApply = false;

    private String identifier = "";

    private String remark = "";

    /**
     * Copies the SDK profile field by field. userId comes from the role value and authStatus from
     * the level cast to int; gender 1 maps to 男 and any other value to 女.
     */
    void parseUser(TIMUserProfile profile) {
        setUserId("" + profile.getRole());
        setNickName(profile.getNickName());
        setSex(profile.getGender() == 1 ? "男" : "女");
        setAvatarUrl(profile.getFaceUrl());
        setPersonalizedSignature(profile.getSelfSignature());
        setIdentifier(profile.getIdentifier());
        setAuthStatus((int) profile.getLevel());
        // isApply stays false unless the custom field "Tag_Profile_Custom_isApply" exists and is
        // non-empty; each failed check returns early.
        Map<String, byte[]> customIMFileds = profile.getCustomInfo();
        if (customIMFileds == null || customIMFileds.size() == 0) {
            isApply = false;
            return;
        }
        byte[] isAppyByte = customIMFileds.get("Tag_Profile_Custom_isApply");
        if (isAppyByte == null || isAppyByte.length == 0) {
            isApply = false;
            return;
        }
        // The bytes decode with the platform default charset.
        String isAppyStr = new String(isAppyByte);
        if (TextUtils.isEmpty(isAppyStr)) {
            isApply = false;
            return;
        }
        // Only the exact text "1" gives true: "1" gives true, while "01" or "true" give false, and
        // upper-casing leaves digits unchanged.
        isApply = isAppyStr.toUpperCase().equals("1");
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public void setPersonalizedSignature(String personalizedSignature) {
        this.personalizedSignature = personalizedSignature;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isApply() {
        return isApply;
    }

    public void setApply(boolean apply) {
        isApply = apply;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * When an identifier is set, each read overwrites the stored remark with TIMManager's value,
     * so a setRemark value lasts only while the identifier is empty.
     */
    public String getRemark() {
        if (!TextUtils.isEmpty(identifier)) {
            remark = TIMManager.getInstance().getRemark(identifier);
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Like getRemark but looks up the given identifier instead of this profile's, and stores the
     * result as this profile's remark. An empty argument returns the current remark unchanged.
     */
    public String seekRemker(String identifier) {
        if (!TextUtils.isEmpty(identifier)) {
            remark = TIMManager.getInstance().getRemark(identifier);
        }
        return remark;
    }
}
