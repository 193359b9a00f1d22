/*
 * Requests the permissions listed in the shared PermissionBuilder, putting those already granted
 * into its granted set and asking only when some remain. If any are missing and a reason callback
 * is set, the first call hands them to that callback and clears the flag so the next request()
 * goes straight to requestNow. requestAgain re-issues the request through the builder with this
 * task as the callback target.
 */
package com.m7.imkfsdk.utils.permission.request;

import com.m7.imkfsdk.utils.permission.PermissionX;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RequestNormalPermissions extends BaseTask {
    RequestNormalPermissions(PermissionBuilder pb) {
        super(pb);
    }

    @Override
    public void request() {
        List<String> requestList = new ArrayList<>();
        for (String permission : pb.normalPermissions) {
            if (PermissionX.isGranted(pb.activity, permission)) {
                pb.grantedPermissions.add(permission);
            } else {
                requestList.add(permission);
            }
        }

        // Nothing left to ask for, so the task completes without any system request.
        if (requestList.isEmpty()) { //全部权限都已授予
            finish();
        } else {
            // 在请求权限前向用户解释原因
            if (pb.explainReasonBeforeRequest && (pb.explainReasonCallback != null || pb.explainReasonCallbackWithBeforeParam != null)) {
                pb.explainReasonBeforeRequest = false; //让下次执行request时直接走else流程
                // Missing permissions count as denied while the user reads the explanation.
                pb.deniedPermissions.addAll(requestList);
                // The variant with the extra boolean wins when both callbacks are set; true marks
                // a before-request explanation.
                if (pb.explainReasonCallbackWithBeforeParam != null) {
                    pb.explainReasonCallbackWithBeforeParam.onExplainReason(explainReasonScope, requestList, true);
                } else {
                    pb.explainReasonCallback.onExplainReason(explainReasonScope, requestList);
                }
            } else {
                // Requests the whole normalPermissions list, not just the missing subset.
                pb.requestNow(pb.normalPermissions, this);
            }
        }
    }

    @Override
    public void requestAgain(List<String> permissions) {
        // Merging into a set with the granted ones drops duplicates, so a permission passed twice
        // is requested once.
        Set<String> requestList = new HashSet<>(pb.grantedPermissions);
        requestList.addAll(permissions);
        pb.requestNow(requestList, this);
    }
}
