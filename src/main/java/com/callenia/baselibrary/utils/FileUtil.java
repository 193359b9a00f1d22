/*
 * Static helpers for storage paths: a fixed directory name, a check that external storage is
 * mounted, and a cache path.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件与目录工具
 */
public class FileUtil {

    /** 本应用在存储里的专用目录名 */
    public static String getSpecialPath() {
        return "yidui";
    }

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getExternalStoragePath() {
        // Returns null when external storage is not mounted.
        return existSDCard() ? Environment.getExternalStorageDirectory() : null;
    }

    /** 缓存目录：外部存储可用时用外部缓存目录，否则用内部缓存目录 */
    public static String getDiskCachePath(Context context) {
        File dir = null;
        if (existSDCard()) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even while storage is mounted, so the internal cache
        // directory is also the fallback for that case.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Directories and missing paths return false without deleting anything.
        return file.isFile() && file.delete();
    }
}
