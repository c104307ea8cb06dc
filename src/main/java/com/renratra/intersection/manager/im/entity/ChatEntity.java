/*
 * Wraps one SDK chat message together with an id and an apply status for display in a chat.
 */
package com.renratra.intersection.manager.im.entity;

import com.tencent.imsdk.TIMMessage;

public class ChatEntity {

    private TIMMessage timMessage;
    private String idtId;
    /**
     * Defaults to the string "-1", so getApplyStatus is non-null unless null is set explicitly.
     */
    private String applyStatus = "-1";

    public ChatEntity(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getIdtId() {
        return idtId;
    }

    public void setIdtId(String idtId) {
        this.idtId = idtId;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}
