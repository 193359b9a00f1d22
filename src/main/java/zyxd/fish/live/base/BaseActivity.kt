/*
 * Base screen that runs its layout and three setup hooks in a fixed order, registers with
 * EventBus, and offers a loading dialog that can be shown or hidden from any thread. The user
 * fields are views onto CacheData, so every screen reads and writes the same shared values.
 */
package zyxd.fish.live.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.callenia.baselibrary.loading.MyLoadView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import zyxd.fish.live.data.CacheData

/**
 * 页面基类：设置 [attachLayoutRes] 布局，依次执行 [initData]、[initView]、[start]，可显示加载框
 *
 * 当前用户的信息取自 [CacheData]，调用处既用属性（`mUserId`）也用 getter（`getMUserId()`）
 */
abstract class BaseActivity : AppCompatActivity() {

    /** 加载框 */
    @get:JvmName("loadingDialog")
    val dialog: MyLoadView by lazy { MyLoadView(this) }

    /**
     * The property getter is renamed loadingDialog() so this explicit getDialog() can exist
     * without a JVM signature clash; the MyLoadView is built on first access.
     */
    fun getDialog(): MyLoadView = dialog

    /**
     * The accessors are renamed with JvmName because their default JVM names would clash with the
     * explicit getMUserId and setMUserId.
     */
    var mUserId: Long
        @JvmName("mUserId") get() = CacheData.mUserId
        @JvmName("mUserId") set(value) {
            CacheData.mUserId = value
        }

    fun getMUserId(): Long = mUserId

    fun setMUserId(value: Long) {
        mUserId = value
    }

    var mUserBalance: Long
        @JvmName("mUserBalance") get() = CacheData.mUserBalance
        @JvmName("mUserBalance") set(value) {
            CacheData.mUserBalance = value
        }

    fun getMUserBalance(): Long = mUserBalance

    /**
     * Read-only here; writes go through setMSex, which updates CacheData directly.
     */
    val mSex: Int
        @JvmName("mSex") get() = CacheData.mSex

    fun getMSex(): Int = mSex

    fun setMSex(value: Int) {
        CacheData.mSex = value
    }

    val mSig: String
        @JvmName("mSig") get() = CacheData.mSig

    fun getMSig(): String = mSig

    fun setMSig(value: String) {
        CacheData.mSig = value
    }

    val mAvatar: String
        @JvmName("mAvatar") get() = CacheData.mAvatar

    fun getMAvatar(): String = mAvatar

    fun setMAvatar(value: String) {
        CacheData.mAvatar = value
    }

    val mNick: String
        @JvmName("mNick") get() = CacheData.mNick

    fun getMNick(): String = mNick

    fun setMNick(value: String) {
        CacheData.mNick = value
    }

    val mOssPath: String
        @JvmName("mOssPath") get() = CacheData.mOssPath

    fun getMOssPath(): String = mOssPath

    fun setMOssPath(value: String) {
        CacheData.mOssPath = value
    }

    /**
     * Token, level and avatar level can only be written from screens; no getter is offered.
     */
    fun setMToken(value: String) {
        CacheData.mToken = value
    }

    fun setMUserLv(value: Int) {
        CacheData.mUserLv = value
    }

    fun setMUserAvatarLv(value: Int) {
        CacheData.mUserAvatarLv = value
    }

    /** 页面布局 */
    protected abstract fun attachLayoutRes(): Int

    /** 读取页面参数，准备数据 */
    abstract fun initData()

    /** 初始化控件 */
    abstract fun initView()

    /** 开始页面请求 */
    abstract fun start()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        // initData runs before initView so views can use the prepared data, and start runs last,
        // once both are done.
        initData()
        initView()
        start()
        // 注册页面的 @Subscribe 方法（没有的页面 EventBus 会拒绝）
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                // Registration happens after start(), so non-sticky events posted during setup do
                // not reach this screen.
                EventBus.getDefault().register(this)
            } catch (e: EventBusException) {
            }
        }
    }

    // 调用处可能在上传线程（UploadListener）
    fun showLoadingDialog() = runOnUiThread {
        if (!isFinishing && !dialog.isShowing) {
            dialog.show()
        }
    }

    fun hideLoadingDialog() = runOnUiThread {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity;
        // on the main thread, runOnUiThread runs this at once.
        hideLoadingDialog()
        super.onDestroy()
    }
}
