// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;

/** The peer of this conversation has read the messages sent in it. */
public class TIMMessageReceipt {
    private final TIMConversation conversation;

    public TIMMessageReceipt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
