// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {
    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";
    private String selfSignature = "";
    private int gender;
    private long level;
    private long role;
    private final Map<String, byte[]> customInfo = new HashMap<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public int getGender() {
        return gender;
    }

    public long getLevel() {
        return level;
    }

    public long getRole() {
        return role;
    }

    /** Custom fields under their full key, e.g. "Tag_Profile_Custom_isApply". */
    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    /**
     * Applies one profile field as TIMFriendshipManager.modifySelfProfile takes it. Other standard
     * keys (e.g. Tag_Profile_IM_AllowType) are accepted and not kept.
     */
    void set(String key, Object value) {
        if (key.startsWith("Tag_Profile_Custom_")) {
            customInfo.put(key, value instanceof byte[] ? (byte[]) value : text(value).getBytes());
        } else if ("Tag_Profile_IM_Nick".equals(key)) {
            nickName = text(value);
        } else if ("Tag_Profile_IM_Image".equals(key)) {
            faceUrl = text(value);
        } else if ("Tag_Profile_IM_SelfSignature".equals(key)) {
            selfSignature = text(value);
        } else if ("Tag_Profile_IM_Gender".equals(key)) {
            gender = (int) number(value);
        } else if ("Tag_Profile_IM_Level".equals(key)) {
            level = number(value);
        } else if ("Tag_Profile_IM_Role".equals(key)) {
            role = number(value);
        }
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text(value).trim());
    }
}
