/*
 * Stand-in for Umeng's common SDK (com.umeng.umsdk:common). The served jar's classes carry no
 * stack map frames, so this JVM's verifier refuses them; there is no Umeng server here either.
 * It keeps the settings it is given.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static boolean logEnabled;
    static boolean processEvent;
    static String appKey;
    static String channel;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
    }
}
