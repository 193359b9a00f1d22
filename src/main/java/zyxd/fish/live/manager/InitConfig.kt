/*
 * Holds package-level settings. The server base URL and the third-party app ids come from JVM
 * system properties, with built-in defaults. The remaining switches return fixed values. init
 * stores the login flag, clears the server-check flag and resets RetrofitHelper, so later requests
 * pick up the current server. isInit checks the server through FindPresenter and remembers a
 * success, so later calls answer 1 at once. A failure is not remembered, and the next call checks
 * again.
 */
package zyxd.fish.live.manager

import android.content.Context
import com.callenia.baselibrary.bean.UrlRequest
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.request.RequestBack

/**
 * 包配置：服务器地址、第三方平台 appId 以及本渠道包（yidui_vivo）打开的功能开关。
 *
 * 服务器地址取系统属性 `fish.server`（默认本机 http://127.0.0.1:8866/）。
 */
object InitConfig {

    private const val TAG = "InitConfig_"

    private const val DEFAULT_SERVER = "http://127.0.0.1:8866/"

    private const val CHANNEL = "yidui_vivo"

    // 首页顶部搜索入口（打开时隐藏顶部充值入口）
    @JvmField
    val OPEN_SEARCH = true

    // 服务器检测已通过
    private var serverChecked = false

    private var isLogin = false

    /** 服务器地址（以 / 结尾）。 */
    val server: String
        @JvmName("server") get() = getServer()

    @JvmStatic
    fun getServer(): String {
        // getProperty with a default returns that default when the property is unset; the elvis
        // operator only satisfies Kotlin's nullability.
        val url = System.getProperty("fish.server", DEFAULT_SERVER) ?: DEFAULT_SERVER
        // Every value is made to end with a slash, as Retrofit base URLs require. A value without
        // one gets it appended.
        return if (url.endsWith("/")) url else "$url/"
    }

    /** 启动时初始化配置：服务器地址可能已变，重置网络请求。 */
    @JvmStatic
    fun init(context: Context, isLogin: Boolean) {
        this.isLogin = isLogin
        // The flag is cleared so the next isInit checks the possibly changed server again.
        serverChecked = false
        RetrofitHelper.reset()
        LogUtil.d(TAG + "init server:" + getServer() + " isLogin:" + isLogin)
    }

    /**
     * 检测服务器是否可用（login/checkIOS），可用回调 1，否则回调 0。
     */
    @JvmStatic
    fun isInit(context: Context, callback: MsgCallback?) {
        // After one success, callers get 1 immediately without a request.
        if (serverChecked) {
            callback?.onUpdate(1)
            return
        }
        FindPresenter().getCheckIos(
            UrlRequest(CacheData.mUserId, CHANNEL, context.packageName),
            object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, vipRank: Int) {
                    LogUtil.d(TAG + "服务器检测成功")
                    // Only success is remembered. After a failure, each call contacts the server
                    // again.
                    serverChecked = true
                    callback?.onUpdate(1)
                }

                override fun onFail(msg: String?, code: Int, vipRank: Int) {
                    LogUtil.d(TAG + "服务器检测失败:" + msg)
                    callback?.onUpdate(0)
                }
            })
    }

    /** 本包是否展示隐私协议（未同意前弹窗，登录前须勾选）。 */
    @JvmStatic
    fun showAgreeDialog(): Boolean = true

    /** 同意协议弹窗后是否自动勾选协议框（本包需要代码勾选）。 */
    @JvmStatic
    fun autoCheckAgree(): Boolean = false

    @JvmStatic
    fun hideWxLogin(): Boolean = false

    @JvmStatic
    fun showCustomerInLogin(): Boolean = false

    @JvmStatic
    fun getWxAppId(): String = System.getProperty("fish.wxAppId", "wx_fish_live") ?: "wx_fish_live"

    @JvmStatic
    fun getUmAppId(): String = System.getProperty("fish.umAppId", "fish_live_um") ?: "fish_live_um"

    @JvmStatic
    fun getReYunAppId(): String = System.getProperty("fish.reYunAppId", "fish_live_reyun") ?: "fish_live_reyun"

    /** 设置页是否显示注销账户入口。 */
    @JvmStatic
    fun isLoginOut(): Boolean = true

    /** 性别选择页样式：0、1 为单性别页，2 为男女两张图片。 */
    @JvmStatic
    fun getPkgGender(context: Context): Int = 2

    /** 推广包：注册时必须填写推广码。 */
    @JvmStatic
    fun isPromote(): Boolean = false

    /** 男用户也按提现收益页打开。 */
    @JvmStatic
    fun cashOut(): Boolean = false

    /** 充值、注册数据在登录后再上报（否则启动时初始化上报）。 */
    @JvmStatic
    fun isNewUploadRecharge(): Boolean = false

    /** 启动权限只申请一次。 */
    @JvmStatic
    fun isChangeOnePermission(): Boolean = true
}
