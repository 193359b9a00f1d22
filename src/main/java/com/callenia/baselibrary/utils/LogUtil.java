/*
 * Gates Android logging behind an on/off switch that is loaded lazily on first use from
 * AppUtils.getLog. Every message goes out under one fixed tag, with d writing at info level and e
 * at error level.
 */
package com.callenia.baselibrary.utils;

import android.util.Log;

public class LogUtil {

    public static int state = -1;
    private final static String TAG = "ZyDomestic_";

    /**
     * 日志开关
     */
    private static boolean switchStatus;

    public static void setSwitchStatus(boolean betaTest) {
        LogUtil.switchStatus = betaTest;
    }

    /**
     * Runs its body once: state moves from -1 to 1 and the stored switch is read, so a value set
     * through setSwitchStatus before the first logging call is overwritten.
     */
    private static void init() {
        if (state == -1) {//还未初始化
            state = 1;
            switchStatus = AppUtils.getLog(ZyBaseAgent.getApplication());
        }
    }

    public static void d(String msg) {
        init();
        if (switchStatus) {
            Log.i(TAG, msg + "");
        }
    }

    public static void d(String tag, String msg) {
        init();
        if (switchStatus) {
            Log.i(TAG, tag + "_" + msg);
        }
    }

    public static void e(String msg) {
        init();
        if (switchStatus) {
            Log.e(TAG, msg + "");
        }
    }

    public static void e(String tag, String msg) {
        init();
        if (switchStatus) {
            Log.e(TAG, tag + "_" + msg);
        }
    }

    public static boolean state() {
        init();
        return switchStatus;
    }

    /**
     * Writes at error level whatever the switch says, with the tag repeated inside the message.
     */
    public static void logLogic(String logic) {
        Log.e(TAG, TAG + "流程：" + logic);
    }
}
