/*
 * Passes the granted check straight to the PermissionX library's own isGranted, so callers can use
 * this package's class.
 */
package com.m7.imkfsdk.utils.permission;

import android.content.Context;

/**
 * PermissionX 入口：权限是否已授予，交给 PermissionX 库（com.permissionx.guolindev）判断
 */
public class PermissionX {

    public static boolean isGranted(Context context, String permission) {
        return com.permissionx.guolindev.PermissionX.isGranted(context, permission);
    }
}
