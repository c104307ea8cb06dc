// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import android.text.TextUtils;

import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client: one logged-in user at a time. Logging in as another user switches the client to that
 * user; at a login the refresh listener gets the user's conversations, then messages that reached the
 * user while not logged in are handed to the listeners. Callbacks and listeners run on the main looper.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    volatile String loginUser;

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile TIMRefreshListener refreshListener;
    private volatile TIMMessageReceiptListener receiptListener;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Sig is not checked. */
    public void login(final String identifier, String userSig, final TIMCallBack cb) {
        if (TextUtils.isEmpty(identifier)) {
            IMServer.post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(IMServer.ERR_INVALID, "identifier is empty");
                }
            });
            return;
        }
        final List<TIMMessage> pending;
        synchronized (IMServer.LOCK) {
            loginUser = identifier;
            IMServer.Account a = IMServer.account(identifier);
            pending = new ArrayList<>(a.offline);
            a.offline.clear();
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
                // the conversations synced at login go to the refresh listener, as the SDK's sync does
                TIMRefreshListener r = refreshListener;
                if (r != null) {
                    r.onRefreshConversation(getConversationList());
                }
                if (!pending.isEmpty()) {
                    dispatchNewMessages(pending);
                }
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        loginUser = null;
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    /** "" when nobody is logged in. */
    public String getLoginUser() {
        String u = loginUser;
        return u == null ? "" : u;
    }

    /** The logged-in user's C2C conversations that hold messages, latest activity first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        synchronized (IMServer.LOCK) {
            if (loginUser == null) {
                return list;
            }
            for (TIMConversation c : IMServer.account(loginUser).conversations.values()) {
                if (!c.messages.isEmpty()) {
                    list.add(c);
                }
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.lastActivity, a.lastActivity);
            }
        });
        return list;
    }

    /**
     * The logged-in user's conversation with peer (always the same object). Without a login the
     * conversation belongs to nobody and its calls fail.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (IMServer.LOCK) {
            if (loginUser == null) {
                return new TIMConversation(null, type, peer);
            }
            IMServer.Account a = IMServer.account(loginUser);
            return type == TIMConversationType.System ? a.system : a.conversation(peer);
        }
    }

    /** Empties the conversation; it leaves the list until a new message arrives. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        synchronized (IMServer.LOCK) {
            if (loginUser == null) {
                return false;
            }
            // The type is ignored and only C2C conversations are looked up by peer, so a System
            // conversation is never emptied here. The SDK deletes by type and peer.
            TIMConversation c = IMServer.account(loginUser).conversations.get(peer);
            if (c == null) {
                return false;
            }
            c.messages.clear();
            return true;
        }
    }

    /** Offline push does not exist in-process: accepted and ignored. */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    /** Offline push does not exist in-process: accepted and ignored. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    /** (The real SDK takes this through TIMUserConfig.) */
    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    /** (The real SDK takes this through TIMUserConfig.) */
    public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        receiptListener = listener;
    }

    /** New messages for the logged-in user, then the C2C conversations they changed. Main looper. */
    void dispatchNewMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener l : messageListeners) {
            if (l.onNewMessages(msgs)) {
                break;
            }
        }
        Set<TIMConversation> changed = new LinkedHashSet<>();
        for (TIMMessage m : msgs) {
            if (m.conversation != null && m.conversation.type == TIMConversationType.C2C) {
                changed.add(m.conversation);
            }
        }
        TIMRefreshListener r = refreshListener;
        if (r != null && !changed.isEmpty()) {
            r.onRefreshConversation(new ArrayList<>(changed));
        }
    }

    /** Main looper. */
    void dispatchReceipts(List<TIMMessageReceipt> receipts) {
        TIMMessageReceiptListener l = receiptListener;
        if (l != null) {
            l.onRecvReceipt(receipts);
        }
    }
}
