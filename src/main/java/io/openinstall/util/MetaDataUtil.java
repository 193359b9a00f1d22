/*
 * Reads entries from the app's manifest meta-data, fetched as ApplicationInfo with the
 * GET_META_DATA flag. readMetaData returns null when the package lookup fails or there is no
 * meta-data bundle, and getAppKey renders the app key entry with String.valueOf, returning an
 * empty string when the entry is missing.
 */
package io.openinstall.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {

    private static Object readMetaData(Context context, String key) {
        Object value;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            value = bundle != null ? bundle.get(key) : null;
        } catch (PackageManager.NameNotFoundException ignored) {
            value = null;
        }
        return value;
    }

    public static String getAppKey(Context context) {
        Object value = readMetaData(context, "com.openinstall.APP_KEY");
        if (value != null) {
            try {
                return String.valueOf(value);
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
