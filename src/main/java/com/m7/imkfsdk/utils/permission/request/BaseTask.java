/*
 * Base for a permission request step; PermissionBuilder.requestNow calls finish once the results
 * are recorded. Each task builds its own ExplainReasonScope, which routes requestAgain back to
 * that task.
 */
package com.m7.imkfsdk.utils.permission.request;

import java.util.List;

/**
 * 权限申请任务：request 发起申请，finish 结束
 */
public abstract class BaseTask {

    protected final PermissionBuilder pb;
    protected final PermissionBuilder.ExplainReasonScope explainReasonScope;

    BaseTask(PermissionBuilder pb) {
        this.pb = pb;
        this.explainReasonScope = new PermissionBuilder.ExplainReasonScope(this);
    }

    public abstract void request();

    public abstract void requestAgain(List<String> permissions);

    /** 本任务只有一步，申请结束即结束 */
    public void finish() {
    }
}
