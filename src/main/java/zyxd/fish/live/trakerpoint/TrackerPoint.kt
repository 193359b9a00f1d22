/*
 * Builds analytics event records and sends them to the server one at a time. Callers take the
 * shared instance and call init once with a configuration. After that, any track overload runs
 * trackEvent, which combines the device info, the user fields from CacheData and any extra
 * properties into one JSON object. addEvent then sends it only under the REAL_TIME category.
 * commitRealTimeEvent converts the JSON to a PointUpload and uploads it through TrackerPresenter,
 * optionally capping repeats with a per-day success count kept in PointListSp.
 */
package zyxd.fish.live.trakerpoint

import android.content.Context

import com.callenia.baselibrary.bean.PointUpload
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson

import org.json.JSONObject

import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.trakerpoint.trackerdb.PointListSp
import zyxd.fish.live.trakerpoint.trackerhttp.TrackerPresenter

/**
 * 本地打点管理类
 */
class TrackerPoint : ISensorsDataAPI {
    companion object {
        /**
         * Device info shared at class level and filled by init; trackEvent copies it as the base
         * of every event.
         */
        private var mDeviceInfo: Map<String, Any>? = null

        val instance: TrackerPoint
            get() = Singleton.instance
    }

    /**
     * Holds the single TrackerPoint, created the first time Singleton.instance is read; with the
     * private constructor no other instance can be made.
     */
    object Singleton {
        val instance = TrackerPoint()
    }

    private constructor()

    private var config: TrackConfiguration? = null

    // 上下文，为空时取当前 Activity
    private var mContext: Context? = null

    /**
     * 初始化函数
     * @param config： 预设配置信息
     */
    fun init(context: Context, config: TrackConfiguration?) {
        // A null config throws IllegalArgumentException here. addEvent and uploadStrategy
        // dereference config with !!, so init must run before any track call.
        require(config != null) { "config can't be null" }
        mContext = context
        setTrackerConfig(config)
        // 获取固定的设备信息
        mDeviceInfo = SensorsDataUtil.getDeviceInfo(context)
        LogUtil.d("初始化本地打点类---设备信息：$mDeviceInfo")
        // 执行上传策略
        uploadStrategy()
    }

    /**
     * 执行上传策略类 （尚未使用）
     */
    private fun uploadStrategy() {
        when (config!!.uploadCategory) {
            UploadCategory.NEXT_KNOWN_MINUTER.value -> {}
        }
    }

    /**
     * 设置埋点配置信息
     */
    private fun setTrackerConfig(config: TrackConfiguration?) {
        // A null config leaves any earlier config in place.
        if (config != null) {
            this.config = config
        }
    }

    /**
     * 实现数据上报
     *
     * @param eventName  事件名
     * @param properties 属性
     * @param isToRepeat 是否按天计数并限制上传次数
     */
    private fun trackEvent(
        eventName: String,
        properties: JSONObject?,
        isToRepeat: Boolean,
    ) {
        // 没有登录-不进行埋点
        if (CacheData.mUserId < 0) return
        // The event starts from a copy of the device info, so the fields put below do not alter
        // mDeviceInfo.
        val sendObject = JSONObject(mDeviceInfo)
        try {
            //主要是以下4个参数，前面3个分别代表用户id、事件名和性别
            sendObject.put("a", CacheData.mUserId)
            sendObject.put("b", eventName)
            sendObject.put("c", CacheData.mSex)
            //第4个表示注册时间
            sendObject.put("h", CacheData.rgTime)
            //如果有其余参数，合并
            if (properties != null) {
                SensorsDataUtil.mergeJSONObject(properties, sendObject)
            }
            LogUtil.d("发送的数据-sendProperties: $sendObject")
            val sendProperties = sendObject.toString()
            addEvent(eventName, sendProperties, isToRepeat)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按上传策略上报点位数据
     *
     * @param eventName 点位名称，不可为空
     * @param sendProperties 点位数据
     */
    private fun addEvent(eventName: String, sendProperties: String, isToRepeat: Boolean) {
        // Only the REAL_TIME category uploads; under any other category nothing is sent or logged
        // here.
        if (config!!.uploadCategory == UploadCategory.REAL_TIME.value) {
            commitRealTimeEvent(eventName, sendProperties, isToRepeat)
            LogUtil.d(
                "实时上传点位 - REAL_TIME - 用户数据 UserData:\n" + sendProperties + "\n" + "点位名：" + eventName
            )
        }
    }

    /**
     * 实时上报接口
     *
     * @param eventName      点位名
     * @param sendProperties 点位数据
     * @param isToRepeat     是否去重
     */
    private fun commitRealTimeEvent(eventName: String, sendProperties: String, isToRepeat: Boolean) {
        LogUtil.d("实时上传点位：" + sendProperties)
        // PointListSp below needs a context, so the current Activity is used when init supplied
        // none.
        if (mContext == null) mContext = ZyBaseAgent.getActivity()
        val pointUpload = Gson().fromJson(sendProperties, PointUpload::class.java)
        // 去重任务
        val date = SystemUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
        // The count key has the form time_pointName_yyyy-MM-dd, so counts restart each calendar
        // day and are kept separately per time value and point name.
        val field = pointUpload.time.toString() + "_" + pointUpload.pointName + "_" + date
        if (isToRepeat) {
            val i = PointListSp.getInstance(mContext).getInt(field, 0)
            LogUtil.d("实时上传参数打印：当前日期：" + date + "---当前事件拼接key：" + field + "---上次存储的事件次数：" + i + "---")
            // Stored counts from 0 to 10 still upload. With 10 stored the check passes and a
            // success raises the count to 11, so the next call with the same key returns here.
            if (i > 10) return
        }
        // 实时上传
        val trackerPresenter = TrackerPresenter()
        trackerPresenter.uploadPoint(pointUpload, object : NetCallback {
            override fun onFail(code: Int, msg: String) {
                LogUtil.d("上传点位失败: $msg --- $code---")
            }

            // Only successful uploads raise the count. The value is read again here because other
            // uploads with the same key may have finished since the check above.
            override fun onSuccess(code: Int, msg: String) {
                LogUtil.d("上传成功，存储数据: $msg --- $code ---")
                if (isToRepeat) {
                    var i = PointListSp.getInstance(mContext).getInt(field, 0)
                    PointListSp.getInstance(mContext).saveInt(field, ++i)
                    LogUtil.d("上传成功，存储数据: 次数：$i---key:$field")
                }
            }
        })
    }

    override fun track(eventName: String, properties: JSONObject?) {
        LogUtil.d("自定义打点事件：$eventName\n$properties")
        try {
            trackEvent(eventName, properties, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The string argument is only logged; the event is sent with no extra properties.
     */
    override fun track(eventName: String, s: String?) {
        LogUtil.d("自定义打点事件：$eventName $s")
        try {
            trackEvent(eventName, null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The only overload that forwards isToRepeat, which turns on the daily cap in
     * commitRealTimeEvent.
     */
    override fun track(eventName: String, s: String?, isToRepeat: Boolean) {
        LogUtil.d("自定义打点事件：$eventName $s")
        try {
            trackEvent(eventName, null, isToRepeat)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun track(eventName: String) {
        LogUtil.d("自定义打点事件：$eventName")
        try {
            trackEvent(eventName, null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
