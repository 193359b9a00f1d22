/*
 * Stand-in for Umeng's DeviceConfig (com.umeng.umsdk:common): the device's ids as Android gives
 * them to an app without phone-state permission.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public final class DeviceConfig {
    private DeviceConfig() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Umeng's device id is the Android id where no IMEI can be read. */
    public static String getDeviceId(Context context) {
        String id = getAndroidId(context);
        return id == null ? "" : id;
    }

    public static String getDeviceIdForGeneral(Context context) {
        return getDeviceId(context);
    }

    public static String getImei(Context context) {
        return null;
    }

    public static String getImeiNew(Context context) {
        return null;
    }

    public static String getMac(Context context) {
        return null;
    }
}
