// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriendPendencyInfo;

import java.util.Collections;
import java.util.List;

/**
 * Friendship notice. Sub types: 1 friends added, 2 friends deleted, 3 friend request, 4 friend request
 * deleted (refused).
 */
public class TIMSNSSystemElem extends TIMElem {
    private final int subType;
    private final List<String> requestAddFriendUserList;
    private final List<TIMFriendPendencyInfo> friendAddPendencyList;
    private final List<String> delFriendAddPendencyList;

    TIMSNSSystemElem(int subType, List<String> requestAddFriendUserList,
                     List<TIMFriendPendencyInfo> friendAddPendencyList, List<String> delFriendAddPendencyList) {
        this.subType = subType;
        this.requestAddFriendUserList = requestAddFriendUserList;
        this.friendAddPendencyList = friendAddPendencyList;
        this.delFriendAddPendencyList = delFriendAddPendencyList;
    }

    static TIMSNSSystemElem added(String user) {
        return new TIMSNSSystemElem(1, Collections.singletonList(user), Collections.<TIMFriendPendencyInfo>emptyList(),
                Collections.<String>emptyList());
    }

    static TIMSNSSystemElem deleted() {
        return new TIMSNSSystemElem(2, Collections.<String>emptyList(), Collections.<TIMFriendPendencyInfo>emptyList(),
                Collections.<String>emptyList());
    }

    static TIMSNSSystemElem request(TIMFriendPendencyInfo info) {
        return new TIMSNSSystemElem(3, Collections.<String>emptyList(), Collections.singletonList(info),
                Collections.<String>emptyList());
    }

    static TIMSNSSystemElem requestDeleted(String user) {
        return new TIMSNSSystemElem(4, Collections.<String>emptyList(), Collections.<TIMFriendPendencyInfo>emptyList(),
                Collections.singletonList(user));
    }

    public int getSubType() {
        return subType;
    }

    public List<String> getRequestAddFriendUserList() {
        return requestAddFriendUserList;
    }

    public List<TIMFriendPendencyInfo> getFriendAddPendencyList() {
        return friendAddPendencyList;
    }

    public List<String> getDelFriendAddPendencyList() {
        return delFriendAddPendencyList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.SNSTips;
    }

    @Override
    TIMElem receivedCopy() {
        return this;
    }
}
