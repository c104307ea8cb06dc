// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageReceipt;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A conversation of one account (its owner, the user logged in when it was got) with a peer. It acts
 * for its owner even after another user logs in, so one process can play both sides of a chat.
 * Callbacks run on the main looper.
 */
public class TIMConversation {
    final String owner;
    final TIMConversationType type;
    final String peer;
    /** Oldest first. */
    final List<TIMMessage> messages = new ArrayList<>();
    /** Order of last activity, for the conversation list. */
    long lastActivity;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        synchronized (IMServer.LOCK) {
            long n = 0;
            for (TIMMessage m : messages) {
                if (!m.self && !m.read) {
                    n++;
                }
            }
            return n;
        }
    }

    /**
     * Stores the message here at once (status Sending), then on the main looper uploads its files, puts a
     * copy into the peer's conversation with the owner (unread there), calls back and notifies the
     * peer's listeners if the peer is the user logged in (else on the peer's next login).
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        synchronized (IMServer.LOCK) {
            if (msg.conversation != null) {
                msg.conversation.messages.remove(msg);
            }
            msg.conversation = this;
            msg.self = true;
            msg.status = TIMMessageStatus.Sending;
            if (owner != null && type == TIMConversationType.C2C) {
                messages.add(msg);
                lastActivity = IMServer.tick();
            }
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                IMServer.send(TIMConversation.this, msg, cb);
            }
        });
    }

    /**
     * Up to count messages, newest first, older than lastMsg (from the newest when null).
     */
    public void getLocalMessage(final int count, final TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                if (owner == null) {
                    cb.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                List<TIMMessage> out = new ArrayList<>();
                synchronized (IMServer.LOCK) {
                    int at = lastMsg == null ? -1 : messages.indexOf(lastMsg);
                    int i = at >= 0 ? at - 1 : messages.size() - 1;
                    for (; i >= 0 && out.size() < count; i--) {
                        TIMMessage m = messages.get(i);
                        // an anchor that is not stored here (e.g. a local notice) counts by message order
                        if (lastMsg != null && at < 0 && m.uniqueId >= lastMsg.uniqueId) {
                            continue;
                        }
                        out.add(m);
                    }
                }
                cb.onSuccess(out);
            }
        });
    }

    /**
     * Marks the received messages up to msg (all when null) read, marks the sender's copies read by
     * the peer and sends the sender a receipt if the sender is the user logged in.
     */
    public void setReadMessage(final TIMMessage msg, final TIMCallBack cb) {
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                if (owner == null) {
                    cb.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                Set<TIMConversation> senders = new LinkedHashSet<>();
                synchronized (IMServer.LOCK) {
                    int end = msg == null ? messages.size() - 1 : messages.indexOf(msg);
                    for (int i = 0; i < messages.size(); i++) {
                        TIMMessage m = messages.get(i);
                        boolean upTo = end >= 0 ? i <= end : m.uniqueId <= msg.uniqueId;
                        if (upTo && !m.self && !m.read) {
                            m.read = true;
                            if (m.sent != null && m.sent.conversation != null) {
                                m.sent.peerReaded = true;
                                senders.add(m.sent.conversation);
                            }
                        }
                    }
                }
                List<TIMMessageReceipt> receipts = new ArrayList<>();
                String login = TIMManager.getInstance().loginUser;
                for (TIMConversation c : senders) {
                    if (c.owner != null && c.owner.equals(login)) {
                        receipts.add(new TIMMessageReceipt(c));
                    }
                }
                cb.onSuccess();
                if (!receipts.isEmpty()) {
                    TIMManager.getInstance().dispatchReceipts(receipts);
                }
            }
        });
    }
}
