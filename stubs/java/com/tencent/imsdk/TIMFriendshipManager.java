// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import android.text.TextUtils;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendPendencyInfo;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles and friends of the in-process accounts, acting for the user logged in at the call. Friend
 * requests always need the other side's answer; requests, answers and deletions reach both sides as
 * SNS notices (TIMSNSSystemElem). Callbacks run on the main looper.
 */
public class TIMFriendshipManager {
    /**
     * Unlike the real SDK, which asks the IM server, every call here works only on the in-process
     * account table under IMServer.LOCK and answers on the main looper. Each call reads the
     * logged-in user once, before posting its work, so logging in as someone else afterwards does
     * not change whose profile or friends it touches.
     */
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private static String me() {
        return TIMManager.getInstance().loginUser;
    }

    private static void notLoggedIn(final TIMCallBack cb) {
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                cb.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            }
        });
    }

    private static void notLoggedIn(final TIMValueCallBack<?> cb) {
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                cb.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            }
        });
    }

    public int getSelfProfile(final TIMValueCallBack<TIMUserProfile> cb) {
        final String me = me();
        if (me == null) {
            notLoggedIn(cb);
            return 0;
        }
        final TIMUserProfile profile;
        synchronized (IMServer.LOCK) {
            // The callback gets the account's stored profile object itself, not a snapshot, so a
            // later modifySelfProfile also changes the object the caller already holds.
            profile = IMServer.account(me).profile;
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(profile);
            }
        });
        return 0;
    }

    /** Keys as Tag_Profile_IM_Nick, _Image, _SelfSignature, _Gender, _Level, _Role and Tag_Profile_Custom_*. */
    public void modifySelfProfile(final HashMap<String, Object> profileMap, final TIMCallBack cb) {
        final String me = me();
        if (me == null) {
            notLoggedIn(cb);
            return;
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (IMServer.LOCK) {
                        TIMUserProfile profile = IMServer.account(me).profile;
                        for (Map.Entry<String, Object> e : profileMap.entrySet()) {
                            profile.set(e.getKey(), e.getValue());
                        }
                    }
                } catch (NumberFormatException e) {
                    cb.onError(IMServer.ERR_INVALID, "not a number: " + e.getMessage());
                    return;
                }
                cb.onSuccess();
            }
        });
    }

    /** Every identifier is an account; forceUpdate makes no difference in-process. */
    public void getUsersProfile(final List<String> identifiers, boolean forceUpdate,
                                final TIMValueCallBack<List<TIMUserProfile>> cb) {
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                List<TIMUserProfile> out = new ArrayList<>();
                synchronized (IMServer.LOCK) {
                    for (String id : identifiers) {
                        if (!TextUtils.isEmpty(id)) {
                            out.add(IMServer.account(id).profile);
                        }
                    }
                }
                cb.onSuccess(out);
            }
        });
    }

    public void getFriendList(final TIMValueCallBack<List<TIMFriend>> cb) {
        final String me = me();
        if (me == null) {
            notLoggedIn(cb);
            return;
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                List<TIMFriend> out = new ArrayList<>();
                synchronized (IMServer.LOCK) {
                    for (Map.Entry<String, String> e : IMServer.account(me).friends.entrySet()) {
                        out.add(new TIMFriend(e.getKey(), e.getValue(), IMServer.account(e.getKey()).profile));
                    }
                }
                cb.onSuccess(out);
            }
        });
    }

    /**
     * Leaves a request with the other user (a notice of sub type 3 to both sides); succeeds at once
     * when the two are friends already.
     */
    public void addFriend(final TIMFriendRequest request, final TIMValueCallBack<TIMFriendResult> cb) {
        final String me = me();
        if (me == null) {
            notLoggedIn(cb);
            return;
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                String to = request.getIdentifier();
                if (TextUtils.isEmpty(to) || to.equals(me)) {
                    cb.onError(IMServer.ERR_FRIENDSHIP, "invalid friend: " + to);
                    return;
                }
                TIMFriendPendencyInfo info = null;
                synchronized (IMServer.LOCK) {
                    IMServer.Account a = IMServer.account(me);
                    if (!a.friends.containsKey(to)) {
                        IMServer.account(to).pendencies.put(me, request.getAddSource());
                        info = new TIMFriendPendencyInfo(me, request.getAddSource(), a.profile.getNickName());
                    }
                }
                cb.onSuccess(new TIMFriendResult(to));
                if (info != null) {
                    IMServer.notice(me, true, TIMSNSSystemElem.request(info));
                    IMServer.notice(to, false, TIMSNSSystemElem.request(info));
                }
            }
        });
    }

    /**
     * Answers a request received from response.getIdentifier(): agreeing makes friends (notice sub
     * type 1 to both sides), refusing drops the request (notice sub type 4 to both sides).
     */
    public void doResponse(final TIMFriendResponse response, final TIMValueCallBack<TIMFriendResult> cb) {
        final String me = me();
        if (me == null) {
            notLoggedIn(cb);
            return;
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                String from = response.getIdentifier();
                int type = response.getResponseType();
                synchronized (IMServer.LOCK) {
                    IMServer.Account a = IMServer.account(me);
                    if (from == null || !a.pendencies.containsKey(from)) {
                        from = null;
                    } else {
                        a.pendencies.remove(from);
                        if (type != 2) {
                            IMServer.account(from).friends.put(me, "");
                            if (type == 1) {
                                a.friends.put(from, "");
                            }
                        }
                    }
                }
                if (from == null) {
                    cb.onError(IMServer.ERR_FRIENDSHIP, "no friend request from " + response.getIdentifier());
                    return;
                }
                cb.onSuccess(new TIMFriendResult(from));
                if (type == 2) {
                    IMServer.notice(me, true, TIMSNSSystemElem.requestDeleted(from));
                    IMServer.notice(from, false, TIMSNSSystemElem.requestDeleted(me));
                } else {
                    IMServer.notice(me, true, TIMSNSSystemElem.added(from));
                    IMServer.notice(from, false, TIMSNSSystemElem.added(me));
                }
            }
        });
    }

    /** deleteType 1 removes them from my list only, 2 from both lists; notices of sub type 2. */
    public void deleteFriends(final List<String> identifiers, final int deleteType,
                              final TIMValueCallBack<List<TIMFriendResult>> cb) {
        final String me = me();
        if (me == null) {
            notLoggedIn(cb);
            return;
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                List<TIMFriendResult> results = new ArrayList<>();
                List<String> others = new ArrayList<>();
                synchronized (IMServer.LOCK) {
                    IMServer.Account a = IMServer.account(me);
                    for (String id : identifiers) {
                        if (a.friends.remove(id) != null) {
                            results.add(new TIMFriendResult(id));
                            if (deleteType == 2 && IMServer.account(id).friends.remove(me) != null) {
                                others.add(id);
                            }
                        }
                    }
                }
                cb.onSuccess(results);
                if (!results.isEmpty()) {
                    IMServer.notice(me, true, TIMSNSSystemElem.deleted());
                }
                for (String id : others) {
                    IMServer.notice(id, false, TIMSNSSystemElem.deleted());
                }
            }
        });
    }

    /** Only the remark (Tag_SNS_IM_Remark) is kept. */
    public void modifyFriend(final String identifier, final HashMap<String, Object> map, final TIMCallBack cb) {
        final String me = me();
        if (me == null) {
            notLoggedIn(cb);
            return;
        }
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                boolean friend;
                synchronized (IMServer.LOCK) {
                    IMServer.Account a = IMServer.account(me);
                    friend = a.friends.containsKey(identifier);
                    if (friend && map.containsKey("Tag_SNS_IM_Remark")) {
                        Object remark = map.get("Tag_SNS_IM_Remark");
                        a.friends.put(identifier, remark == null ? "" : String.valueOf(remark));
                    }
                }
                if (!friend) {
                    cb.onError(IMServer.ERR_FRIENDSHIP, identifier + " is not a friend");
                    return;
                }
                cb.onSuccess();
            }
        });
    }
}
