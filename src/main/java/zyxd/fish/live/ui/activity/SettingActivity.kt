/*
 * Builds the settings screen: it wires rows to other screens, fetches version info and
 * phone-binding state, and shows that state. initView attaches the activity to a SetPresenter,
 * then starts a version check through a FindPresenter whose result is kept in mInfo for the about
 * screen. start asks the presenter for SettingInfo, and getSettingInfoSuccess stores it in
 * mSettingInfo and paints the phone label. updateSettingStatusSuccess and the BindPhone event
 * change that cached object and repaint through the same method. The bind-phone row reads
 * mSettingInfo, so it opens registration whenever that info has not arrived yet.
 */
package zyxd.fish.live.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View

import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.bean.SettingInfo
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.luck.picture.lib.tools.SPUtils

import kotlinx.android.synthetic.main.activity_setting.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.BindPhone
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.LoginOutManager
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.SetContract
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.mvp.presenter.SetPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil

/**
 * Description:设置界面，退出登录，修改手机号码
 */
class SettingActivity : BaseActivity(), SetContract.View {

    /**
     * Created on first use, so the access in initView both builds and attaches it; replies come
     * back through the SetContract.View methods below.
     */
    private val mPresenter by lazy {
        SetPresenter()
    }

    /**
     * Set only by a successful version check; stays null while the request is pending or after it
     * fails, and then the about screen gets an empty map.
     */
    private var mInfo: VersionInfo? = null
    /**
     * Cached result of getSettingInfo; null until the presenter answers, and changed in place by
     * later status updates before each repaint.
     */
    private var mSettingInfo: SettingInfo? = null

    private val TAG = "SettingActivity"

    override fun attachLayoutRes(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
    }

    override fun initView() {
        // Attach before start() can issue requests, since the presenter reports back through this
        // view.
        mPresenter.attachView(this)

        // Clears any earlier version info, so the about screen gets none until checkUpdate
        // succeeds.
        mInfo = null

        initBackView()

        initRest()          //重置

        initClickListener()

        layout_black_list.setOnClickListener {
            MFGT.gotoRelationActivity(this, 4)
        }

        layout_bind_phone.setOnClickListener {
            // Registration opens when the info is missing or its a field is anything other than 1;
            // with a == 1 the tap does nothing.
            if (mSettingInfo == null || mSettingInfo!!.a != 1) {
                MFGT.gotoRegisterActivity(this, 2)
            }
        }

        Log.i(
            "ActivityLifecycle",
            "languageStatus = " + SPUtils.getInstance().getString("sp_country", "CN")
        )

        // The same version string is sent to the server in checkUpdate.
        aboutUsVersion.text = "当前版本:" + SystemUtil.getAppVer(this)
        // Asynchronous; the update mark and mInfo are set only in its success callback.
        checkUpdate()

        initState()
    }

    private fun initState() {
        initHello()
        initAuth()
        initLocation()
    }

    private fun initAuth() {
    }

    private fun initLocation() {
    }

    private fun initHello() {
        //隐私
        layout_private.setOnClickListener {
            startActivity(Intent(this, PrivateSetActivity::class.java))
        }

    }

    private fun checkUpdate() {
        val appVer = SystemUtil.getAppVer(this)
        // A new FindPresenter is made for each check; the request carries a fixed channel label,
        // app version, user id, package name, device model and OS release.
        FindPresenter().checkVersion(
            this,
            VersionCheck(
                "yidui_vivo",
                appVer,
                CacheData.mUserId,
                packageName,
                Build.MODEL,
                Build.VERSION.RELEASE
            ),
            object : RequestBack() {
                override fun onFail(msg: String?, code: Int, requestCode: Int) {
                    super.onFail(msg, code, requestCode)
                    LogUtil.d("checkVersion fail:$msg")
                }

                override fun onSuccess(
                    t: Any?,
                    msg: String?,
                    code: Int,
                    requestCode: Int
                ) {
                    super.onSuccess(t, msg, code, requestCode)
                    // The cast expects the success payload to be a VersionInfo; any other type
                    // throws ClassCastException here.
                    val info = t as VersionInfo
                    mInfo = info
                    LogUtil.d("版本信息：" + info.toString())
                    // Any non-zero a shows the update mark, for example a = 1 or a = -1; a = 0
                    // leaves it hidden.
                    if (info.a != 0) {
                        aboutUsToast.visibility = View.VISIBLE
                    }
                }

            })
    }


