/*
 * Shows the user's verification status page and keeps it current. A MineVerifyView starts from
 * values cached in CacheData. On every onResume the presenter requests fresh status through one of
 * two requests, chosen by CacheData.verifyType. Each success callback copies the response into
 * CacheData and posts a view refresh. Taps in the view arrive in doEvent as integer tags, which
 * either open another screen, open the verification web page or close this page.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.UserAuthInfoRespond
import com.callenia.baselibrary.bean.certifiInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.contract.EtcTwoContract
import zyxd.fish.live.mvp.presenter.EtcTwoPresenter
import zyxd.fish.live.ui.view.BaseView
import zyxd.fish.live.ui.view.MineVerifyView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.web.CommonWeb

class VerifyInAppPage : BaseActivity(), EtcTwoContract.View {
    /**
     * Presenter that performs the status requests and reports back through the EtcTwoContract.View
     * methods implemented here.
     */
    private val mPresenter by lazy {
        EtcTwoPresenter()
    }
    /**
     * Built on first access in initView from the cached values, so the page shows the last known
     * state until a request succeeds and the update methods refresh it.
     */
    private val contentView by lazy {
        MineVerifyView(
            this,
            CacheData.userPhoneNumber,
            CacheData.realNameVerifyRefuse,
            CacheData.videoVerifyRefuse,
            CacheData.realNameVerifyState,
            CacheData.videoVerifyState,
            CacheData.isLogin
        )
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_my_verify_layout
    }

    override fun initData() {

    }

    override fun initView() {
        // Attaching this page lets the presenter deliver the success callbacks below to it.
        mPresenter.attachView(this)
        findViewById<LinearLayout>(R.id.myVerifyContainer)
            .addView(contentView)
        contentView.setCallback(object : BaseView.Callback {
            override fun onCallback(tag: Int) {
                doEvent(tag)
            }
        })
        findViewById<RelativeLayout>(R.id.myVerifyLine).visibility = View.VISIBLE
        initBackView()
    }

    override fun start() {

    }

    /**
     * Maps view tags 0 to 5 onto actions. Tags 0, 1, 2 and 5 open LoginManger screens with
     * different codes and flags, 3 closes the page and 4 opens the web verification page. Any
     * other tag does nothing.
     */
    private fun doEvent(tag: Int) {
        when (tag) {
            0 -> {
                LoginManger.startActivity(
                    this,
                    1,
                    false,
                    false,
                    "VerifyInAppPage"
                )
            }
            1 -> {
                LoginManger.startActivity(
                    this,
                    2,
                    true,
                    false,
                    "VerifyInAppPage"
                )
            }
            2 -> {
                LoginManger.startActivity(
                    this,
                    3,
                    true,
                    false,
                    "VerifyInAppPage"
                )
            }
            3 -> {
                doBack()
            }
            4 -> {
                val map: HashMap<String, Any> = HashMap(1)
                val authUrl = CacheData.authUrl
                // With no cached authUrl the tap is ignored; otherwise the user id is appended as
                // a query parameter, e.g. mUserId 42 gives authUrl followed by ?userId=42.
                if (!TextUtils.isEmpty(authUrl)) {
                    // 真人认证
                    map[CommonWeb.WEB_URL] =
                        authUrl + "?userId=" + CacheData.mUserId
                    AppUtils.startActivity(
                        this,
                        MyRealPersonVerifyWebView::class.java,
                        map,
                        false
                    )
                }
            }
            5 -> {
                LoginManger.startActivity(
                    this,
                    15,
                    false,
                    false,
                    "VerifyInAppPage"
                )
            }
        }
    }

    /**
     * Errors are not shown, so the view keeps whatever values it already displays.
     */
    override fun showError(
        code: Int,
        msgCode: Int,
        msg: String
    ) {
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    private fun doBack() {
        finish()
    }

    /**
     * Runs on every return to the foreground, including after a screen opened by doEvent closes,
     * so the status is requested again each time. A verifyType of 1 uses getUserAuthInfo; any
     * other value uses certifiInfo.
     */
    override fun onResume() {
        super.onResume()
        if (CacheData.verifyType == 1) {
            mPresenter.getUserAuthInfo(H5menuResult(CacheData.mUserId))
        } else {
            mPresenter.certifiInfo(H5menuResult(CacheData.mUserId))
        }
    }

    /**
     * doBack calls finish after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        doBack()
    }

    /**
     * Copies fields a to e into the phone, state and refusal-reason entries of CacheData, then
     * refreshes the view from CacheData in a message posted to ZyBaseAgent.HANDLER rather than
     * inside the callback.
     */
    override fun certifiInfoSuccess(info: certifiInfo) {
        LogUtil.d("旧认证接口请求成功:" + info)
        CacheData.userPhoneNumber = info.a
        CacheData.realNameVerifyState = info.b
        CacheData.videoVerifyState = info.c
        CacheData.realNameVerifyRefuse = info.d
        CacheData.videoVerifyRefuse = info.e
        ZyBaseAgent.HANDLER.post {
            LogUtil.d("更新认证状态")
            contentView.updatePhone(CacheData.userPhoneNumber)
            contentView.updateVideoVerifyState(
                CacheData.videoVerifyRefuse,
                CacheData.videoVerifyState
            )
            contentView.updateRealNameVerifyState(
                CacheData.realNameVerifyRefuse,
                CacheData.realNameVerifyState
            )
        }
    }

    /**
     * Same refresh path as certifiInfoSuccess, mapped from the other response. The real-name
     * refusal reason is set to an empty string, so a reason cached from certifiInfo is cleared.
     * The avatar is stored in CacheData.realName, which this page does not display.
     */
    override fun getUserAuthInfoSuccess(userAuthInfoRespond: UserAuthInfoRespond) {
        LogUtil.d("新认证接口请求成功:" + userAuthInfoRespond)
        CacheData.userPhoneNumber = userAuthInfoRespond.name
        CacheData.realNameVerifyState = userAuthInfoRespond.type
        CacheData.videoVerifyState = userAuthInfoRespond.status
        CacheData.realName = userAuthInfoRespond.avatar
        CacheData.realNameVerifyRefuse = ""
        CacheData.videoVerifyRefuse = userAuthInfoRespond.token
        ZyBaseAgent.HANDLER.post {
            LogUtil.d("更新认证状态")
            contentView.updatePhone(CacheData.userPhoneNumber)
            contentView.updateVideoVerifyState(
                CacheData.videoVerifyRefuse,
                CacheData.videoVerifyState
            )
            contentView.updateRealNameVerifyState(
                CacheData.realNameVerifyRefuse,
                CacheData.realNameVerifyState
            )
        }
    }

    private fun initBackView() {
        // Sets up the title bar; only TOP_VIEW_BACK is acted on and other events are ignored.
        AppUtil.initBackView(this, "我要认证", 0, false,object : EventCallback {
            override fun callback(event: EventType) {
                when (event) {
                    EventType.TOP_VIEW_BACK -> {
                        doBack()
                    }
                    else -> {}
                }
            }
        });

    }
}
