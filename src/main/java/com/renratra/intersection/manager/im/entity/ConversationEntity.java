/*
 * Holds one chat-list row: the SDK conversation, the peer's profile, and flags such as pinned,
 * type and selection. toJSONString and parseObject turn a row into text and back, saving only
 * type, peer id and profile. The conversation is looked up again by peer through TIMManager. The
 * pinned and selection flags and the message list return at their defaults.
 */
package com.renratra.intersection.manager.im.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.manager.im.TIMManager;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.DELETE;

public class ConversationEntity {

    private boolean isTop = false;

    private TIMConversation conversation;
    /**
     * 与我聊天的人的用户数据
     */
    private TIMUserInfoEntity userInfo;
    private long unReadNum;
    private int type = 2;
    /**
     * 是否选中
     */
    private boolean mIsSelect = false;
    private List<TIMMessage> msgs = new ArrayList<>();


    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public List<TIMMessage> getMsgs() {
        return msgs;
    }

    /**
     * The count is read live from the SDK conversation, not from the unReadNum field; with no
     * conversation it is 0.
     */
    public long getUnReadNum() {
        if (conversation != null) {
            return conversation.getUnreadMessageNum();
        } else {
            return 0;
        }
    }

    @DELETE
    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces any earlier profile with a new entity filled from the SDK profile.
     */
    public void setToUserInfo(TIMUserProfile profile) {
        userInfo = new TIMUserInfoEntity();
        userInfo.parseUser(profile);
    }

    /**
     * Without a profile, a new empty entity is returned on each call and is not kept, so setters
     * called on it change nothing here.
     */
    public TIMUserInfoEntity getUserInfo() {
        return userInfo == null ? new TIMUserInfoEntity() : userInfo;
    }

    public boolean ismIsSelect() {
        return mIsSelect;
    }

    public void setmIsSelect(boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }

    /**
     * Requires a conversation, since its peer id is written. The profile is nested as a JSON
     * string rather than an object, which parseObject reverses.
     */
    public String toJSONString() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("conversation", conversation.getPeer());
        jsonObject.put("userInfo", JSON.toJSONString(userInfo));

        return jsonObject.toJSONString();
    }

    /**
     * A missing "type" becomes 0 through getIntValue rather than the default 2. An empty userInfo
     * string leaves the profile null, so needUserInfo returns true.
     */
    public static ConversationEntity parseObject(String jsonString) {
        JSONObject jsonObject = JSON.parseObject(jsonString);
        ConversationEntity entity = new ConversationEntity();
        entity.setConversation(TIMManager.getInstance().getConversation(jsonObject.getString("conversation")));
        entity.setType(jsonObject.getIntValue("type"));
        String userInfoStr = jsonObject.getString("userInfo");
        if (!TextUtils.isEmpty(userInfoStr)) {
            entity.userInfo = JSON.parseObject(userInfoStr, TIMUserInfoEntity.class);
        }
        return entity;
    }

    /**
     * True when no profile is held or the held one has an empty avatar URL.
     */
    public boolean needUserInfo() {
        return userInfo == null || TextUtils.isEmpty(userInfo.getAvatarUrl());
    }
}
