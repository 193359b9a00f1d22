/*
 * Static helpers that report facts about the app, device, locale, network and screen, and format
 * dates. Most getters cache their first useful result in a private static field and reuse it on
 * later calls. initAppInfo fills the version, package, name and code caches together, and initPx
 * fills both screen-size caches. The MAC lookup tries up to three strategies, choosing them by SDK
 * level. Telephony, MAC and user-agent lookups catch their exceptions and return a cached, empty
 * or null value instead of throwing.
 */
package com.callenia.baselibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtil {
    private final static String TAG = "SystemUtil_";
    /**
     * Formats the current moment as "yyyy-MM-dd HH:mm:ss" in the default locale and time zone. If
     * formatting throws, the error is printed and an empty string is returned.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate() {
        String result;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            java.util.Date curDate = new java.util.Date(System.currentTimeMillis());// 获取当前时间
            result = formatter.format(curDate);
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Keeps only year, month and day from the epoch-millisecond timestamp, read in the default
     * time zone, and drops the time of day.
     */
    public static String getDate(long timestamp) {
        java.util.Date date = new java.util.Date(timestamp);
        SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    /**
     * The pattern goes straight to SimpleDateFormat, so a malformed pattern throws
     * IllegalArgumentException to the caller.
     */
    public static String getDate(long timestamp,String pattern) {
        java.util.Date date = new java.util.Date(timestamp);
        SimpleDateFormat format =new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    /**
     * The month is 1-based and is shifted to Calendar's 0-based value, so month 2 of a leap year
     * gives 29 and otherwise 28. The day is set to 1 first: if a 31 were left over from today,
     * February would roll into March and report 31.
     */
    public static int getMonthMaxDay(int year,int month){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH, month - 1);
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return maxDate;
    }


    /**
     * 应用版本号
     */
    private static String appVer;

    /**
     * If the cache is null or empty, initAppInfo loads all four app fields at once. Null is
     * returned when the context is null or the package lookup fails and nothing was cached before.
     */
    public static String getAppVer(Context context) {
        if (TextUtils.isEmpty(appVer)) {
            initAppInfo(context);
        }
        return appVer;
    }

    /**
     * 应用包名
     */
    private static String appPkg;

    /**
     * Shares the single initAppInfo load with the other app getters, so whichever getter runs
     * first fills this cache as well.
     */
    public static String getAppPkg(Context context) {
        if (TextUtils.isEmpty(appPkg)) {
            initAppInfo(context);
        }
        return appPkg;
    }

    /**
     * 应用名字
     */
    private static String appName;

    /**
     * Shares the single initAppInfo load; the name is taken from the label resource when one
     * exists.
     */
    public static String getAppName(Context context) {
        if (TextUtils.isEmpty(appName)) {
            initAppInfo(context);
        }
        return appName;
    }

    /**
     * 应用代码
     */
    private static long appCode = -1;

    /**
     * -1 marks the code as not yet loaded. If the lookup fails it stays -1, and every call tries
     * again.
     */
    public static long getAppCode(Context context) {
        if (appCode == -1) {
            initAppInfo(context);
        }
        return appCode;
    }

    /**
     * Looks up the PackageInfo of the context's own package with no extra flags. A null context
     * leaves all caches unchanged. A NameNotFoundException is printed, and the fields assigned
     * before it keep their values.
     */
    private static void initAppInfo(Context context) {

        if (context == null) {
            return;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVer = packageInfo.versionName;
            appPkg = packageInfo.packageName;
            int labelRes = packageInfo.applicationInfo.labelRes;
            // A nonzero labelRes is resolved through the context's resources in their current
            // configuration. Otherwise loadLabel returns the manifest's literal label, or the
            // package name if there is none.
            appName = labelRes != 0 ? context.getResources().getString(labelRes)
                    : packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            // From API 28 getLongVersionCode is used, which can also carry a major version in its
            // upper 32 bits. Older releases only have the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appCode = packageInfo.getLongVersionCode();
            } else {
                appCode = packageInfo.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String countryCode;

    public static String getCountryCode(Context context) {
        return countryCode;
    }

    private static String mnc;

    private static String carrier;


    /**
     * Joins brand, model and OS release with underscores, e.g. brand "B", model "M", release "10"
     * gives "B_M_10".
     */
    public static String getModelAndModel() {
        String model = android.os.Build.BRAND + "_" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE;
        return model;
    }

    /**
     * Caches the SIM operator string returned by TelephonyManager. An empty result is not treated
     * as cached, so the next call queries again. A null context skips the query and returns the
     * current field value.
     */
    public static String getMnc(Context context) {
        if (!TextUtils.isEmpty(mnc)) {
            return mnc;
        }
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                mnc = telephonyManager.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mnc;
    }

    /**
     * Works like getMnc, but caches the SIM operator's display name instead of its numeric code.
     */
    public static String getCarrier(Context context) {

        if (!TextUtils.isEmpty(carrier)) {

            return carrier;
        }
        try {
            if (context != null) {

                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                carrier = telephonyManager.getSimOperatorName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carrier;
    }


    /**
     * On API 24 and later it takes the first entry of the user's locale preference list, otherwise
     * the JVM default. Language and country are joined by "-", e.g. "en-US". An empty country
     * yields "en-", and any exception yields "".
     */
    public static String getLang() {
        String lang = "";
        try {
            Locale locale = null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            if (locale != null) {
                lang = locale.getLanguage() + "-" + locale.getCountry();
            }
        } catch (Exception e) {
            e.printStackTrace();


        }

        return lang;
    }


    /**
     * The "\\s*" regex strips every whitespace character, e.g. " A B 1 " becomes "AB1". A null
     * MODEL becomes "".
     */
    public static String getModel() {
        String model = Build.MODEL;//手机型号
        if (model != null) {
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    private static void initDeviceId(Context context) {
    }

    /**
     * 屏幕宽
     */
    private static int widthPx = 0;

    /**
     * 屏幕高
     */
    private static int heightPx = 0;

    /**
     * 屏幕分辨率宽x高
     */
    public static String getResolution(Context context) {
        // A width of 0 means not yet measured, and initPx fills both dimensions. If measuring
        // fails, this returns "0x0".
        if (widthPx == 0) {
            initPx(context);
        }
        return widthPx + "x" + heightPx;
    }

    /**
     * A null context returns the fixed fallback 1080 without measuring or caching anything.
     */
    public static int getWidthPx(Context context) {
        if (context == null) {
            return 1080;
        }

        if (widthPx == 0) {
            initPx(context);
        }
        return widthPx;
    }

    public static int getHeightPx(Context context) {
        // There is no null check here. A null context makes initPx throw inside its own try, so
        // the result stays 0.
        if (heightPx == 0) {
            initPx(context);
        }
        return heightPx;
    }

    /**
     * 初始化屏幕尺寸
     */
    private static void initPx(Context context) {
        // Reads the default display's metrics in physical pixels for the orientation at the time
        // of the call. Both values stay cached afterwards, so later rotations are not reflected.
        // Any exception, including one from a null context, is printed and leaves the previous
        // values.
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            widthPx = dm.widthPixels;
            heightPx = dm.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Measures on every call through the activity's window manager, so the width follows the
     * current orientation.
     */
    public static int getScreenW(Activity activity) {
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    private static String timeZone;

    public static String getTimeZone() {
        if (!TextUtils.isEmpty(timeZone)) {
            return timeZone;
        }

        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        Calendar date = Calendar.getInstance();
        calendar.setTimeZone(tz);
        calendar.set(date.get(Calendar.YEAR), Calendar.DECEMBER, 31, 13, 0, 0);
        return getTimeZoneText(tz);
    }

    private static String getTimeZoneText(TimeZone tz) {
        return timeZone;
    }

    private static String androidId;

    /**
     * ANDROID_ID is cached once it is non-empty. A null context throws inside the try, and the
     * cached value, possibly null, is returned.
     */
    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Returns 1 for Wi-Fi; 2, 3 or 4 for a mobile generation via getMobileNetType; and 0 when
     * there is no connected network, for any other transport, or for an unrecognised mobile type.
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            String type = network.getTypeName();
            if (!TextUtils.isEmpty(type)) {
                type = type.toUpperCase();

            }
            if ("WIFI".equalsIgnoreCase(type)) {
                return 1;
            } else if ("MOBILE".equalsIgnoreCase(type)) {
                return getMobileNetType(context);
            }
        }
        return 0;
    }

    /**
     * Groups the TelephonyManager radio constants into 2G (returns 2), 3G (returns 3) and LTE
     * (returns 4). Any other value, including unknown, returns 0.
     */
    private static int getMobileNetType(Context context) {

        TelephonyManager telephoneService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephoneService == null) {
            return 0;
        }
        int netType = telephoneService.getNetworkType();
        switch (netType) {
            case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2代
            case TelephonyManager.NETWORK_TYPE_EDGE: // 移动2代
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS: // 联通3代
            case TelephonyManager.NETWORK_TYPE_HSDPA: // 联通3代
            case TelephonyManager.NETWORK_TYPE_HSUPA: // 联通3代
            case TelephonyManager.NETWORK_TYPE_HSPA: // 电信3代
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信3代
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信3代
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:


                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:

                return 4;

            default:
                return 0;

        }

    }

    /**
     * 设备的mac
     */
    public static String getMac(Context context) {
        // Strategies run in order: the Wi-Fi connection info below API 23, then the sysfs file
        // only on API 23, then interface enumeration. The first non-empty result wins. Each
        // strategy removes colons and treats "020000000000" as no address.
        if (context == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String mac=  getMacByLessThanM(context);
            if(!TextUtils.isEmpty(mac)){
                return mac;
            }
        }
        String mac = getMacByM();

        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }

        return getMacByMoreThanM();
    }

    /**
     * android 6.0以下方式
     */
    private static String getMacByLessThanM(Context context) {
        // The guard repeats the caller's version check, so this method also returns "" when called
        // directly on API 23 or later.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return "";
            }
            WifiInfo info = wifi.getConnectionInfo();
            if(info == null){
                return "";
            }
            String result = info.getMacAddress();
            if (!TextUtils.isEmpty(result)) {

                // Locale.ENGLISH keeps the upper-casing independent of the device language.
                result = result.toUpperCase(Locale.ENGLISH);
                if (!TextUtils.isEmpty(result)) {
                    // Colons are stripped before comparing, so "02:00:00:00:00:00" matches the
                    // "020000000000" literal.
                    result = result.replaceAll(":","");
                    if(!result.equalsIgnoreCase("020000000000")){
                        return result;
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * android 6.0方式
     */
    private static String getMacByM() {
        // Runs only on exactly API 23; every other level returns "" at once.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            return "";
        }
        String str = "";
        try {
            File f = new File("/sys/class/net/wlan0/address");
            FileReader fr = new FileReader(f);
            BufferedReader bf = new BufferedReader(fr);
            // Only the first line of the sysfs file is used, with its hex letters kept in whatever
            // case the file holds.
            str = bf.readLine();
            if (!TextUtils.isEmpty(str)) {
                str = str.replaceAll(":", "");
                if(!str.equalsIgnoreCase("020000000000")){
                    return str;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            LogUtil.e("getMacByM error:" + e.getMessage());
        }

        return "";
    }

    /**
     * android 6.0以上方式
     */
    private static String getMacByMoreThanM() {
        // Scans every network interface for one named "wlan0", ignoring case, and formats only the
        // first match.
        String macSerial = null;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X on a byte prints its unsigned value, so bytes {0x0A, (byte)0xAB}
                        // give "0A:AB:". The trailing colon is deleted below, giving "0A:AB", and
                        // later "0AAB".
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    macSerial=res1.toString();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(macSerial)) {
            macSerial=macSerial.replaceAll(":","");
            if(!macSerial.equalsIgnoreCase("020000000000")) {
                return macSerial;
            }
        }
        return "";
    }

    /**
     * 缓存的UserAgent
     */
    private static String ua;

    /**
     * Caches the WebView default user agent, taken from the application that
     * ZyBaseAgent.getApplication returns. A failure is logged and returns "" without caching, so
     * the next call tries again.
     */
    public static String getUserAgent() {

        try {
            if (TextUtils.isEmpty(ua)) {
                ua = WebSettings.getDefaultUserAgent(ZyBaseAgent.getApplication());
            }
            return ua;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("userAgent error:" + e.getMessage());
        }

        return "";
    }

    /**
     * Measures the default display's width on every call, without touching the widthPx cache.
     */
    public static int getMaxWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Measures the default display's height on every call, independent of the heightPx cache.
     */
    public static int getMaxHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
