/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: the answer to adding a friend.
 */
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
    /**
     * The SDK's TIMFriendResult has getIdentifier(). This stub stores the identifier but has no
     * getter for it.
     */
    private final String identifier;

    public TIMFriendResult(String identifier) {
        this.identifier = identifier;
    }
}
