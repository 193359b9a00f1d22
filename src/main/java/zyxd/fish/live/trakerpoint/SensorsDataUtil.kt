/*
 * Gathers device identifiers for tracking and builds fallback IDs when they are missing. It also
 * provides helpers for JSON merging and pretty printing, delayed custom event uploads, a 12 hour
 * reset of the point store, and exception messages. The identifier getters try TrackAgent first,
 * then DeviceConfig sources in a fixed order, and return an empty string when none yields a value.
 * getDeviceID falls back to generateUniqueDeviceId, which hashes the Android ID, the MAC address
 * and a UUID made by getHardwareDeviceId. One timer, timerPoint, is shared across uploadPointTimer
 * calls, so each call replaces any upload still pending.
 */
package zyxd.fish.live.trakerpoint

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.core.app.ActivityCompat

import com.callenia.baselibrary.track.TrackAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.qcloud.tim.uikit.utils.MD5Utils
import com.umeng.commonsdk.statistics.common.DeviceConfig

import java.util.Collections
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import org.json.JSONObject

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.trakerpoint.trackerdb.PointListSp

object SensorsDataUtil {

    /**
     * Shared by every uploadPointTimer call and replaced on each one, so at most one delayed
     * upload is pending at a time.
     */
    private var timerPoint: Timer? = Timer()

    /**
     * Returns a read-only map with keys d (app version), e (a fixed string), f (the getImei
     * result) and g (the getAndroidId result), so callers cannot add keys to it.
     */
    fun getDeviceInfo(context: Context?): Map<String, Any> {
        val deviceInfo: MutableMap<String, Any> = HashMap()
        deviceInfo["d"] = SystemUtil.getAppVer(context)
        deviceInfo["e"] = "yidui_vivo"
        deviceInfo["f"] = getImei(context)
        deviceInfo["g"] = getAndroidId(context)
        return Collections.unmodifiableMap(deviceInfo)
    }

    fun getImei(context: Context?): String {
        var imei: String = ""

        // Keeps the first source that passes its check: TrackAgent and the DeviceConfig device ID
        // must be non-empty, and the two DeviceConfig IMEI calls must be non-null. The winning
        // source is called a second time to take its value.
        imei = if (TrackAgent.getImei() != "") {
            TrackAgent.getImei()
        } else if (DeviceConfig.getDeviceId(context) != "") {
            DeviceConfig.getDeviceId(context)
        } else if (DeviceConfig.getImei(context) != null) {
            DeviceConfig.getImei(context)
        } else if (DeviceConfig.getImeiNew(context) != null) {
            DeviceConfig.getImeiNew(context)
        } else {
            ""
        }
        LogUtil.d("统计的用户设备 Imei :${imei}")

        return imei
    }

    fun getAndroidId(context: Context?): String {
        var imei: String = ""

        // Uses the same first-match order as getImei but with only two sources, and falls back to
        // an empty string.
        imei = if (TrackAgent.getAndroidId() != "") {
            TrackAgent.getAndroidId()
        } else if (DeviceConfig.getAndroidId(context) != null) {
            DeviceConfig.getAndroidId(context)
        } else {
            ""
        }
        LogUtil.d("统计的用户设备 Imei :${imei}")

        return imei
    }

    fun getID(context: Context?): String { //获取id
        var Id: String = ""

        // Tries six sources in order. The device IDs and the MAC are compared against the empty
        // string, but the Android ID is checked only against null, so an empty Android ID is
        // returned as is and IMEI is never reached.
        Id = if (TrackAgent.getDeviceId() != "") {
            TrackAgent.getDeviceId()
        } else if (DeviceConfig.getDeviceId(context) != "") {
            DeviceConfig.getDeviceId(context)
        } else if (DeviceConfig.getDeviceIdForGeneral(context) != "") {
            DeviceConfig.getDeviceIdForGeneral(context)
        } else if (DeviceConfig.getMac(context) != "") {
            DeviceConfig.getMac(context)
        } else if (DeviceConfig.getAndroidId(context) != null) {
            DeviceConfig.getAndroidId(context)
        } else if (DeviceConfig.getImei(context) != null) {
            DeviceConfig.getImei(context)
        } else {
            ""
        }
        LogUtil.d("统计的用户设备 Id:${Id}")
        return Id
    }

