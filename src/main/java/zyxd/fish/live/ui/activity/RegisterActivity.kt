/*
 * Runs a phone-number screen that either registers a new account or, when started with a
 * register_type other than 1, binds a phone to the current user. Click handlers check the input
 * fields and pass requests to the presenter, which reports back through the contract callbacks. A
 * successful code request starts a 60-second countdown: one runnable reposts itself on a weak
 * handler every second and re-enables the code button at the end. Picking a country comes back
 * through onActivityResult and sets the area prefix that is sent with every phone number.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.callenia.baselibrary.bean.BindAccount
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar

import kotlinx.android.synthetic.main.activity_register.*

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.BindPhone
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.Country
import zyxd.fish.live.mvp.bean.LoginRegister
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.RegisterContract
import zyxd.fish.live.mvp.presenter.RegisterPresenter
import zyxd.fish.live.utils.AppInfo
import zyxd.fish.live.utils.Flyer
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.WeakHandler
import zyxd.fish.live.utils.showToast

import org.greenrobot.eventbus.EventBus

class RegisterActivity : BaseActivity(), RegisterContract.View, WeakHandler.IHandler {
    private val mPresenter by lazy {
        RegisterPresenter()
    }
    /**
     * 1 means registration and any other value means binding; initView sets it from the intent and
     * the next-button handler reads it.
     */
    private var type = 1
    /**
     * Seconds left in the countdown; set back to 60 when it ends so that the next request starts
     * from the full count.
     */
    private var mCurrentNum = 60
    private val TIME: Long = 1000

    private val mHandler = WeakHandler(this)
    /**
     * Each tick shows mCurrentNum - 1 and then decrements it. Example: getTelCodeSuccess shows
     * "60s", and one second later this shows "59s" and leaves 59. When the count is 1, "0s" is
     * replaced at once by the resend text and the button becomes clickable again.
     */
    private val mRefreshRunnable: Runnable = object : Runnable {
        override fun run() {
            tv_time.text = "${mCurrentNum - 1}s"
            if (mCurrentNum == 1) {
                // Removing the callback only clears pending posts; the timer actually stops
                // because this branch does not repost.
                mHandler.removeCallbacks(this)
                mCurrentNum = 60
                layout_code.isClickable = true
                tv_time.text = getString(R.string.send_code_again)
                Log.i("8888", "停止定时器")
            } else {
                mCurrentNum--
                mHandler.postDelayed(this, TIME)
            }
        }
    }

    override fun initView() {
        // Attached before the listeners are set up, so the presenter has a view for any callback
        // they trigger.
        mPresenter.attachView(this)
        tv_login.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_login.paint.isAntiAlias = true
        initListener()
        // The default is 1, so an intent without the extra opens in registration mode.
        type = intent.getIntExtra("register_type", 1)
        // Bind mode adds a navigation bar titled for phone binding and hides the register and
        // login-link views.
        if (type != 1) {
            DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.tv_bind_phone)).builder()
            register_bind.visibility = View.GONE
            tv_login_more_wonderful.visibility = View.GONE
            tv_login.visibility = View.GONE
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_register
    }

    override fun initData() {
    }

    override fun start() {
    }

    /**
     * Only checks that the phone field is non-blank after trimming; used before code requests and
     * in bind mode.
     */
    private fun checkInputPhone(): Boolean {
        //手机号码
        if (TextUtils.isEmpty(et_phone.text.toString().trim())) {
            showToast(this, getString(R.string.tv_please_input_phone))
            return false
        }
        return true
    }

    private fun initListener() {
        //点击直接登录
        tv_login.setOnClickListener {
            finish()
        }
        //获取验证码
        layout_code.setOnClickListener {
            if (checkInputPhone()) {
                val code = Code()
                // The phone is sent as "<area prefix>#<number>", and the number is sent untrimmed
                // even though the check trims it.
                code.b = "${tv_phone_code.text}#${et_phone.text}"
                mPresenter.getTelCode(code)
            }
        }
        btn_next.setOnClickListener {
            if (type == 1) {
                if (checkInputAll()) {
                    val register = LoginRegister()
                    register.c = "${tv_phone_code.text}#${et_phone.text}"
                    register.b = 1
                    register.d = et_pwd.text.toString()
                    register.f = et_code.text.toString()
                    register.l = AppInfo().getLocalVersionName(this)
                    mPresenter.registered(register)
                }
            } else {
                // In bind mode only the phone field is checked before the request goes out with
                // the cached user id.
                if (checkInputPhone()) {
                    mPresenter.bindAccount(
                        BindAccount(
                            CacheData.mUserId,
                            1,
                            "${tv_phone_code.text}#${et_phone.text}",
                            et_code.text.toString(),
                            et_pwd.text.toString(),
                            ""
                        )
                    )
                }
            }
        }
        layout_area.setOnClickListener {
            MFGT.gotoCountrySelectActivity(this, 1002)
        }
        tv_phone_code.setOnClickListener {
            MFGT.gotoCountrySelectActivity(this, 1002)
        }
    }

    /**
     * The checks run in this order and stop at the first failure, so only one toast appears. The
     * password is not trimmed, so spaces count toward its length: 5 characters fail, while 6 to 16
     * pass.
     */
    private fun checkInputAll(): Boolean {
        //手机号码
        if (TextUtils.isEmpty(et_phone.text.toString().trim())) {
            showToast(this, getString(R.string.tv_please_input_phone))
            return false
        }

        //验证码
        if (TextUtils.isEmpty(et_code.text.toString().trim())) {
            showToast(this, getString(R.string.tv_input_code))
            return false
        }

        //密码
        if (TextUtils.isEmpty(et_pwd.text.toString())) {
            showToast(this, getString(R.string.tv_input_password))
            return false
        }

        //密码长度小于6或大于16
        if (et_pwd.text.toString().length < 6 || et_pwd.text.toString().length > 16) {
            showToast(this, getString(R.string.pwd_need_six_or_sixten))
            return false
        }
        //重复密码
        if (TextUtils.isEmpty(et_sure_pwd.text.toString())) {
            showToast(this, getString(R.string.tv_input_sure_pwd))
            return false
        }

        //密码
        if (et_pwd.text.toString() != et_sure_pwd.text.toString()) {
            showToast(this, getString(R.string.tv_input_pwd_two))
            return false
        }
        return true
    }

    /**
     * The user fields are stored in CacheData before the IM login because loginIm reads the id,
     * sig, avatar and nick from there. After that the info screen opens and this one closes.
     */
    override fun registeredSuccess(info: User) {
        CacheData.mUserId = info.a
        CacheData.mToken = info.b
        CacheData.mSig = info.c
        CacheData.mAvatar = info.e
        CacheData.mNick = info.d
        CacheData.mSex = info.f
        CacheData.mUserLv = info.h
        CacheData.mUserAvatarLv = info.i
        CacheData.mOssPath = info.j
        info.k
        info.l
        info.m
        ImUtils.loginIm(CacheData.mUserId.toString(), CacheData.mSig, CacheData.mAvatar, CacheData.mNick)
        MFGT.gotoInfoActivity(this)
        Flyer.Statistics(2, null)
        finish()
    }

    /**
     * The code button stays disabled until the countdown finishes; the first tick runs one second
     * after "60s" is shown.
     */
    override fun getTelCodeSuccess() {
        layout_code.isClickable = false
        tv_time.text = "${mCurrentNum}s"
        mHandler.postDelayed(mRefreshRunnable, TIME)
    }

    /**
     * Posts a BindPhone event on the default EventBus for any subscribers, then closes the screen.
     */
    override fun bindPhoneSuccess() {
        EventBus.getDefault().post(BindPhone())
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(
            code,
            msgCode,
            this,
            msg
        )
    }

    /**
     * 消息入口
     */
    override fun handleMsg(msg: Message) {
        Log.i("8888", "6停止定时器")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so the runnable cannot update views after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRefreshRunnable)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The area button and the phone-code label both launch the country picker with request
        // code 1002, so both selections are handled here.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            val country = data?.getSerializableExtra("country_info") as Country
            Log.i("onActivityResult1", "country=${country}")
            tv_country_name.text = country.countryName
            // This prefix becomes the part before '#' in every phone string sent afterwards.
            tv_phone_code.text = country.countryAreaPhone
        }
    }
}
