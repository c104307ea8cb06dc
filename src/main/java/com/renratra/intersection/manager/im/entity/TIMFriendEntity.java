package com.renratra.intersection.manager.im.entity;

import com.tencent.imsdk.friendship.TIMFriend;

/**
 * An IM friend as TIMManager keeps it on disk: the IM account and the remark given to it.
 */
public class TIMFriendEntity {
    private String identifier;
    private String remark;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public TIMFriendEntity() {
    }

    /**
     * Reads the two values once; later changes on the TIMFriend do not reach this entry.
     */
    public TIMFriendEntity(TIMFriend friend) {
        this.identifier = friend.getIdentifier();
        this.remark = friend.getRemark();
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
