/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: a group's details (its member count).
 */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult {
    /**
     * The SDK's class also has getGroupId(). Here the id is stored but cannot be read back.
     */
    private final String groupId;
    private final long memberNum;

    public TIMGroupDetailInfoResult(String groupId, long memberNum) {
        this.groupId = groupId;
        this.memberNum = memberNum;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
