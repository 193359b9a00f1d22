/*
 * Runs the login entry screen: it sends already-logged-in users on to the home screen or to a
 * LoginManger page, and shows the phone and WeChat login buttons to everyone else. onCreate
 * attaches HomePresenter, sets the layout, registers with EventBus and initialises InitConfig and
 * OpenInstall, then calls initData and initView. The isCheck flag tracks the agreement checkbox,
 * and checkHuaWei reads it to block both login paths until the box is ticked. Accepting the
 * agreement leads to the permission request and then SDK setup. For logged-out users a version
 * check runs, and its result can open the update dialog.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.callenia.baselibrary.bean.ChatUpUserList
import com.callenia.baselibrary.bean.HelloCfgList
import com.callenia.baselibrary.bean.ImSig
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.track.TrackAgent
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Cache
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.open.hule.library.entity.AppUpdate
import com.open.hule.library.utils.UpdateManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.imsdk.utils.IMFunc
import com.tencent.mm.opensdk.modelmsg.SendAuth

import kotlinx.android.synthetic.main.login_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.Close
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.InitSdkPlat
import zyxd.fish.live.manager.LoginBgScroll
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.contract.HomeContract
import zyxd.fish.live.mvp.presenter.HomePresenter
import zyxd.fish.live.mvp.presenter.LoginPresenter
import zyxd.fish.live.openinstall.OpenInstallAgent
import zyxd.fish.live.request.RequestHomeIndexTab
import zyxd.fish.live.ui.view.AgreementDialog
import zyxd.fish.live.utils.AppInfo
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.showToast

/**
 * Implements HomeContract.View, but only getVersionInfoSuccess and startUpdate do any work; every
 * other callback here is empty.
 */
class LoginActivity : MyBaseActivity(), HomeContract.View {
    /**
     * Tracks the agreement checkbox on this screen. Ticking it also stores CacheData.isAgree =
     * true, but unticking clears only this flag, so the stored agreement stays true.
     */
    private var isCheck = false
    /**
     * Set when a verification routine has chosen to take over, so that initView returns before
     * wiring the login UI.
     */
    private var startVerify = false
    private val TAG = "LoginActivity"
    /**
     * Attached in onCreate before getVersionInfo is called, so the presenter's callbacks reach
     * this view.
     */
    private val mPresenter by lazy { HomePresenter() }
    internal val mPresenter2 by lazy { LoginPresenter() }

    private var isOnce = true

    /**
     * Value passed to AppUpdate.forceUpdate; getVersionInfoSuccess sets it to 1 or 0 before
     * calling startUpdate, and path holds the update text shown in the dialog.
     */
    var code = 0
    var path = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The presenter must be attached before any request so results can be delivered; the
        // EventBus registration below is undone in onDestroy.
        mPresenter.attachView(this)
        AppUtils.setTransBg(this)
        setContentView(R.layout.login_layout)
        EventBus.getDefault().register(this)

        Log.d(TAG, TAG + "domestic_ onCreate:yidui_vivo height:" + login_img_bg.height)

        // Runs before initView, whose checks (agreement dialog, permissions, WeChat button) all
        // read InitConfig.
        InitConfig.init(this, CacheData.isLogin)
        OpenInstallAgent.init(this)
        OpenInstallAgent.onCreate(intent)
        // Clears any invite user id left from an earlier launch before OpenInstall data can set a
        // new one.
        CacheData.mInviteUserId = ""

        initData()
        initView()

        //已登录就加载首页数据
        if (CacheData.isLogin) {
            if (!TextUtils.isEmpty(CacheData.account)) {
                LogUtil.d("首页数据：启动加载")
                RequestHomeIndexTab.getInstance().request(CacheData.mUserId, null)
            }
        } else {
            // Sends the local version name, user id, package name, device model and OS release;
            // the reply arrives in getVersionInfoSuccess.
            mPresenter.getVersionInfo(
                VersionCheck(
                    "yidui_vivo", AppInfo().getLocalVersionName(this), CacheData.mUserId,
                    packageName, Build.MODEL, Build.VERSION.RELEASE
                )
            )

        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Forwards intents that reach this existing instance, so OpenInstall also sees them.
        OpenInstallAgent.onNewIntent(intent)
    }

