package com.m7.imkfsdk.utils.permission.request;

import java.util.List;

/**
 * 权限申请任务：request 发起申请，finish 结束
 */
public abstract class BaseTask {

    protected final PermissionBuilder pb;
    protected final PermissionBuilder.ExplainReasonScope explainReasonScope;
    private Runnable onFinish;

    BaseTask(PermissionBuilder pb) {
        this.pb = pb;
        this.explainReasonScope = new PermissionBuilder.ExplainReasonScope(this);
    }

    public abstract void request();

    public abstract void requestAgain(List<String> permissions);

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    public void finish() {
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
