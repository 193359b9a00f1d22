/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: groups: join, quit, delete, member count and muting, over the in-memory IMCloud.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        IMCloud.get().joinGroup(groupId, callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        IMCloud.get().quitGroup(groupId, callback);
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        IMCloud.get().deleteGroup(groupId, callback);
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        if (groupIds == null || groupIds.isEmpty()) {
            IMCloud.fail(callback, IMCloud.ERR_INVALID_PARAMETERS, "no group id");
            return;
        }
        List<TIMGroupDetailInfoResult> out = new ArrayList<>();
        for (String id : groupIds) {
            out.add(new TIMGroupDetailInfoResult(id, IMCloud.get().memberCount(id)));
        }
        IMCloud.ok(callback, out);
    }

    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callback) {
        IMCloud.get().mute(param.groupId, param.identifier, param.silence, callback);
    }

    public static class ModifyMemberInfoParam {
        final String groupId;
        final String identifier;
        long silence;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        /** Seconds the member may not speak. */
        public long getSilence() {
            return silence;
        }

        public void setSilence(long silence) {
            this.silence = silence;
        }
    }
}
