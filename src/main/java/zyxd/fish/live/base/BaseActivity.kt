package zyxd.fish.live.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.callenia.baselibrary.loading.MyLoadView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import zyxd.fish.live.data.CacheData

/**
 * Base of the app's screens: sets the layout from [attachLayoutRes], then runs
 * [initData], [initView] and [start]; shows a loading dialog on request.
 *
 * The signed-in user's values are read from [CacheData]; callers use them both as
 * properties (`mUserId`) and as getters (`getMUserId()`).
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The loading dialog. */
    @get:JvmName("loadingDialog")
    val dialog: MyLoadView by lazy { MyLoadView(this) }

    fun getDialog(): MyLoadView = dialog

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

    fun setMToken(value: String) {
        CacheData.mToken = value
    }

    fun setMUserLv(value: Int) {
        CacheData.mUserLv = value
    }

    fun setMUserAvatarLv(value: Int) {
        CacheData.mUserAvatarLv = value
    }

    /** The screen's layout. */
    protected abstract fun attachLayoutRes(): Int

    /** Reads the screen's arguments and prepares its data. */
    abstract fun initData()

    /** Sets up the views. */
    abstract fun initView()

    /** Starts the screen's work (its first requests). */
    abstract fun start()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        initData()
        initView()
        start()
        // the screens' @Subscribe methods (a screen without any is refused by EventBus)
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this)
            } catch (e: EventBusException) {
            }
        }
    }

    // callers may be on an upload's thread (UploadListener)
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
        hideLoadingDialog()
        super.onDestroy()
    }
}
