// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk.friendship;

/** A friend request received. */
public class TIMFriendPendencyInfo {
    private final String fromUser;
    private final String addSource;
    private final String fromUserNickName;

    public TIMFriendPendencyInfo(String fromUser, String addSource, String fromUserNickName) {
        this.fromUser = fromUser;
        this.addSource = addSource;
        this.fromUserNickName = fromUserNickName;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getAddSource() {
        return addSource;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }
}
