package com.renratra.intersection;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.ui.App;
import com.renratra.stub.backend.BackendServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Test helpers for the chat and QJ tests: accounts made on the backend stand-in as another device would, and
 * the other side of a chat played through the IM stand-in.
 */
final class People {

    /** Registers the phone, sets a profile and logs in with the login type (2: a QJ account); the user the app keeps. */
    static UserEntity account(BackendServer server, String phone, String nickname, int loginType) {
        // Registering needs the code the backend issued for this phone, so the code is requested
        // first and read back through lastCode.
        server.call("api/sendCode", "phone", phone);
        server.call("api/user/register", "phone", phone, "password", "pw123456", "code", server.lastCode(phone),
                "longitude", "", "type", "1");
        // The first login always uses type 1, only to learn the user_id that the profile update
        // needs.
        String id = server.call("api/user/login", "phone", phone, "password", "pw123456", "type", "1")
                .getJSONObject("data").getString("user_id");
        server.call("api/user/message/update", "user_id", id, "nickname", nickname, "sex", "女",
                "avatar", server.baseUrl() + "avatar.png");
        // Logging in again after the update returns the record with the nickname, sex and avatar
        // just set, under the login type asked for. The password is the same one that reload uses.
        return JSON.parseObject(server.call("api/user/login", "phone", phone, "password", "pw123456",
                "type", "" + loginType).getJSONObject("data").toJSONString(), UserEntity.class);
    }

    /** Logs the user in as the app does after a login (IM account: the phone, plus "Q" for a QJ login). */
    static void logIn(UserEntity user) throws Exception {
        App.getInstance().updateUser(user);
        // The IM account id is the phone number, with "Q" appended only when getNewLoginType() is
        // 2. Other helpers address these accounts by the same rule.
        String id = user.getPhone() + (user.getNewLoginType() == 2 ? "Q" : "");
        com.renratra.intersection.manager.im.TIMManager.getInstance().login(id, "");
        // Returns only once the SDK reports this id as its login user, so the IM calls that follow
        // run as this user.
        Ui.waitUntil(() -> id.equals(TIMManager.getInstance().getLoginUser()));
        Ui.waitUntil(() -> true);
    }

