/*
 * Wraps RxPermissions: request prompts for several permissions and reports one combined Boolean to
 * the callback, while isGranted only checks the current state without prompting.
 */
package com.callenia.baselibrary.manager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.callback.CallBackObj;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionManager {

    public static void request(AppCompatActivity activity, CallBackObj callBack, String... permissions) {
        // requestEachCombined merges the results into one Permission that is granted only when
        // every listed permission is granted, so the callback receives a single Boolean.
        new RxPermissions(activity).requestEachCombined(permissions).subscribe(permission -> {
            if (callBack != null) {
                callBack.onBack(permission.granted);
            }
        });
    }

    public static boolean isGranted(AppCompatActivity activity, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Starts false, so an empty permission list yields false; the loop stops at the first
        // denied permission.
        boolean isGranted = false;
        for (String permission : permissions) {
            isGranted = rxPermissions.isGranted(permission);
            if (!isGranted) break;
        }
        return isGranted;
    }

    /**
     * Same check, taking a FragmentActivity.
     */
    public static boolean isGranted(FragmentActivity activity, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        boolean isGranted = false;
        for (String permission : permissions) {
            isGranted = rxPermissions.isGranted(permission);
            if (!isGranted) break;
        }
        return isGranted;
    }
}
