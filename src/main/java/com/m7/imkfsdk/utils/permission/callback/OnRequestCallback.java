/*
 * The single callback used by PermissionXUtil.check; denial has no callback of its own.
 */
package com.m7.imkfsdk.utils.permission.callback;

/**
 * 权限申请结果回调：所申请的权限全部授予后回调
 */
public interface OnRequestCallback {
    void requestSuccess();
}