    //初始化数据
    fun initData() {
        // Resets the WeChat login marker each time this screen is created.
        CacheData.wxlogin = 0
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        LogUtil.d(TAG + " onDestroy")
        // Clearing this lets the next instance of the login screen route to verification again.
        Constants.fromMyVerify = false
        OpenInstallAgent.onDestroy()
    }

    //显示基本资料的设置页
    private fun startMyVerify() {
        // Applies only with a non-empty account and either real-name or video verification state
        // not equal to 1. Example: realName 1, video 0, fromMyVerify false, outLoginPage false and
        // baseInfoState 2 lead to LoginManger page 4.
        if (!TextUtils.isEmpty(CacheData.account) && (CacheData.realNameVerifyState != 1 || CacheData.videoVerifyState != 1)) {
            val isOutLoginPage = Cache.getInstance(this)["outLoginPage", false]
            val baseInfoState = AppUtils.getBaseInfoState(this)
            LogUtil.d(TAG, "isOutLoginPage 是否退出登录:$isOutLoginPage 认证状态：$baseInfoState fromMyVerify:${Constants.fromMyVerify}")
            if (!Constants.fromMyVerify && !isOutLoginPage) {
                startVerify = true
                // Marks that verification was started from here, so a later pass through this
                // method skips routing and clears the flag instead.
                Constants.fromMyVerify = true
                if (baseInfoState == 0) {
                    LoginManger.startActivity(this, 0, true)
                } else {
                    LoginManger.startActivity(this, 4, true)
                }
                return
            }
            // Reached when routing was skipped because of a return from verification or a
            // logged-out page; resetting the flag lets the next pass route again.
            Constants.fromMyVerify = false
        }
    }

    //新版基本资料的设置页
    private fun startNewMyVerify() {
        if (!TextUtils.isEmpty(CacheData.account) && CacheData.realNameVerifyState != 1) {

            val baseInfoState = AppUtils.getVerifyBaseState(this)
            LogUtil.d(TAG, "isOutLoginPage 是否退出登录2:${CacheData.newVerifyGirlHeadLocal} 认证状态：$baseInfoState")

            // startVerify is set for any user with mSex 0 here, while page 13 opens only when
            // newVerifyGirlHeadLocal is true.
            if (CacheData.mSex == 0) {
                startVerify = true
                if (CacheData.newVerifyGirlHeadLocal)
                    LoginManger.startActivity(this, 13, true)
                return
            }
        }
    }

    //初始化ui
    fun initView() {

        val intent = intent
        val extras = intent.extras
        // initBase runs first, so the agreement handling and button listeners are set up on every
        // path, including those that finish right away.
        initBase()
        if (CacheData.isLogin && !TextUtils.isEmpty(CacheData.account)) {
            if (null != extras) {
                // With an extKey the user goes to HomeActivity with it under "tuisong". Without
                // one, vivo devices get "vivo" and other devices go to LoginManger page 6.
                val Key = extras.getString("extKey")
                if (Key != null) {
                    Log.e("zdynr", Key)
                    val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                    intent.putExtra("tuisong", Key)
                    startActivity(intent)
                    finish()
                } else {
                    //支持vivo手机
                    if (IMFunc.isBrandVivo()) {
                        val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                        intent.putExtra("tuisong", "vivo")
                        startActivity(intent)
                        finish()
                    } else {
                        LoginManger.startActivity(this, 6, true)
                    }
                }
            } else {
                LoginManger.startActivity(this, 6, true)
            }
            return
        } else {
            LogUtil.d("是否是验证返回来的：" + Constants.fromMyVerify + " 实名认证状态" + CacheData.verifyType)
            // Clears the stored nickname, then picks the verification routine: verifyType 1 uses
            // the new flow and any other value uses the older one.
            Cache.getInstance(this).save("myNickName", "")
            if (CacheData.verifyType == 1) {
                startNewMyVerify()
            } else {
                startMyVerify()
            }
            if (startVerify)
                return
            // Reached by logged-in users with an empty account: any extras send them to
            // HomeActivity with the extKey value, and no extras send them to page 6.
            if (CacheData.isLogin) {
                if (null != extras) {
                    val Key = extras.getString("extKey")   //主要用于推送
                    Log.e("zdynr", Key)
                    val intent2 = Intent(this@LoginActivity, HomeActivity::class.java)
                    intent2.putExtra("tuisong", Key)
                    startActivity(intent2)
                    finish()
                } else {
                    LoginManger.startActivity(this, 6, true)
                }
            }

            initEventCallback()

            // The returning-user card (nickname and round avatar) shows only for a non-zero user
            // id, a non-empty token and loginVerifyState 5; otherwise the plain login buttons
            // show.
            if (CacheData.mUserId == 0.toLong() || CacheData.mToken == null || CacheData.mToken == "" || CacheData.loginVerifyState != 5) {
                login_lin1.visibility = View.GONE
                login_lin2.visibility = View.VISIBLE
            } else {
                login_lin1.visibility = View.VISIBLE
                login_lin2.visibility = View.GONE
                login_name.text = CacheData.mNick
                GlideUtil.loadRoundIv(
                    this@LoginActivity,
                    login_img,
                    CacheData.mAvatar
                )
            }

            login_next.setOnClickListener {
                // checkHuaWei returns true when login is blocked, so page 6 opens only after the
                // agreement check passes.
                if (!checkHuaWei()) {
                    LoginManger.startActivity(this, 6, true)
                }
            }
        }

    }