    /**
     * 获取系统存储的AndroidID，读取失败时返回空串
     * @param mContext
     * @return AndroidID
     */
    fun getAndroidID(mContext: Context): String {
        var androidID = ""
        // Any exception during the lookup leaves androidID as the empty string it was given above.
        try {
            androidID = Settings.Secure.getString(
                mContext.contentResolver, Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return androidID
    }

    /**
     * 获取设备的deviceID,使用IMEI
     * @param mContext
     * @return IMEI
     */
    fun getDeviceID(mContext: Context): String {
        val mTelephonyMgr = mContext
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Without READ_PHONE_STATE, the telephony ID is never read and the composite ID is
        // returned instead.
        if (ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 没有读取手机状态的权限时改用组合生成的ID
            return generateUniqueDeviceId(mContext)
        }
        // A SecurityException from the telephony call yields an empty string, which the next check
        // then replaces.
        var deviceId = try { mTelephonyMgr.deviceId } catch (e: SecurityException) { "" }
        // IDs of five characters or fewer are treated as unusable. For example, "12345" is
        // replaced by the generated ID, while "123456" is kept.
        if (TextUtils.isEmpty(deviceId)||deviceId.length<=5){
            deviceId = generateUniqueDeviceId(mContext)
        }
        return deviceId
    }

    /**
     * 组合获取设备ID
     * 由 AndroidID、MAC 地址和硬件信息拼接后经过md5生成，md5为空时使用UUID
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun generateUniqueDeviceId(context: Context): String {
        var androidId: String? = ""
        val resolver = context.contentResolver
        if (resolver != null) {
            androidId = Settings.Secure.getString(
                resolver, Settings.Secure.ANDROID_ID
            )
        }
        var macAddress = ""
        val wifiMgr = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiMgr != null) {
            macAddress = wifiMgr.connectionInfo.macAddress
        }
        val hardwareDeviceId = getHardwareDeviceId()
        val id = StringBuilder()
        // Each part is appended only when it is non-empty. For example, with no MAC address the
        // hash input is the Android ID followed by the 32-character hardware ID.
        if (!TextUtils.isEmpty(androidId)) {
            id.append(androidId)
        }
        if (!TextUtils.isEmpty(macAddress)){
            id.append(macAddress)
        }
        if (!TextUtils.isEmpty(hardwareDeviceId)) {
            id.append(hardwareDeviceId)
        }
        //生成UniqueID使用
        var uniqueID = MD5Utils.getMD5String(
            id.toString()
        )
        // If the hash comes back empty, a random UUID without hyphens is used, so the result then
        // differs on every call.
        if (TextUtils.isEmpty(uniqueID)) {
            //使用UUID
            uniqueID = UUID.randomUUID()
                .toString().replace("-", "")
                .replace(" ", "")
        }
        return uniqueID
    }

    /**
     * 获取硬件的设备ID
     */
    @SuppressLint("PrivateApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private fun getHardwareDeviceId(): String {
        val tag = "35"
        //英文字符的长度(即组成这串字符的所有字母总数)除以10，再取余，按照tag与取余的结果的对应排列tag
        val hardWare = tag + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                Build.USER.length % 10
        // The UUID halves are the hash codes of the hardware string and the serial, so the same
        // device values always give the same 32 hex digits once hyphens are removed.
        return try {
            //通过反射读取SERIAL
            val serial = Build::class.java.getField("SERIAL").get(null).toString()
            //使用UUID
            var uuid = UUID(hardWare.hashCode().toLong(), serial.hashCode().toLong()).toString()
            uuid = uuid.replace("-", "")
            uuid
        } catch (exception: Exception) {
            // If reading SERIAL fails, the literal "serial" is hashed in its place, so the ID then
            // depends only on the hardware string.
            var uuid: String? =
                UUID(hardWare.hashCode().toLong(), "serial".hashCode().toLong()).toString()
            uuid = uuid!!.replace("-", "")
            uuid
        }
    }

    /**
     * 追加 indent 个制表符
     * @param sb
     * @param indent
     */
    private fun addIndentBlank(sb: StringBuilder, indent: Int) {
        // A zero or negative indent appends nothing, because the range is empty.
        try {
            for (i in 0 until indent) {
                sb.append('\t')
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取json美化内容
     * @param jsonObj
     * @return
     */
    fun formatGson(jsonObj: JSONObject): String {
        // Any failure while building or serializing returns an empty string instead of throwing.
        return try {
            val gson: Gson = GsonBuilder().setPrettyPrinting().create()
            gson.toJson(jsonObj)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Copies every top-level key from source into dest and overwrites keys that dest already has.
     * Nested objects are shared, not merged. An exception stops the copy partway and leaves dest
     * partly updated.
     */
    fun mergeJSONObject(source: JSONObject, dest: JSONObject) {
        LogUtil.d("mergeJSONObject 参数：${source}-${dest}")
        try {
            val keys: Iterator<String> = source.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                dest.put(key, source.get(key))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断距离上次自定义打点时间 是否在12个小时内
     * 若大于等于12小时 则清除PointListSp 缓存文件
     */
    fun isPointSpClear(context: Context?, currentTime: Long) {
        // A missing timestamp defaults to 0, so the first call sees a very large gap and clears
        // the store.
        val zyPointToRepeatTime =
            PointListSp.getInstance(context).getLong("zy_point_to_repeat_time", 0L) //默认为 0
        //毫秒换算为小时
        val repeatHour = (currentTime - zyPointToRepeatTime)*1.0 / (3600 * 1000);
        // Both branches store currentTime, so the 12 hour window is measured from the most recent
        // call, not from the last clear.
        if (repeatHour >= 12) { // 大于等于 12 小时
            // The clear must run before the timestamp is saved, or the new timestamp would be
            // wiped along with the rest.
            PointListSp.getInstance(context).clear()
            PointListSp.getInstance(context).saveLong("zy_point_to_repeat_time", currentTime)
            LogUtil.d("自定义打点：clear PointListSp 缓存文件 ：${zyPointToRepeatTime}---${currentTime}---${repeatHour}")
        } else {
            PointListSp.getInstance(context).saveLong("zy_point_to_repeat_time", currentTime)
            LogUtil.d("自定义打点：小于24小时 ：${zyPointToRepeatTime}---${currentTime}---${repeatHour}")
        }
    }

    fun uploadPointTimer(eventName: String, LogTag: String, isToRepeat: Boolean) {
        // Cancelling the previous timer drops its pending task. Calling again within three minutes
        // therefore restarts the countdown, and only the latest event is sent.
        timerPoint?.cancel()
        timerPoint = Timer()
        var taskPoint = object : TimerTask() {
            override fun run() {
                // run executes on the Timer's own background thread, where Looper.myLooper() is
                // null, so the else branch that calls TrackerPoint.track is the one taken.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    LogUtil.d("自定义打点--当前是主线程--可创建新线程")
                }else{
                    LogUtil.d("自定义打点--当前是主线程--不创建新线程")
                    TrackerPoint.instance.track(eventName, LogTag,isToRepeat)
                }
                LogUtil.d(
                    "自定义打点停留3分钟上传：$eventName $LogTag")
                // Cancelling after the single task has run lets the timer thread end.
                timerPoint?.cancel()
            }
        }
        // 180,000 ms is three minutes.
        timerPoint?.schedule(taskPoint, 180000)
    }

    const val YYYY_MM_DD = "yyyy-MM-dd"
    const val Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss"

    /**
     * 获取当前时间，格式为 Y_M_D_H_M_S
     * @return
     */
    fun getCurrentDate(): String = SystemUtil.getDate(System.currentTimeMillis(), Y_M_D_H_M_S)

    /**
     * 自定义异常替代系统Throwable
     * @param interfaceName 接口名 必传
     * @param results  信息 必传， 可以是参数值 或者 接口返回的信息
     */
    fun setCustomException(context: Context?, interfaceName: String, results: String): Throwable {
        var userId = CacheData.mUserId.toString() //用户自己id
        setCustomExceptionParams(context, interfaceName)
        // The message is the map's toString, such as {interfaceName=..., userId=...}. HashMap does
        // not guarantee key order, so the order of fields in the message can vary.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["interfaceName"] = interfaceName
        hashMap["currentTime"] = SensorsDataUtil.getCurrentDate()
        hashMap["userId"] = userId
        hashMap["result"] = results
        LogUtil.d("自定义异常 hashMap：接口名 $hashMap")
        // The Throwable is returned, not thrown, so the caller decides whether to throw or report
        // it.
        return Throwable(hashMap.toString())
    }

    /**
     * 自定义异常替代系统Throwable
     * @param interfaceName 接口名 必传
     * @param customMsg 自定义提示信息 必传
     * @param throwableMsg  系统错误提示信息 必传， 可以是参数值 或者 接口返回的整个对象
     * @param code 接口返回的错误码 必传
     */
    fun setCustomExceptionNoResult(context: Context?, interfaceName: String, customMsg:String,throwableMsg: String,code:Int): Throwable {
        var userId = CacheData.mUserId.toString() //用户自己id
        setCustomExceptionParams(context, interfaceName)
        // Builds the same kind of map as setCustomException, but records customMsg, throwableMsg
        // and the numeric code as text in place of a single result.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["interfaceName"] = interfaceName
        hashMap["currentTime"] = SensorsDataUtil.getCurrentDate()
        hashMap["userId"] = userId
        hashMap["customMsg"] = customMsg
        hashMap["throwableMsg"] = throwableMsg
        hashMap["code"] = code.toString()
        LogUtil.d("自定义异常 hashMap：接口名 $hashMap")
        return Throwable(hashMap.toString())
    }
    /**
     * 自定义异常参数
     * @param interfaceName 接口名 必传
     */
    fun setCustomExceptionParams(context: Context?, interfaceName: String) {
        // Both custom exception builders call this before building their maps, so the interface
        // name is always logged first.
        LogUtil.d("自定义异常参数：接口名 $interfaceName")
        var userId = CacheData.mUserId.toString() //用户自己id
    }
}