    /**
     * All four values are always sent; type only picks which shared switch is written after
     * success: 1 the hello switch, 2 the auth switch, 3 the location switch, and any other type
     * changes nothing locally.
     */
    private fun updateState(
        type: Int,
        hello: Int,
        auth: Int,
        location: Int,
        richCharLv: Int
    ) {
        FindPresenter().updateSayHello(
            SayHelloInfo(
                CacheData.mUserId,
                hello,
                auth,
                location,
                richCharLv,
                null
            ),
            object : RequestBack() {
                override fun onFail(msg: String?, code: Int, requestCode: Int) {
                    super.onFail(msg, code, requestCode)
                    LogUtil.d("更新失败")
                }

                override fun onSuccess(t: Any?, msg: String?, code: Int, requestCode: Int) {
                    super.onSuccess(t, msg, code, requestCode)

                    // Constants change only after the server accepts, so a failed request leaves
                    // the switches as they were.
                    when (type) {
                        1 -> {
                            Constants.sayHelloSwitch = hello
                            updateHello()
                        }

                        2 -> {
                            Constants.sayHelloAuthSwitch = auth
                            updateAuth()
                        }

                        3 -> {
                            Constants.locationSwitch = location
                            updateLocation()
                        }
                    }

                }
            })
    }

    private fun updateAuth() {
    }

    private fun updateHello() {
    }

    private fun updateLocation() {
    }

    // 初始化标题栏返回按钮
    private fun initBackView() {
        AppUtil.initBackView(this, "设置", 0, true, null)
    }

    // 满足条件时显示重置入口
    private fun initRest() {
        // The reset entry stays hidden unless InitConfig.isLoginOut() returns true.
        if (InitConfig.isLoginOut()) {
            settingResetBt.visibility = View.VISIBLE
            settingResetBt.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppUtils.startActivity(
                        this@SettingActivity,
                        ResetActivity::class.java,
                        false
                    )
                }
            })
        }
    }

    private fun initClickListener() {
        /**
         * 退出登录
         */
        btn_login_out.setOnClickListener {
            LoginOutManager.loginOut(
                this@SettingActivity, 1
            )
        }

        /**
         *  关于应用
         */
        layout_about_app.setOnClickListener {
            // The map stays empty when mInfo is null, for example after a failed version check.
            var map = HashMap<String, Any>()
            mInfo?.let {
                // Keys code, desc and url take fields a, b and c of the version info.
                map["code"] = it.a
                map["desc"] = it.b
                map["url"] = it.c
            }
            AppUtils.startActivity(this, AboutAppActivity::class.java, map, false)
        }

        /**
         * 帮助与反馈
         */
        layout_help_and_feedback.setOnClickListener {
            MFGT.gotoHelpActivity(this)
        }

        /**
         * 黑名单
         */
        layout_black_list.setOnClickListener {
            MFGT.gotoRelationActivity(this, 4)
        }

        /**
         * 手机绑定
         */
        layout_bind_phone.setOnClickListener {
            if (mSettingInfo == null || mSettingInfo!!.a != 1) {
                MFGT.gotoRegisterActivity(this, 2)
            }
        }

        layout_cache.setOnClickListener {
            val intent = Intent()
            // NEW_TASK starts the system settings page in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // On API 9 and above the first branch runs, opening the system app-details page for
            // this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // “应用详情”界面
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // Uri.fromParts gives "package:" followed by the package name, the form the
                // app-details action reads.
                intent.data = Uri.fromParts("package", packageName, null);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                // “应用详情”界面
                intent.action = Intent.ACTION_VIEW
                intent.setClassName(
                    "com.android.settings",
                    "com.android.setting.InstalledAppDetails"
                );
                // 传递包名
                intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
            }
            startActivity(intent)
        }
    }


    override fun start() {
        // 获取绑定手机信息
        val user = User()
        user.userId = CacheData.mUserId
        mPresenter.getSettingInfo(user)
    }

    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        this.mSettingInfo = settingInfo

        // a == 1 shows the bound text in one color; any other value shows the unbound string in
        // another color.
        if (settingInfo.a == 1) {
            tv_phone_status.text = "已绑定"
            tv_phone_status.setTextColor(this.getResources().getColor(R.color.live_text_three))
        } else {
            tv_phone_status.text = this.getString(R.string.tv_no_bind)
            tv_phone_status.setTextColor(this.getResources().getColor(R.color.live_gift_name))
        }
    }

    /**
     * Type 2 sets b and type 4 sets d on the cached info, then repaints; if the info has not
     * loaded yet, nothing happens.
     */
    override fun updateSettingStatusSuccess(type: Int) {
        when (type) {
            2 -> {
                mSettingInfo?.b = 1
                mSettingInfo?.let { getSettingInfoSuccess(it) }
            }
            4 -> {
                mSettingInfo?.d = 1
                mSettingInfo?.let { getSettingInfoSuccess(it) }
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Error display is passed to SettingUtil with both codes and the message.
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    /**
     * Delivered on the main thread because it repaints views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adminUpdate(event: BindPhone) {
        // A BindPhone event sets a to 1 and repaints, so later bind-phone taps do nothing; it has
        // no effect before the info loads.
        mSettingInfo?.a = 1
        mSettingInfo?.let { getSettingInfoSuccess(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
