/*
 * Drives a phone-number login screen with two flows: requesting an SMS verification code and
 * logging in with that code. The send button starts a 60-second countdown on its label, driven by
 * mRefreshRunnable posted through mHandler, with mCurrentNum as the shared counter. reset() clears
 * any pending post before a new countdown starts and again on destroy. Login checks the phone and
 * code fields, sends them through LoginPresenter, then records the number and login state in
 * CacheData and closes the screen. A posted Close event also finishes the activity.
 */
package zyxd.fish.live.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.callenia.baselibrary.bean.LoginResponse
import com.callenia.baselibrary.utils.AppUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.R.id as ViewIds
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.Close
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.Country
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.RegisterContract
import zyxd.fish.live.mvp.presenter.LoginPresenter
import zyxd.fish.live.mvp.presenter.RegisterPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.WeakHandler
import zyxd.fish.live.utils.showToast

class LoginByPhoneActivity : BaseActivity(), RegisterContract.View, WeakHandler.IHandler,
    View.OnClickListener,
    NetCallback {
    private var isOpen = false
    /**
     * mPresenter runs the login request. mPresenter2 is attached in initView, requests the
     * verification code and reports back through this activity's NetCallback methods.
     */
    private val mPresenter: LoginPresenter by lazy { LoginPresenter() }
    private val mPresenter2: RegisterPresenter by lazy { RegisterPresenter() }

    override fun initData() {
    }

    override fun initView() {
        mPresenter2.attachView(this)
        // Cleared here so initInfo only sees a number that startLogin stored during this screen's
        // own attempt.
        CacheData.loginNumber = ""
        // The last successfully logged-in phone, written by initInfo, is prefilled. The clear icon
        // is shown by hand because the text watcher that normally shows it is only added
        // afterwards, in phoneClear.
        if (CacheData.login_phone != null && CacheData.login_phone != "") {
            findViewById<EditText>(ViewIds.login_phone_input).setText(CacheData.login_phone)
            findViewById<ImageView>(ViewIds.loginPhoneClear).visibility = View.VISIBLE
        }
        initClickView()
        AppUtils.resetUpdateViewTime()
    }

    private fun initClickView() {
        //点击发送验证码
        findViewById<RelativeLayout>(ViewIds.login_send_code).setTag(2)
        findViewById<RelativeLayout>(ViewIds.login_button).setTag(3)
        findViewById<RelativeLayout>(ViewIds.login_send_code).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.login_button).setOnClickListener(this)
        initBackView()
        phoneClear()
        eyesLogic()
    }

    override fun onClick(v: View?) {
        val tag = v?.tag
        when (tag) {
            2 -> {
                // Sending is gated by AppUtils.updateViewTime(60000), which is the same 60 000 ms
                // as the countdown's 60 ticks of 1000 ms.
                if (AppUtils.updateViewTime(60000)) {
                    InitConfig.isInit(this, object : MsgCallback {
                        override fun onUpdate(code: Int) {
                            // Only result code 1 from InitConfig.isInit goes on to request the
                            // code; any other code shows a send-failed toast.
                            if (code == 1) {
                                sendConfirmCode()
                            } else {
                                showToast("验证码发送失败，请重试")
                            }
                        }
                    })
                }
            }
            3 -> {
                startLogin()
            }
        }
    }

    private fun initBackView() {
        // The title-bar back event closes the screen; all other event types are ignored.
        AppUtil.initBackView(this, "手机登录", 0, false, object : EventCallback {
            override fun callback(eventType: EventType?) {
                when (eventType) {
                    EventType.TOP_VIEW_BACK -> {
                        finish()
                    }
                    else -> {}
                }
            }

        })
    }

    private fun eyesLogic() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_phone_login_layout
    }

    private fun phoneClear() {
        findViewById<EditText>(ViewIds.login_phone_input).addTextChangedListener(
            getTextChangeListener(
                0
            )
        )
        findViewById<ImageView>(ViewIds.loginPhoneClear).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<EditText>(ViewIds.login_phone_input).setText("")
                findViewById<EditText>(ViewIds.login_phone_input).requestFocus()
                findViewById<ImageView>(ViewIds.loginPhoneClear).visibility = View.GONE
            }

        })
    }


    /**
     * The type picks the field being watched: 0 is the phone input, 1 is the code input and 2 does
     * nothing. Only type 0 is registered in phoneClear.
     */
    private fun getTextChangeListener(type: Int): TextWatcher {
        return object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when (type) {
                    // Any edit shows the clear icon; afterTextChanged hides it again when the
                    // field ends up empty.
                    0 -> findViewById<ImageView>(ViewIds.loginPhoneClear).visibility = View.VISIBLE
                    2 -> {}
                    // Keeps the cursor at the end of the code text after each change.
                    1 -> findViewById<EditText>(ViewIds.login_code_input).setSelection(
                        s.toString().length
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                when (type) {
                    0 -> {
                        if (TextUtils.isEmpty(s.toString())) {
                            findViewById<ImageView>(ViewIds.loginPhoneClear).visibility = View.GONE
                        }
                    }
                    2 -> {}
                    1 -> {
                        // An empty code shows the send-code button, and a non-empty code swaps it
                        // for eyesContainer.
                        if (TextUtils.isEmpty(s.toString())) {
                            findViewById<LinearLayout>(ViewIds.eyesContainer).visibility =
                                View.GONE
                            findViewById<RelativeLayout>(ViewIds.login_send_code).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(ViewIds.eyesContainer).visibility =
                                View.VISIBLE
                            findViewById<RelativeLayout>(ViewIds.login_send_code).visibility =
                                View.GONE
                        }
                    }
                }

            }

        }
    }

    private fun sendConfirmCode() {
        var phone = AppUtil.getEditText(findViewById<EditText>(ViewIds.login_phone_input))
        // Both rejections call AppUtils.resetUpdateViewTime(), the counterpart of the gate in
        // onClick, before returning.
        if (TextUtils.isEmpty(phone)) {
            AppUtils.resetUpdateViewTime()
            showToast("请输入电话号码")
            return
        }
        // The length is checked on the trimmed text, so a 10-digit number is rejected, but code.b
        // still receives the untrimmed string.
        if (phone.trim().length != 11) {
            AppUtils.resetUpdateViewTime()
            showToast("电话号码格式错误")
            return
        }
        val code = Code()
        code.b = phone
        code.c = "yidui_vivo"
        // The label shows "60s" right away, and the first tick is posted one TIME (1000 ms) later.
        // The button stays unclickable until the runnable re-enables it.
        mCurrentNum = 60
        findViewById<RelativeLayout>(ViewIds.login_send_code).setClickable(false);
        findViewById<TextView>(ViewIds.tvSendCode).setText(mCurrentNum.toString() + "s");
        mPresenter2.setNetCallback(this)
        // Any countdown chain still pending is removed before posting, so only one chain
        // decrements mCurrentNum.
        reset()
        mHandler.postDelayed(mRefreshRunnable, TIME)
        // The request goes out after the countdown has started. Its outcome comes back through
        // onSuccess/onFail via setNetCallback.
        mPresenter2.getTelCode(code)
    }

    //倒计时剩余秒数
    private var mCurrentNum = 60

    //设置时间间隔ms
    private val TIME: Long = 1000

    private val mHandler = WeakHandler(this)

    //每隔TIME刷新一次倒计时
    private val mRefreshRunnable: Runnable = object : Runnable {
        // Each tick shows mCurrentNum - 1 and then decrements. Trace: tick 1 shows 59s (num
        // becomes 59), tick 59 shows 1s (num becomes 1), and tick 60 shows 0s and then stops. The
        // button therefore re-enables 60 s after sending.
        override fun run() { //从60开始变更值，设置当前进度
            findViewById<TextView>(ViewIds.tvSendCode).setText((mCurrentNum - 1).toString() + "s");
            when (mCurrentNum) {
                // On the last tick the "0s" label is immediately replaced by the resend text, and
                // the counter is reset to 60 for the next send.
                1 -> {
                    mCurrentNum = 60
                    mHandler.removeCallbacks(this)
                    findViewById<RelativeLayout>(ViewIds.login_send_code).setClickable(true);
                    findViewById<TextView>(ViewIds.tvSendCode).setText(getString(R.string.send_code_again))
                    Log.i("8888", "停止定时器")
                }
                else -> {
                    --mCurrentNum
                    mHandler.postDelayed(this, TIME)
                }
            }


        }
    }

    override fun bindPhoneSuccess() {

    }

    override fun getTelCodeSuccess() {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    //销毁计时器
    private fun reset() {
        // Removes any queued tick. It is used both before starting a new countdown and on destroy,
        // so no tick touches the views afterwards.
        if (mHandler != null && mRefreshRunnable != null) {
            try {
                mHandler.removeCallbacks(mRefreshRunnable)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun startLogin() {
        var phone = AppUtil.getEditText(findViewById<EditText>(ViewIds.login_phone_input))
        if (TextUtils.isEmpty(phone)) {
            AppUtils.resetUpdateViewTime()
            showToast("请输入电话号码")
            return
        }
        if (phone.trim().length != 11) {
            AppUtils.resetUpdateViewTime()
            showToast("电话号码格式错误")
            return
        }
        // The code is only checked for emptiness, not for length or content.
        var code = AppUtil.getEditText(findViewById<EditText>(ViewIds.login_code_input))
        if (TextUtils.isEmpty(code)) {
            AppUtils.resetUpdateViewTime()
            showToast("请输入验证码")
            return
        }
        // Strips every literal two-character backslash-n sequence from the code.
        code = code.replace("\\n", "")
        // Stored before the request so that initInfo can copy it into account and userPhoneNumber
        // on success.
        CacheData.loginNumber = phone
        val body = AppUtil.getLoginRequest(this,1,phone, code)
        mPresenter.startLogin(this, body, 0, object:RequestBack() {
            override fun onFail(msg: String?, code: Int, flag: Int) {
                super.onFail(msg, code, flag)
                Log.e("newloginSuccess","bbbb"+code.toString())
                // Failure code 2 is silent; every other failure code shows the server message.
                if(code == 2){

                }else{
                    showToast(msg.toString())
                }

            }
            override fun onSuccess(data: Any?, result: String?, code: Int, flag: Int) {
                super.onSuccess(data, result, code, flag)
                Log.e("newloginSuccess","aaaa"+code.toString())
                // The response is cast to LoginResponse and handed to initInfo.
                initInfo(data as LoginResponse)
            }

        })

    }


    /**
     * The login state is built from the phone field and the cached number; nothing from the
     * response bean is read. The tracking event is fired and the screen then finishes.
     */
    private fun initInfo(bean: LoginResponse) {
        CacheData.login_phone = (findViewById<EditText>(ViewIds.login_phone_input)).text.toString()
        CacheData.loginstate = 0
        CacheData.loginType = 1
        CacheData.account = CacheData.loginNumber
        CacheData.userPhoneNumber = CacheData.loginNumber
        AppUtil.trackEvent(this, "click_PhoneBT_inLoginPage")
        finish()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the base dialog and stops the countdown so no tick runs after the activity is
        // gone.
        getDialog().hide()
        reset()
    }

    override fun registeredSuccess(user: User) {
        TODO("Not yet implemented")
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Request 1001 returns a Country under the "country_info" extra, which is only
                    // logged here.
                    var country = data?.getSerializableExtra("country_info") as Country
                    Log.i("onActivityResult", "country=${country}")
                }
            }
            else -> {
            }
        }
    }

    /**
     * This EventBus subscriber runs on the main thread and closes the screen when a Close event is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCurrentView(event: Close) {
        finish()
    }

    override fun handleMsg(msg: Message?) {
        TODO("Not yet implemented")
    }

    /**
     * Returns the app's versionName from PackageManager, or null when the lookup throws
     * NameNotFoundException.
     */
    fun packageName(context: Context): String? {
        val manager = context.packageManager
        var name: String? = null
        try {
            val info = manager.getPackageInfo(context.packageName, 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }

    override fun start() {

    }

    /**
     * Called through NetCallback when the code request succeeds; it only dismisses the loading
     * dialog.
     */
    override fun onSuccess(code: Int, msg: String?) {
        hideLoading()
        hideLoadingDialog()
    }

    /**
     * On a failed code request, the loading dialog is dismissed and the message is shown. The
     * countdown keeps running.
     */
    override fun onFail(code: Int, msg: String?) {

        hideLoading()
        hideLoadingDialog()
        showToast(msg.toString())
    }


    override fun showError(code: Int, msgCode: Int, msg: String) {
    }


}
