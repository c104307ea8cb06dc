// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong();

    final List<TIMElem> elems = new ArrayList<>();
    long uniqueId = SEQ.incrementAndGet();
    volatile long timestamp = System.currentTimeMillis() / 1000;
    volatile boolean self = true;
    volatile TIMMessageStatus status = TIMMessageStatus.Sending;
    /** The conversation holding this message; null until sent or delivered. */
    volatile TIMConversation conversation;
    /** Receiving side: read by its owner. */
    boolean read;
    /** Sending side: read by the peer. */
    volatile boolean peerReaded;
    /** Receiving side: the sender's message, to mark it read by the peer. */
    TIMMessage sent;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        synchronized (IMServer.LOCK) {
            elems.add(elem);
        }
        return 0;
    }

    public TIMElem getElement(int i) {
        synchronized (IMServer.LOCK) {
            return i >= 0 && i < elems.size() ? elems.get(i) : null;
        }
    }

    public int getElementCount() {
        synchronized (IMServer.LOCK) {
            return elems.size();
        }
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public String getMsgId() {
        // The decimal uniqueId, so getMsgId and getMsgUniqueId always agree here. In the SDK the
        // message id is a separate string.
        return String.valueOf(uniqueId);
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    /** Seconds; the send time once sent. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isPeerReaded() {
        return peerReaded;
    }

    /** Deletes the message from its conversation's local store. */
    public boolean remove() {
        synchronized (IMServer.LOCK) {
            return conversation != null && conversation.messages.remove(this);
        }
    }

    /** An unsent message answers a conversation of type Invalid with an empty peer. */
    public TIMConversation getConversation() {
        TIMConversation c = conversation;
        return c != null ? c : new TIMConversation(null, TIMConversationType.Invalid, "");
    }

    /** Offline push is not simulated; the settings are accepted and ignored. */
    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
    }

    /** The copy put into the receiver's conversation: same ids and time, not self, elements as received. */
    TIMMessage receivedCopy(TIMConversation into) {
        TIMMessage copy = new TIMMessage();
        copy.uniqueId = uniqueId;
        copy.timestamp = timestamp;
        copy.self = false;
        copy.status = TIMMessageStatus.SendSucc;
        copy.conversation = into;
        copy.sent = this;
        for (TIMElem elem : elems) {
            copy.elems.add(elem.receivedCopy());
        }
        return copy;
    }
}
