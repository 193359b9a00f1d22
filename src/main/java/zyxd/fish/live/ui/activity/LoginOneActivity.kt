/*
 * Runs the phone-and-password sign-in screen. initView wires the clicks, and the login button
 * builds a LoginRegister request from the area code, phone and password fields and hands it to
 * LoginPresenter. The presenter answers through the LoginContract.View callbacks, such as
 * loginSuccess, showError and the loading hooks. On success the returned User fields are stored
 * through the base-class setters, the IM login reads them back, and the user mark decides whether
 * the home screen opens before this screen finishes. Country choice round-trips through
 * onActivityResult with request code 1001, and an EventBus Close event also finishes the screen.
 */
package zyxd.fish.live.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.InputType
import android.text.TextUtils
import android.util.Log

import com.callenia.baselibrary.bean.LoginResponse
import com.callenia.baselibrary.bean.VerifyInfo
import com.callenia.baselibrary.utils.LogUtil

import kotlinx.android.synthetic.main.activity_login_one.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.event.Close
import zyxd.fish.live.mvp.bean.Country
import zyxd.fish.live.mvp.bean.LoginRegister
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.LoginContract
import zyxd.fish.live.mvp.presenter.LoginPresenter
import zyxd.fish.live.utils.AppInfo
import zyxd.fish.live.utils.Flyer
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

class LoginOneActivity : BaseActivity(), LoginContract.View {
    /**
     * Password visibility toggle state: 1 means masked and 2 means shown; the login_yan handler
     * flips it together with the input type and the icon.
     */
    var yanpd = 1
    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_one
    }

    /**
     * Created on first use in initView, where this view is attached before any click can trigger a
     * login.
     */
    private val mPresenter: LoginPresenter by lazy {
        LoginPresenter()
    }

    override fun initView() {
        mPresenter.attachView(this)
        tv_register.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        tv_register.paint.isAntiAlias = true//抗锯齿
        initClickListener()
    }

    private fun initClickListener() {
        tv_register.setOnClickListener {
            MFGT.gotoRegisterActivity(this, 1)
        }
        tv_forget.setOnClickListener {
            MFGT.gotoUpdatePwdActivity(this)
        }
        btn_login.setOnClickListener {
            if (checkInput()) {
                val login = LoginRegister()
                login.b = 1
                // Phone is sent as the area code and number joined by '#', so code text "86" and
                // number "13800000000" give "86#13800000000".
                login.c = "${tv_phone_code.getText()}#${et_phone.text}"
                login.d = et_pwd.text.toString()
                login.l = AppInfo().getLocalVersionName(this)
                mPresenter.login(login)

            }
        }
        // Both rows open the same picker with request code 1001, which onActivityResult matches to
        // fill the country name and the area code.
        layout_area.setOnClickListener {
            MFGT.gotoCountrySelectActivity(this, 1001)
        }
        layout_country.setOnClickListener {
            MFGT.gotoCountrySelectActivity(this, 1001)
        }

        login_close.setOnClickListener {
            et_phone.setText("")
        }
        login_yan.setOnClickListener {
            if (yanpd == 1) {
                // The visible-password variation shows the typed text; the else branch restores
                // the masked variation.
                et_pwd.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                yanpd = 2
                login_yan.setImageResource(R.mipmap.login_zhenyan)
            } else {
                et_pwd.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                yanpd = 1
                login_yan.setImageResource(R.mipmap.login_biyan)
            }
        }

        login_back.setOnClickListener {
            finish()
        }
    }

    /**
     * The phone is trimmed, so spaces alone fail, while the password is not trimmed; only
     * emptiness is checked here, not length.
     */
    private fun checkInput(): Boolean {
        if (TextUtils.isEmpty(et_phone.text.trim().toString())) {
            showToast(this, getString(R.string.tv_please_input_phone))
            return false
        }
        if (TextUtils.isEmpty(et_pwd.text.toString())) {
            showToast(this, getString(R.string.tv_input_six_up_pwd))
            return false
        }
        return true
    }

    override fun initData() {

    }

    /**
     * Session fields are stored first because the IM login below reads them back through the
     * getters rather than from info.
     */
    override fun loginSuccess(info: User) {
        setMUserId(info.a)
        setMToken(info.b)
        setMSig(info.c)
        setMAvatar(info.e)
        setMNick(info.d)
        setMSex(info.f)
        setMUserLv(info.h)
        setMUserAvatarLv(info.i)
        setMOssPath(info.j)
        val userMark: Int = info.k
        val realNameState: Int = info.l
        val videoVerifyState: Int = info.m
        // Both verify-state checks only write log lines and do not change navigation.
        checkVideoVerifyState(videoVerifyState)
        checkRealNameVerifyState(realNameState)
        ImUtils.loginIm(getMUserId().toString(), getMSig(), getMAvatar(), getMNick())
        // Only mark 5 opens the home screen; for any other mark the screen still finishes on the
        // next line with nothing opened.
        checkLoginState(userMark)
        finish()
    }

    override fun newloginSuccess(user: LoginResponse) {

    }

    override fun verifyInfoSuccess(info: VerifyInfo) {

    }

    /**
     * 跳转页面判断
     *
     * @param newUserMark 状态
     */
    private fun checkLoginState(newUserMark: Int) {
        //用户状态标志
        when (newUserMark) {
            // Marks 0 to 4 only write a log line; unknown marks do nothing.
            0 -> LogUtil.d("\u5b8c\u5584\u4fe1\u606f")
            1 -> LogUtil.d("\u7ed1\u5b9a\u624b\u673a\u53f7")
            2 -> LogUtil.d("\u8981\u5b9e\u540d\u8ba4\u8bc1")
            3 -> LogUtil.d("\u8981\u89c6\u9891\u8ba4\u8bc1")
            4 -> LogUtil.d("\u8981\u7b49\u7ed3\u679c")
            5 -> {
                MFGT.gotoHomeActivity(this)
                Flyer.Statistics(1, null)
            }
            else -> {
            }
        }
    }


    /**
     * 判断视频认证状态
     *
     * @param videoVerifyState 状态
     */
    private fun checkVideoVerifyState(videoVerifyState: Int) {
        // Values 0, 1 and 2 each log a fixed message; other values are ignored.
        when (videoVerifyState) {
            0 -> LogUtil.d("\u5ba1\u6838\u4e2d")
            1 -> LogUtil.d("\u62d2\u7edd")
            2 -> LogUtil.d("\u901a\u8fc7")
            else -> {
            }
        }
    }

    /**
     * 判断实名认证状态
     *
     * @param realNameVerifyState 状态
     */
    private fun checkRealNameVerifyState(realNameVerifyState: Int) {
        // Same log-only mapping as the video check, applied to the real-name state.
        when (realNameVerifyState) {
            0 -> LogUtil.d("\u5ba1\u6838\u4e2d")
            1 -> LogUtil.d("\u62d2\u7edd")
            2 -> LogUtil.d("\u901a\u8fc7")
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the base-class loading dialog so it is not left showing after the screen is
        // destroyed.
        dialog.hide()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Error codes and message are passed on as received, with this activity as context.
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }


    override fun start() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the country picker is handled; a cancelled pick leaves
        // both fields unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The picker returns a Country under "country_info"; its name and area phone code fill
            // the fields used when the login request is built.
            val country = data?.getSerializableExtra("country_info") as Country
            Log.i("onActivityResult", "country=" + country)
            tv_country_name.text = country.countryName
            tv_phone_code.setText( country.countryAreaPhone)
        }
    }


    /**
     * EventBus calls this on the main thread for each Close event posted while this object is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCurrentView(event: Close) {
        finish()
    }

}
