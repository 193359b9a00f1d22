/*
 * An account deletion screen built on BaseActivity's template. attachLayoutRes supplies the
 * layout, and initView wires up the back bar and the confirm button. The button sends the current
 * user id through FindPresenter.resetAccount. On success it shows a toast and calls
 * LoginOutManager.loginOut. On failure the toast shows the string the callback delivers in its url
 * argument. The presenter is detached in onDestroy.
 */
package zyxd.fish.live.ui.activity

import android.widget.TextView
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.LoginOutManager
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.utils.AppUtil

/**
 * 注销账户：确认后注销，成功即退出登录。
 */
class ResetActivity : BaseActivity() {

    private val TAG = "ResetActivity_"

    /**
     * This is created lazily on first use, so if the button was never tapped, the detachView call
     * in onDestroy is what creates it.
     */
    private val mPresenter by lazy { FindPresenter() }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_reset
    }

    override fun initData() {
    }

    override fun initView() {
        // The back bar's callback finishes the screen whatever event type it reports.
        AppUtil.initBackView(this, "注销账户", 0, false, object : EventCallback {
            override fun callback(type: EventType) {
                finish()
            }
        })
        findViewById<TextView>(R.id.resetConfirm).setOnClickListener {
            resetAccount()
        }
    }

    override fun start() {
    }

    private fun resetAccount() {
        mPresenter.resetAccount(this, H5menuResult(CacheData.mUserId), object : RequestCallback {
            override fun onSuccess(obj: Any?, url: String?, code: Int, errType: Int) {
                LogUtil.d(TAG + "注销成功")
                AppUtil.showToast(this@ResetActivity, "注销成功")
                LoginOutManager.loginOut(this@ResetActivity, 0)
            }

            override fun onFail(url: String?, code: Int, status: Int) {
                LogUtil.d(TAG + "注销失败:" + url)
                AppUtil.showToast(this@ResetActivity, url)
            }
        })
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }
}
