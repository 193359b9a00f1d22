/*
 * Guards runtime-permission calls by API level 23. Below 23, requestPermissions does nothing and
 * hasPermission reports every permission as granted; a null permission name counts as granted on
 * any level. From 23 up, hasPermission checks the permission for this process's pid and uid, and
 * hasPhoneStatePermission applies that check to READ_PHONE_STATE.
 */
package io.openinstall.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public class PermissionUtil {

    private static LogTag TAG = LogTag.of("PermissionUtil");

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, "android.permission.READ_PHONE_STATE");
    }

    public static boolean hasPermission(Context context, String permission) {
        if (permission == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23 && context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }
}
