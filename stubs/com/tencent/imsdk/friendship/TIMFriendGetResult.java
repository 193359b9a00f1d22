/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: the answer about one user asked for in getFriendList (not a friend: an empty remark).
 */
package com.tencent.imsdk.friendship;

public class TIMFriendGetResult {
    private final TIMFriend timFriend;

    public TIMFriendGetResult(TIMFriend timFriend) {
        this.timFriend = timFriend;
    }

    public TIMFriend getTimFriend() {
        return timFriend;
    }
}
