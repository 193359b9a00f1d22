/*
 * Records registration, login and payment events by writing them to the log, tagged with the
 * channel given to init(). It also supplies a device identifier. That is the system ANDROID_ID
 * when one is available, otherwise a random UUID generated once and kept in a private
 * SharedPreferences file. The context comes from the application passed to init(), or from
 * ZyBaseAgent.getApplication() when none was stored. Without any context, the id methods return an
 * empty string.
 */
package com.callenia.baselibrary.track

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import java.util.UUID

/**
 * 渠道统计（注册、登录、付费）：事件记入日志；设备标识取自系统（ANDROID_ID），
 * 取不到时用本机首次生成并保存的随机标识
 */
object TrackAgent {
    private const val TAG = "TrackAgent"
    private const val SP_NAME = "track_agent"
    private const val KEY_DEVICE_ID = "device_id"

    private var application: Application? = null
    private var appKey: String = ""
    private var channel: String = ""
    private var debug = false

    @JvmStatic
    fun init(app: Application?, appKey: String, channel: String) {
        application = app
        this.appKey = appKey
        this.channel = channel
        LogUtil.d("$TAG init appKey:$appKey channel:$channel")
    }

    @JvmStatic
    fun setdebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun setRegisterWithAccountID(userId: Long) {
        LogUtil.d("$TAG 注册 userId:$userId channel:$channel")
    }

    @JvmStatic
    fun setLoginSuccessBusiness(userId: Long) {
        LogUtil.d("$TAG 登录 userId:$userId channel:$channel")
    }

    @JvmStatic
    fun setPayment(transactionId: String, paymentType: String, currencyType: String, currencyAmount: Int) {
        // Amount and currency are joined with no space between them: 600 with CNY logs as 600CNY.
        LogUtil.d("$TAG 付费 $transactionId $paymentType $currencyAmount$currencyType channel:$channel")
    }

    /**
     * Uses ZyBaseAgent only when init() stored no application, including when init() received
     * null.
     */
    private fun context(): Context? = application ?: ZyBaseAgent.getApplication()

    /**
     * 设备标识：ANDROID_ID，取不到时为本机保存的随机标识
     */
    @JvmStatic
    fun getId(): String {
        val androidId = getAndroidId()
        // An empty ANDROID_ID, including the empty string returned when no context is available,
        // falls through to the stored random id.
        if (androidId.isNotEmpty()) {
            return androidId
        }
        return getDeviceId()
    }

    /**
     * IMEI 需要系统权限，应用取不到，为空
     */
    @JvmStatic
    fun getImei(): String = ""

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String {
        val ctx = context() ?: return ""
        // Settings.Secure.getString can return null, which is mapped to an empty string here.
        return Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * 本机首次生成并保存的随机标识
     */
    @JvmStatic
    fun getDeviceId(): String {
        val ctx = context() ?: return ""
        val sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // The first call that finds no stored value creates a UUID and saves it with apply().
        // Later calls read it back, so the id stays the same until the app's data is cleared.
        var id = sp.getString(KEY_DEVICE_ID, "") ?: ""
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            sp.edit().putString(KEY_DEVICE_ID, id).apply()
        }
        return id
    }
}