    //协议
    private fun initBase() {
        // With the agreement dialog turned off in config, permissions are requested at once and
        // checkHuaWei never blocks login.
        if (InitConfig.showAgreeDialog()) {
            if (!CacheData.isAgree) {
                showAgreeDialog()
            } else {
                checkCameraPermission()
                login_check_icon_click.visibility = View.VISIBLE
                // isCheck is false on a fresh instance, so on this path the checkbox starts
                // unticked even though the agreement was stored earlier.
                if (isCheck) {
                    login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
                }
                login_parent.setOnClickListener {
                    when (isCheck) {
                        false -> {
                            isCheck = true
                            CacheData.isAgree = true
                            login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
                        }
                        true -> {
                            isCheck = false
                            login_check_icon_click.setImageResource(R.mipmap.login_uncheck_icon)
                        }
                    }

                }
            }
        } else {
            checkCameraPermission()
        }


        login_user_agreement.setOnClickListener {
            MFGT.gotoWebAgentActivity(this@LoginActivity, 2)
        }
        login_user_private.setOnClickListener {
            MFGT.gotoWebAgentActivity(this@LoginActivity, 1)
        }
        loginByPhone.setOnClickListener {
            initPhoneBt()
        }
        // Shows the pressed overlay on touch down and hides it on touch up; returning false lets
        // the click listener still fire.
        loginByPhone.setOnTouchListener { v, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                phonePress.visibility = View.VISIBLE
            }
            if (ev.action == MotionEvent.ACTION_UP) {
                phonePress.visibility = View.GONE
            }
            false
        }
        loginByWx.setOnClickListener {
            initWeChatBt()
        }
        loginByWx.setOnTouchListener { v, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                wxPress.visibility = View.VISIBLE
            }
            if (ev.action == MotionEvent.ACTION_UP) {
                wxPress.visibility = View.GONE
            }
            false
        }
    }

    /**
     * Wires the same checkbox toggle as initBase, then asks for agreement through AgreementDialog
     * if it has not been given yet.
     */
    private fun showAgreeDialog() {
        login_check_icon_click.visibility = View.VISIBLE
        login_parent.setOnClickListener {
            when (isCheck) {
                false -> {
                    isCheck = true
                    CacheData.isAgree = true
                    login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
                }
                true -> {
                    isCheck = false
                    login_check_icon_click.setImageResource(R.mipmap.login_uncheck_icon)
                }
            }
        }

        if (!CacheData.isAgree) {
            AgreementDialog(this).let { dialog ->
                dialog.show()
                dialog.setCallback(object : AgreementDialog.Callback {
                    // Accepting stores the agreement and ticks the box unless autoCheckAgree is
                    // on, then goes on to the permission request.
                    override fun OnCallback() {
                        dialog.dismiss()
                        CacheData.isAgree = true
                        if (!InitConfig.autoCheckAgree()) {
                            isCheck = true
                            login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
                        }
                        checkCameraPermission()
                    }
                })
            }

        }
        // Covers a stored agreement; when the dialog was just shown this is still false, and the
        // dialog callback does the same work later.
        if (CacheData.isAgree) {
            checkCameraPermission()
            isCheck = true
            login_check_icon_click.setImageResource(R.mipmap.login_check_icon)
        }
    }

    /**
     * Returns true and shows a toast when the agreement dialog is on and the box is unticked; each
     * login entry point returns early on true.
     */
    internal fun checkHuaWei(): Boolean {
        if (InitConfig.showAgreeDialog() && !isCheck) {
            AppUtil.showToast(this, "请先勾选同意隐私协议")
            return true
        }
        return false
    }

    private fun initEventCallback() {
        // Events raised through LoginManger reach the same handlers as this screen's buttons;
        // other event types are ignored.
        LoginManger.setEventCallback { type ->
            when (type) {
                EventType.LOGIN_BY_PHONE -> initPhoneBt()
                EventType.LOGIN_BY_WE_CHAT -> initWeChatBt()
                EventType.PRIVACY_POLICY ->
                    MFGT.gotoWebAgentActivity(this, 1)
                EventType.USER_PROTOCOL ->
                    MFGT.gotoWebAgentActivity(this, 2)
                else -> {
                }
            }
        }
    }

    private fun initWeChatBt() {
        if (checkHuaWei()) {
            return
        }
        // Checks for the WeChat app first, then waits for InitConfig.isInit: code 1 starts the
        // authorisation and any other code shows a network error toast.
        if (!App.mWxApi.isWXAppInstalled) {
            showToast("您还未安装微信客户端！")

        } else {
            val callback = object : MsgCallback {
                override fun onUpdate(code: Int) {
                    if (code == 1) {
                        loginByWechat()
                    } else {
                        AppUtil.showToast(this@LoginActivity, "网络异常，请稍后重试！")
                    }
                }
            }
            InitConfig.isInit(this, callback)
        }
    }

    private fun loginByWechat() {
        // Only sends the authorisation request to WeChat; nothing in this class reads the reply.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        App.mWxApi.sendReq(req)
    }

    private fun initPhoneBt() {
        if (checkHuaWei()) {
            return
        }
        // Code 1 from InitConfig.isInit opens LoginManger page 7 with false; any other code shows
        // the network error toast.
        val callback = object : MsgCallback {
            override fun onUpdate(code: Int) {
                if (code == 1) {
                    LoginManger.startActivity(this@LoginActivity, 7, false)
                } else {
                    AppUtil.showToast(this@LoginActivity, "网络异常，请稍后重试！")
                }
            }
        }
        InitConfig.isInit(this, callback)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)


    }

    /**
     * A Close event posted on EventBus finishes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCurrentView(event: Close) {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        LogUtil.d("退出应用")
    }

    private fun checkCameraPermission() {
        // With isChangeOnePermission on, the prompt appears once: checkCameraPermissionNew sets
        // permissionLoginStatus, so later calls go straight to initSdkData. With it off, the
        // prompt appears every time.
        if (InitConfig.isChangeOnePermission()) {
            if (!CacheData.permissionLoginStatus) {
                checkCameraPermissionNew()
            } else {
                initSdkData()
            }
        } else {
            checkCameraPermissionNew()
        }
    }

    private fun checkCameraPermissionNew() {
        CacheData.permissionLoginStatus = true
        LogUtil.logLogic("LoginActivity申请权限")
        // requestEachCombined emits one combined result, and every branch calls initSdkData, so
        // SDK setup goes ahead whether or not the permissions were granted.
        RxPermissions(this).requestEachCombined(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
            .subscribe { permission ->
                if (permission.granted) {
                    initSdkData()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // The denial toast appears only when isChangeOnePermission is off.
                    if (!InitConfig.isChangeOnePermission()) {
                        showToast("为了更好的体验，请打开此权限")
                    }
                    initSdkData()
                } else {
                    if (!InitConfig.isChangeOnePermission()) {
                        showToast("为了更好的体验，请打开此权限")
                    }
                    initSdkData()
                }
            }
    }

    private fun initSdkData() {
        //初始化第三方SDK
        InitSdkPlat.init(this)
        // The TrackAgent setup is skipped when isNewUploadRecharge is on; InitSdkPlat runs either
        // way.
        if (!InitConfig.isNewUploadRecharge()) {
            TrackAgent.init(application, InitConfig.getReYunAppId(), "yidui_vivo")
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so changes to the WeChat button or customer-entry config show up
        // when the user returns to this screen.
        initWxBt()
        initCustomer()

        // Paired with LoginBgScroll.stop in onPause, so the background scrolls only while the
        // screen is in the foreground.
        LoginBgScroll.start(scroll_layout)
    }

    override fun onPause() {
        super.onPause()
        LoginBgScroll.stop()
    }


    override fun getVersionInfoSuccess(versionInfo: VersionInfo) {

        LogUtil.d("版本更新xx:" + versionInfo.toString())
        // An a of 0 skips the update. Otherwise b becomes the update text and c is used as the
        // download URL. Example: a = 2 sets code to 1, which is passed to forceUpdate; any other
        // non-zero a passes 0.
        if (versionInfo.a != 0) {
            path = versionInfo.b
            if (versionInfo.a == 2) {
                code = 1
                startUpdate(versionInfo.c)
            } else {
                code = 0
                startUpdate(versionInfo.c)
            }
        }
    }

    override fun startUpdate(url: String) {
        // An empty URL is ignored; otherwise a non-silent update is built with the custom
        // dialog_update layout.
        if (!TextUtils.isEmpty(url)) {
            val build = AppUpdate.Builder()
                .newVersionUrl(url)
                .isSilentMode(false)
                .updateInfo(path)
                .updateResourceId(R.layout.dialog_update)
                .forceUpdate(code)
                .build()
            UpdateManager().startUpdate(this, build)
        }

    }


    private fun initWxBt() {
        // Re-evaluated on each resume from InitConfig.hideWxLogin.
        if (InitConfig.hideWxLogin()) {
            loginWxParent.visibility = View.GONE
        } else {
            loginWxParent.visibility = View.VISIBLE
        }
    }

    private fun initCustomer() {
        // When the config is off, this method leaves the customer entry as it is rather than
        // hiding it.
        if (InitConfig.showCustomerInLogin()) {
            loginCustomerParent.visibility = View.VISIBLE
            loginCustomer.setOnClickListener {
                AppUtil.startCustomerWeb(this)
            }
        }
    }

    companion object {
        /**
         * Inside the class body, the instance property TAG shadows this constant, so the class's
         * own log calls use "LoginActivity".
         */
        private const val TAG = "GoogleActivity"
        private const val RC_SIGN_IN = 9001


    }

    /**
     * The remaining HomeContract.View callbacks are empty; because showError does nothing, a
     * failed version check shows the user no message.
     */
    override fun getImSigSuccess(imSig: ImSig) {
    }

    override fun getImSigSuccess2(imSig: ImSig) {
    }

    override fun getbannerListSuccess(
        banner: bannerList,
        code: Int
    ) {
    }

    override fun getrefreshHelloSuccess(te: refreshHello) {
    }

    override fun getHelloCfgSuccess(te: HelloCfgList) {
    }

    override fun getHelloCfgV2Success(te: HelloCfgList) {
    }

    override fun getQuickAccostUserSuccess(te: QuickAccostUserResult) {
    }

    override fun getChatUpListSuccess(test: ChatUpUserList) {
    }

    override fun getChatUpListSuccess2(test: ChatUpUserList) {
    }

    override fun sendChatUpListV2Success(test: refreshHello) {
    }

    override fun getVideoEffectCfgSuccess(test: HelloCfgList) {
    }

    override fun getrefreshVideoEffectSuccess(test: refreshHello) {
    }

    override fun getlikeDynamicSuccess(test: refreshHello) {
    }

    override fun getdynamicPlazaSuccess(test: PersonaDynamicRespondList) {
    }

    override fun followSuccess() {
    }

    override fun getsyncUserStartAppSuccess(test: refreshHello) {
    }

    override fun sendChatUpListSuccess(test: refreshHello) {
    }

    override fun uploadHeartFail() {}
    override fun uploadHeartSuccess(ts: Int, isBackFrontDeskEvent: Boolean) {}
    override fun getVersionInfoSuccess2(versionInfo: VersionInfo) {}

    override fun hideLoading() {
    }

    override fun showError(
        code: Int,
        msgCode: Int,
        msg: String
    ) {
    }

    override fun showLoading() {
    }


}
