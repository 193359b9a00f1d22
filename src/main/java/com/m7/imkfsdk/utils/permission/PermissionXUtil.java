/*
 * Requests runtime permissions through the PermissionX library and reports only full success to
 * the caller.
 */
package com.m7.imkfsdk.utils.permission;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.utils.LogUtil;
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;

/**
 * 权限申请工具：通过 PermissionX 申请权限，全部授予后回调 requestSuccess
 */
public class PermissionXUtil {

    public static void check(FragmentActivity activity, OnRequestCallback callback, String... permissions) {
        // With a missing or finishing activity the call does nothing, and the callback is never
        // invoked.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        com.permissionx.guolindev.PermissionX.init(activity)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    // On any denial the callback is skipped; the denied list is logged and a toast
                    // sends the user to settings.
                    if (allGranted) {
                        if (callback != null) {
                            callback.requestSuccess();
                        }
                    } else {
                        LogUtil.d("权限被拒绝：" + deniedList);
                        Toast.makeText(activity, "请在设置中开启相关权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
