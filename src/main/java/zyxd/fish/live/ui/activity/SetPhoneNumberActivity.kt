/*
 * Binds a phone number in two steps. The user first asks RegisterPresenter to send a verification
 * code for the typed number, then submits the number and code through
 * DailyRewardPresenter.setContactDetails. The phoneNumber field is re-read from the input on each
 * send and each submit. The success callback stores that field in CacheData.setPhoneNumber and
 * finishes, and SetContactInformationActivity shows it on resume. Sending disables the send button
 * and starts a one-second countdown on ZyBaseAgent.HANDLER that turns the button back on at the
 * end. initView attaches this activity to both presenters before wiring the buttons, and failures
 * from either path show their message as a toast.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.ChangeContactData
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import org.jetbrains.anko.backgroundResource
import zyxd.fish.live.R
import zyxd.fish.live.R.id as ViewIds
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.contract.RegisterContract
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.mvp.presenter.RegisterPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.showToast

class SetPhoneNumberActivity : BaseActivity(), RegisterContract.View, NetCallback,
    DailyRewardContract.View {
    private val TAG = "设置手机号页"

    /**
     * Created on first use in initView. It requests the code, and sendCode makes it report back
     * through this activity's NetCallback methods.
     */
    private val codePresenter by lazy {
        RegisterPresenter()
    }
    private val mPresenter by lazy {
        DailyRewardPresenter()
    }
    /**
     * Seconds left in the resend countdown. countdown decrements it on each tick and puts it back
     * to 60 when the final tick runs.
     */
    private var allTime = 60
    /**
     * Holds the last number read from the input. setContactDetailsSuccess saves this value, so it
     * has to be the number that was submitted.
     */
    private var phoneNumber = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_phone_verify_layout
    }

    override fun initData() {
    }

    override fun start() {
    }

    override fun initView() {
        codePresenter.attachView(this)
        mPresenter.attachView(this)
        initBackView()
        initPhoneView()
    }

    /**
     * 设置回退的view
     */
    private fun initBackView() {
        AppUtil.initBackView(this, "手机号", 0, false, null)
    }

    /**
     * 初始化手机号view
     */
    private fun initPhoneView() {
        findViewById<EditText>(ViewIds.phoneVerifyNumInput).hint = "请输入手机号"
        findViewById<RelativeLayout>(ViewIds.phoneVerifySubmit).backgroundResource = R.mipmap.real_person_verify_button
        // Read once at setup, before the user has typed anything. sendCode and doSubmit read the
        // field again before using it.
        phoneNumber = AppUtils.getEditText(findViewById<EditText>(ViewIds.phoneVerifyNumInput))
        findViewById<RelativeLayout>(ViewIds.phoneVerifySendCode).setOnClickListener {
            sendCode()
        }
        findViewById<RelativeLayout>(ViewIds.phoneVerifySubmit).setOnClickListener {
            doSubmit()
            // The tracking event fires on every submit tap, including taps where doSubmit returned
            // early because a field was empty.
            if (CacheData.mSex == 0) {
                AppUtil.trackEvent(this, "click_SubmitPhoneNum_InSetContactDetails_Female")
            } else {
                AppUtil.trackEvent(this, "click_SubmitPhoneNum_InSetContactDetails_Male")
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        LogUtil.d(TAG, "发送验证码")
        phoneNumber =
            AppUtils.getEditText(findViewById<EditText>(ViewIds.phoneVerifyNumInput))
        // Only an empty field is rejected here, and no format check is done before the request is
        // sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, "请输入手机号")
            return
        }
        LogUtil.d(TAG, "发送验证码号码：$phoneNumber")
        val code = Code()
        code.b = phoneNumber
        // Disabling the button before the request stops a second tap from starting another
        // countdown and another code request. countdown re-enables it when the wait ends.
        findViewById<RelativeLayout>(ViewIds.phoneVerifySendCode).isClickable = false
        countdown()
        // The callback is set before getTelCode so that this request's onSuccess or onFail results
        // reach this activity.
        codePresenter.setNetCallback(this)
        codePresenter.getTelCode(code)
    }

    /**
     * 提交手机号
     */
    private fun doSubmit() {
        LogUtil.d(TAG, "提交手机号")
        phoneNumber = AppUtils.getEditText(findViewById<EditText>(ViewIds.phoneVerifyNumInput))
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, "请输入手机号")
            return
        }
        val code = AppUtils.getEditText(findViewById<EditText>(ViewIds.phoneVerifyCodeInput))
        if (TextUtils.isEmpty(code)) {
            showToast(this, "验证码不能为空")
            return
        }
        LogUtil.d(TAG, "提交手机号：$phoneNumber")
        // setContactDetailsSuccess below is the success path, and it saves phoneNumber exactly as
        // it was read at the top of this method.
        mPresenter.setContactDetails(
            this,
            ChangeContactData(CacheData.mUserId, phoneNumber, code)
        )
    }

    /**
     * 设置手机号成功
     */
    override fun setContactDetailsSuccess(code: Int, msg: String) {
        LogUtil.d(TAG, "设置手机号成功存储-$phoneNumber")
        showToast(this, "手机号绑定成功")
        CacheData.setPhoneNumber = phoneNumber
        // finish() is called before the tracking event, and the event still uses this activity as
        // its context.
        finish()
        if (CacheData.mSex == 0) {
            AppUtil.trackEvent(this, "click_SuccessPhoneNum_InSetContactDetails_Female")
        } else {
            AppUtil.trackEvent(this, "click_SuccessSubmitPhoneNum_InSetContactDetails_Male")
        }
    }

    /**
     * 计时
     */
    private fun countdown() {
        // The first frame shows the bare number, such as "60". Later ticks add "s".
        findViewById<TextView>(ViewIds.tvPhoneVerifySendCode).text = allTime.toString() + ""
        // Each tick runs 1000 ms after the previous one. Starting from 60, the first tick shows
        // 59s and schedules the next, and so on. The tick that finds allTime at 1 resets it to 60,
        // shows 重新发送, re-enables the button and schedules nothing more, so the whole wait is about
        // 60 seconds.
        ZyBaseAgent.HANDLER.postDelayed(object : Runnable {
            override fun run() {
                if (allTime == 1) {
                    allTime = 60
                    findViewById<TextView>(ViewIds.tvPhoneVerifySendCode).text = "重新发送"
                    findViewById<RelativeLayout>(ViewIds.phoneVerifySendCode).isClickable = true
                    ZyBaseAgent.HANDLER.removeCallbacks { run() }
                } else {
                    allTime--
                    findViewById<TextView>(ViewIds.tvPhoneVerifySendCode).text =
                        allTime.toString() + "s"
                    // The next tick is posted from inside run, so each tick schedules at most one
                    // more.
                    ZyBaseAgent.HANDLER.postDelayed({ run() }, 1000)
                }
            }
        }, 1000)
    }

    /**
     * These contract callbacks are not used by this page and are left empty.
     */
    override fun uploadUserAuthDataSuccess(code: Int, msg: String) {
    }

    override fun getTelCodeSuccess() {
    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
    }

    override fun applyLastWeekSuperUserSuccess(code: Int, msg: String) {
    }

    override fun bindPhoneSuccess() {
    }

    /**
     * Only the dialog is shown here. hideLoading does nothing, so the handlers below also call
     * hideLoadingDialog to close it.
     */
    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
    }

    /**
     * Both error paths close the loading dialog and show the server message. The send button stays
     * disabled until the countdown ends.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, msg)
    }

    override fun onFail(code: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
        showToast(this, msg)
    }

    /**
     * A successful code request only closes the dialog, and the countdown keeps running.
     */
    override fun onSuccess(code: Int, msg: String) {
        hideLoading()
        hideLoadingDialog()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun registeredSuccess(user: User) {
    }
}
