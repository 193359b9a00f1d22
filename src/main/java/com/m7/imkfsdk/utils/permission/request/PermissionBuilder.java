/*
 * Collects the permissions to request and the granted and denied results of one flow, and hands
 * the request itself to the PermissionX library. requestNow merges each result into the sets and
 * then calls the task's finish. ExplainReasonScope lets an explanation callback send a repeated
 * request back to the task that owns the scope.
 */
package com.m7.imkfsdk.utils.permission.request;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 一次权限申请的参数与结果；实际申请交给 PermissionX 库（com.permissionx.guolindev）
 */
public class PermissionBuilder {

    public interface ExplainReasonCallback {
        void onExplainReason(ExplainReasonScope scope, List<String> deniedList);
    }

    public interface ExplainReasonCallbackWithBeforeParam {
        void onExplainReason(ExplainReasonScope scope, List<String> deniedList, boolean beforeRequest);
    }

    public FragmentActivity activity;
    /**
     * Linked sets keep insertion order and drop duplicate permission names.
     */
    public Set<String> normalPermissions = new LinkedHashSet<>();
    public Set<String> grantedPermissions = new LinkedHashSet<>();
    public Set<String> deniedPermissions = new LinkedHashSet<>();
    public boolean explainReasonBeforeRequest;
    public ExplainReasonCallback explainReasonCallback;
    public ExplainReasonCallbackWithBeforeParam explainReasonCallbackWithBeforeParam;

    /**
     * The given set is copied in, so later changes to it do not affect this builder.
     */
    public PermissionBuilder(FragmentActivity activity, Set<String> normalPermissions) {
        this.activity = activity;
        if (normalPermissions != null) {
            this.normalPermissions.addAll(normalPermissions);
        }
    }

    /**
     * 立即申请权限，结果记入 granted/denied 后结束任务
     */
    public void requestNow(Set<String> permissions, BaseTask task) {
        com.permissionx.guolindev.PermissionX.init(activity)
                .permissions(new java.util.ArrayList<>(permissions))
                .request((allGranted, grantedList, deniedList) -> {
                    grantedPermissions.addAll(grantedList);
                    // A permission denied earlier and granted now is removed from denied before
                    // the new denials are added.
                    deniedPermissions.removeAll(grantedList);
                    deniedPermissions.addAll(deniedList);
                    task.finish();
                });
    }

    /**
     * 向用户解释原因后，由用户决定是否再次申请
     */
    public static class ExplainReasonScope {
        private final BaseTask task;

        ExplainReasonScope(BaseTask task) {
            this.task = task;
        }

        public void requestAgain(List<String> permissions) {
            task.requestAgain(permissions);
        }
    }
}
