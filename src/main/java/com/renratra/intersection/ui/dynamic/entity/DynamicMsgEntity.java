/*
 * Plain data holder for one notice row: the setters fill the fields and the getters return them
 * unchanged, with no checks or conversions between them.
 */
package com.renratra.intersection.ui.dynamic.entity;

/**
 * A comment or like notice about one of the user's posts (/api/circleOfFriend/getUserConnectionInfo).
 * dynamicContentType 3 means dynamicContent is the post's text, otherwise a picture/video URL.
 */
public class DynamicMsgEntity {
    private String id;
    /**
     * Unlike id, pId is an int, so it reads as 0 when it was never set.
     */
    private int pId;
    private String userId;
    private String nickName;
    private String avatar;
    /**
     * Kept as the exact string given to the setter; nothing here parses or checks its format.
     */
    private String time;
    private String commentContent;
    private String dynamicContent;
    /**
     * Read together with dynamicContent: 3 means text, and any other value means the media URL.
     * That includes the default 0 when the field is unset.
     */
    private int dynamicContentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public int getDynamicContentType() {
        return dynamicContentType;
    }

    public void setDynamicContentType(int dynamicContentType) {
        this.dynamicContentType = dynamicContentType;
    }
}
