/*
 * Formats messages with String.format and writes them to android.util.Log under one fixed tag at
 * debug, warn or error level; a format that does not match its arguments throws before anything is
 * logged.
 */
package io.openinstall.util;

import android.util.Log;

public class OpenInstallLog {

    public static boolean enabled = true;

    public static void logDebug(String format, Object... args) {
        Log.d("OpenInstall", String.format(format, args));
    }

    public static void logWarn(String format, Object... args) {
        Log.w("OpenInstall", String.format(format, args));
    }

    public static void logError(String format, Object... args) {
        Log.e("OpenInstall", String.format(format, args));
    }

}
