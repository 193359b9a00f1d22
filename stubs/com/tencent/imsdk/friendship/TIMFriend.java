/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: one of the logged-in user's friends and the remark given to them.
 */
package com.tencent.imsdk.friendship;

public class TIMFriend {
    /**
     * The SDK's TIMFriend has getIdentifier(). This stub stores the identifier but has no getter
     * for it.
     */
    private final String identifier;
    private final String remark;

    public TIMFriend(String identifier, String remark) {
        this.identifier = identifier;
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
