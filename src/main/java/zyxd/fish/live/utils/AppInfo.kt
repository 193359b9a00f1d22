/*
 * Reads the app's own version name from PackageManager and checks whether the app's process is
 * currently in the foreground through ActivityManager. Neither method keeps any state; each one
 * works only from the Context passed to that call.
 */
package zyxd.fish.live.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log

class AppInfo {
    /**
     *  获取本地的版本号。。
     */
    fun getLocalVersionName(ctx: Context): String {
        // Stays empty when the package lookup fails, so the caller gets this default rather than
        // an exception.
        var localVersion: String = ""
        try {
            val packageInfo: PackageInfo = ctx.getApplicationContext().getPackageManager()
                .getPackageInfo(ctx.packageName, 0)
            localVersion = packageInfo.versionName
            Log.d("TAG", "本软件的版本号。。$localVersion")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return localVersion
    }

    fun isAppForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // This list can be null, and the null case is reported as not in the foreground.
        val appProcessInfoList = activityManager.runningAppProcesses
        if (appProcessInfoList == null) {
            Log.d("HomeActivity", "runningAppProcessInfoList is null!")
            return false
        }
        for (appProcessInfo in appProcessInfoList) {
            // A process counts only if its name equals the package name and its importance is
            // exactly IMPORTANCE_FOREGROUND; any other importance level returns false.
            if (appProcessInfo.processName == context.packageName &&
                appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }




}
