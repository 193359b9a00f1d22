/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every getInstance call
 * builds a new wrapper, but each opens the same named file through the application context. Writes
 * use apply(), which updates memory at once and writes to disk in the background.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存：键值保存在 SharedPreferences 中，退出登录时清空
 */
public class Cache {
    private static final String FILE_NAME = "fish_cache";
    private final SharedPreferences sp;

    private Cache(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** SharedPreferences 每个进程只有一份，各实例读到的值相同 */
    public static Cache getInstance(Context context) {
        return new Cache(context);
    }

    public String get(String key) {
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * Removes every key in this file, including keys written through other Cache instances.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
