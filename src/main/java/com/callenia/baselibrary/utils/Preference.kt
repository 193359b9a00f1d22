/*
 * Stores a delegated property in a fixed SharedPreferences file under the given key. Reads pick
 * the typed getter from the runtime type of the default, and writes pick the typed setter from the
 * runtime type of the value. Only Long, String, Int, Boolean and Float are handled, and any other
 * type throws IllegalArgumentException. The file is looked up through KBaseAgent.context on every
 * access, so that context must be usable before the first read or write.
 */
package com.callenia.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * 保存在 SharedPreferences 中的属性：`var x by Preference("key", default)`，按默认值的类型存取
 */
class Preference<T>(val name: String, private val default: T) {

    companion object {
        private const val FILE_NAME = "kotlin_demo_file"

        private val prefs: SharedPreferences
            get() = KBaseAgent.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getPreference(name, default)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(name, value)

    @Suppress("UNCHECKED_CAST")
    private fun getPreference(name: String, default: T): T = with(prefs) {
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default) ?: default
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        res as T
    }

    private fun putPreference(name: String, value: T) = with(prefs.edit()) {
        // A null value for a nullable T matches no branch and throws. Writes go through apply(),
        // so setting the property returns before the file is written.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }
}