    /**
     * Switches the SDK to the given account and blocks until the login succeeds. A failed login
     * never sets the flag, so the wait does not pass.
     */
    private static void imLogin(String id) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        TIMManager.getInstance().login(id, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                done.set(true);
            }
        });
        Ui.waitUntil(done::get);
    }

    /** Gives the IM account a nickname, as its own app does at login. */
    static void nickname(String id, String nickname) throws Exception {
        profile(id, "Tag_Profile_IM_Nick", nickname);
    }

    /** Sets the IM account's profile fields (key, value, ...), as its own app does at login. */
    static void profile(String id, Object... keyValues) throws Exception {
        // Keeps the current login so it can be restored after editing another account's profile.
        String back = TIMManager.getInstance().getLoginUser();
        imLogin(id);
        AtomicBoolean done = new AtomicBoolean();
        HashMap<String, Object> map = new HashMap<>();
        // Arguments are read as key, value pairs. Keys must be Strings, an odd count fails on
        // keyValues[i + 1], and a repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        TIMFriendshipManager.getInstance().modifySelfProfile(map, callBack(done));
        Ui.waitUntil(done::get);
        // An empty login user means nobody was logged in before, so no login is restored.
        if (!back.isEmpty()) {
            imLogin(back);
        }
    }

    /** The other side sends a text to the logged-in user: its conversation, sent while the user is logged in. */
    static TIMMessage says(String from, String text) throws Exception {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return sends(from, elem);
    }

    /** The other side sends a message of the element to the logged-in user. */
    static TIMMessage sends(String from, com.tencent.imsdk.TIMElem elem) throws Exception {
        // Only a conversation obtained while logged in as the sender sends from the sender, so its
        // peer (the user) is read before switching.
        String me = TIMManager.getInstance().getLoginUser();
        imLogin(from);
        // The conversation is taken as the sender with the user as peer. The user is logged back
        // in before the send, so the message arrives while the app's user is logged in.
        TIMConversation theirs = TIMManager.getInstance().getConversation(TIMConversationType.C2C, me);
        imLogin(me);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        AtomicBoolean done = new AtomicBoolean();
        theirs.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage m) {
                done.set(true);
            }
        });
        Ui.waitUntil(done::get);
        return msg;
    }

    /** The other side asks the logged-in user for friendship and the user agrees. */
    static void befriend(String other) throws Exception {
        // The other side must be logged in to ask and the user must be logged in to agree, hence
        // the login switches between the steps.
        String me = TIMManager.getInstance().getLoginUser();
        imLogin(other);
        AtomicBoolean asked = new AtomicBoolean();
        TIMFriendRequest request = new TIMFriendRequest(me);
        TIMFriendshipManager.getInstance().addFriend(request, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMFriendResult r) {
                asked.set(true);
            }
        });
        Ui.waitUntil(asked::get);
        imLogin(me);
        AtomicBoolean agreed = new AtomicBoolean();
        TIMFriendResponse response = new TIMFriendResponse();
        response.setIdentifier(other);
        response.setResponseType(1);
        TIMFriendshipManager.getInstance().doResponse(response, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMFriendResult r) {
                agreed.set(true);
            }
        });
        Ui.waitUntil(agreed::get);
        // the other side's device takes the notices kept for it now, so that a later login as the other
        // side (to send) does not hand them to this process's app as if they were the user's
        imLogin(other);
        imLogin(me);
        // The app refreshes its friend list. The wait below polls checkFriend until the app counts
        // the other side as a friend; if the answer comes later, this round reads false and it
        // asks again.
        com.renratra.intersection.manager.im.TIMManager.getInstance().getAllFriend(true);
        Ui.waitUntil(() -> {
            // A one-element array lets the lambda write the answer back into the polling check.
            boolean[] friend = new boolean[1];
            com.renratra.intersection.manager.im.TIMManager.getInstance().checkFriend(other, f -> friend[0] = f);
            return friend[0];
        });
    }

    /** The newest message the owner's conversation with the peer holds, read as the owner. */
    static TIMMessage lastMessage(String owner, String peer) throws Exception {
        // The conversation is looked up as the owner, and then the earlier login is restored
        // before reading.
        String back = TIMManager.getInstance().getLoginUser();
        imLogin(owner);
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        imLogin(back);
        java.util.concurrent.atomic.AtomicReference<java.util.List<TIMMessage>> got = new java.util.concurrent.atomic.AtomicReference<>();
        // Asks for one local message only: the newest, per the method's contract.
        c.getLocalMessage(1, null, new TIMValueCallBack<java.util.List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(java.util.List<TIMMessage> list) {
                got.set(list);
            }
        });
        Ui.waitUntil(() -> got.get() != null);
        // Null when the conversation holds no messages.
        return got.get().isEmpty() ? null : got.get().get(0);
    }

    /** Logs the account in again on the server, e.g. to read a balance that has changed. */
    static UserEntity reload(BackendServer server, String phone, int loginType) {
        return JSON.parseObject(server.call("api/user/login", "phone", phone, "password", "pw123456",
                "type", "" + loginType).getJSONObject("data").toJSONString(), UserEntity.class);
    }

    /**
     * Shared callback for calls without a result. Only success sets the flag.
     */
    private static TIMCallBack callBack(AtomicBoolean done) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                done.set(true);
            }
        };
    }

    /** The title an AppTitleBar shows (its second text view, after the left one). */
    static String title(android.app.Activity activity, int titleBarId) {
        // Index 2 is the title under the 1-based numbering that titleText uses.
        return titleText(activity.findViewById(titleBarId), 2).getText().toString();
    }

    /** The n-th text view of an AppTitleBar: 1 the left text, 2 the title, 3 the right text. */
    static android.widget.TextView titleText(android.view.View titleBar, int n) {
        android.view.ViewGroup bar = (android.view.ViewGroup) titleBar;
        int texts = 0;
        // Only TextView children are counted, from 1. Non-text children are skipped, and fewer
        // than n text views end in an AssertionError.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.TextView && ++texts == n) {
                return (android.widget.TextView) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no text view " + n);
    }

    /** The row the list's adapter makes for the position now, once its callbacks have answered. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Passes the adapter when the position is below the item count and null otherwise, so an
        // out-of-range row fails with the message. Negative positions are not checked.
        assertNotNull("no row " + position, position < adapter.getItemCount() ? adapter : null);
        // Builds and binds a fresh holder outside the list, so rows beyond the visible area can be
        // read and clicked as bound.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Runs the main-thread work the binding posted, so the row shows what its callbacks set.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return holder.itemView;
    }
}
