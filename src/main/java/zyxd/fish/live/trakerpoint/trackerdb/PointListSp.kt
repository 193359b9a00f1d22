/*
 * Stores int and long counters by key in one private SharedPreferences file, reached through a
 * single lazily created instance. Every save and clear goes through apply, so it returns before
 * the write reaches disk, while later reads already see the new value in memory.
 */
package zyxd.fish.live.trakerpoint.trackerdb

import android.content.Context
import android.content.SharedPreferences

import com.callenia.baselibrary.utils.ZyBaseAgent

/**
 * 本地打点的计数与时间缓存（SharedPreferences）
 */
class PointListSp private constructor(context: Context?) {

    /**
     * Uses the application context, or the base library's application when context is null, so the
     * singleton does not keep a reference to the Activity that was passed in.
     */
    private val sp: SharedPreferences =
        (context?.applicationContext ?: ZyBaseAgent.getApplication()).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun saveInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long = sp.getLong(key, defValue)

    fun saveLong(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun clear() {
        sp.edit().clear().apply()
    }

    companion object {
        private const val SP_NAME = "zy_point_list"

        @Volatile
        private var instance: PointListSp? = null

        @JvmStatic
        fun getInstance(context: Context?): PointListSp {
            // Double-checked locking: the volatile field lets later calls skip the lock. Only the
            // first caller's context is used; contexts passed later are ignored.
            return instance ?: synchronized(this) {
                instance ?: PointListSp(context).also { instance = it }
            }
        }
    }
}
