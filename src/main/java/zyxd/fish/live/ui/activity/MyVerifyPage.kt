/*
 * Shows the verification screen: a MineVerifyView built from CacheData state is placed in the
 * layout, and its tag callbacks lead either to login-flow screens or to back handling. While the
 * user is not logged in, each resume runs a login again through LoginPresenter. On success, it
 * pushes the refreshed real-name and video states from CacheData into the view. Back presses, the
 * top-bar back event and tag 3 all end in doBack. doBack either finishes the page or, when the
 * user is not logged in, records the exit in the cache and opens another login screen.
 */
package zyxd.fish.live.ui.activity

import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.callenia.baselibrary.bean.LoginResponse
import com.callenia.baselibrary.bean.VerifyInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Cache
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.LoginContract
import zyxd.fish.live.mvp.contract.RegisterContract
import zyxd.fish.live.mvp.presenter.LoginPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.ui.view.BaseView
import zyxd.fish.live.ui.view.MineVerifyView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.WeakHandler

class MyVerifyPage : BaseActivity(), LoginContract.View, RegisterContract.View,
    WeakHandler.IHandler, View.OnClickListener {
    /**
     * Created on first use; initView attaches this activity to it as its view.
     */
    private val mPresenter: LoginPresenter by lazy { LoginPresenter() }

    /**
     * Built once, on first access, from the CacheData values of that moment; later state changes
     * reach it only through the update calls in initInfo.
     */
    private val contentView: MineVerifyView by lazy {
        MineVerifyView(
            this, CacheData.userPhoneNumber, CacheData.realNameVerifyRefuse, CacheData.videoVerifyRefuse,
            CacheData.realNameVerifyState, CacheData.videoVerifyState,
            CacheData.isLogin
        )
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_my_verify_layout
    }

    override fun initData() {
    }


    override fun initView() {
        AppUtils.cacheBaseInfoState(this, 1)
        // Clears the outLoginPage flag that doBack sets to true when leaving without a login.
        Cache.getInstance(this).save("outLoginPage", false)
        mPresenter.attachView(this)
        findViewById<LinearLayout>(R.id.myVerifyContainer).addView(contentView)

        // The view reports user actions as integer tags, which doEvent handles.
        contentView.setCallback(object : BaseView.Callback {
            override fun onCallback(tag: Int) {
                doEvent(tag)
            }
        })

        // The myVerifyLine row is shown only for logged-in users.
        if (CacheData.isLogin) {
            findViewById<RelativeLayout>(R.id.myVerifyLine).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.myVerifyLine).visibility = View.GONE
        }
        initBackView()
    }

    override fun onClick(v: View?) {
    }

    /**
     * Tags 0, 1 and 2 open a LoginManger screen with codes 1, 2 and 3 in that order, tag 3 goes
     * back, and any other tag is ignored.
     */
    private fun doEvent(tag: Int) {
        when (tag) {
            0 -> {
                LoginManger.startActivity(this, 1, true)
            }
            1 -> {
                LoginManger.startActivity(this, 2, true)
            }
            2 -> {
                LoginManger.startActivity(this, 3, true)
            }
            3 -> {
                doBack()
            }
        }
    }

    /**
     * Logged-in users simply close the page; otherwise Constants.fromMyVerify and the outLoginPage
     * flag are set before LoginManger screen 9 is opened.
     */
    fun doBack() {
        LogUtil.d("认证页面是否已经登录:" + CacheData.isLogin)
        if (CacheData.isLogin) {
            finish()
        } else {
            Constants.fromMyVerify = true
            //保存退出的状态
            Cache.getInstance(this).save("outLoginPage", true)
            LoginManger.startActivity(this, 9, true)
        }
    }

    //刷新界面
    override fun onResume() {
        super.onResume()
        LogUtil.d(
            "认证页面onResume:userId:" + CacheData.mUserId + " 登录类型:" + CacheData.loginType
                    + " 电话号码:" + CacheData.userPhoneNumber
        )

        // Only a user who is not yet logged in gets a new login here. It is built from the cached
        // login type and user id, so each return to this page refreshes the verify states.
        if (!CacheData.isLogin) {
            val loginRequest = AppUtil.getLoginRequest(this, CacheData.loginType, "${CacheData.mUserId}","")

            mPresenter.startLogin(this, loginRequest, 1, object : RequestBack() {
                override fun onFail(msg: String?, code: Int, flag: Int) {
                    super.onFail(msg, code, flag)
                }

                override fun onSuccess(obj: Any?, msg: String?, code: Int, flag: Int) {
                    super.onSuccess(obj, msg, code, flag)
                    initInfo(obj as LoginResponse)
                }
            })
        }
    }

    override fun handleMsg(msg: Message?) {
    }

    //注册成功后走这里
    override fun registeredSuccess(user: User) {
    }

    override fun bindPhoneSuccess() {
    }

    //登录成功后走这里
    override fun loginSuccess(user: User) {
    }

    override fun onBackPressed() {
        // super runs first and doBack after it, so when the user is not logged in, the exit flag
        // is still saved and the login screen still opens.
        super.onBackPressed()
        doBack()
    }

    override fun getTelCodeSuccess() {

    }

    override fun start() {

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun verifyInfoSuccess(info: VerifyInfo) {

    }

    override fun newloginSuccess(info: LoginResponse) {
    }

    private fun initInfo(info: LoginResponse) {
        LogUtil.d("认证刷新成功：")
        info.k

        LogUtil.d("实名认证状态:" + CacheData.realNameVerifyState + " 视频认证状态:" + CacheData.videoVerifyState)

        // Both updates read CacheData, not the response object passed in.
        contentView.updateVideoVerifyState(CacheData.videoVerifyRefuse, CacheData.videoVerifyState)

        contentView.updateRealNameVerifyState(
            CacheData.realNameVerifyRefuse,
            CacheData.realNameVerifyState
        )

        // Example: realNameVerifyState 1 and videoVerifyState 1 while still not logged in opens
        // LoginManger screen 6; any other value in either state leaves the user here.
        if (!CacheData.isLogin && 1 == CacheData.realNameVerifyState && 1 == CacheData.videoVerifyState) {
            //如果认证全部成功
            LoginManger.startActivity(this, 6, true)
        }
    }

    /**
     * Errors are only logged, and the view keeps its previous states.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        LogUtil.d("认证刷新错误：")
    }

    private fun initBackView() {
        val title = "我要认证"
        // Only a TOP_VIEW_BACK event goes through doBack; any other event type is ignored.
        AppUtil.initBackView(this, title, 0, false, object : EventCallback {
            override fun callback(type: EventType?) {
                if (type === EventType.TOP_VIEW_BACK) {
                    doBack()
                }
            }
        })
    }
}
