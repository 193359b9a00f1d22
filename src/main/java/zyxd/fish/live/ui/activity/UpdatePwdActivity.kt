/*
 * Drives a password-reset screen where the user picks a country dial code, enters a phone number,
 * requests a verification code and submits a new password. Click listeners check the fields, then
 * pass Code or Password objects to the presenter, which answers through the view callbacks. A
 * successful code request starts a handler-driven countdown that disables the send-code layout
 * until it ends, and onDestroy cancels that countdown. The country picker returns through
 * onActivityResult under request code 1003 and fills the dial-code label that prefixes the phone
 * number.
 */
package zyxd.fish.live.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.Country
import zyxd.fish.live.mvp.bean.Password
import zyxd.fish.live.mvp.contract.UpdatePwdContract
import zyxd.fish.live.mvp.presenter.UpdatePwdPresenter
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.WeakHandler
import zyxd.fish.live.utils.showToast

class UpdatePwdActivity : BaseActivity(), UpdatePwdContract.View,WeakHandler.IHandler {
    private val mPresenter by lazy {
        UpdatePwdPresenter()
    }

    /**
     * Seconds left before another code can be requested; it is reset to 60 when the countdown
     * finishes.
     */
    private var mCurrentNum = 60  //验证码剩余时间
    private val TIME = 1 * 1000L

    /**
     * Carries the countdown runnable, which re-posts itself each second, so it must be removed in
     * onDestroy.
     */
    private val mHandler = WeakHandler(this)
    //定时任务
    private val mRefreshRunnable = object : Runnable {
        override fun run() {

            // Shows one less than the counter because getTelCodeSuccess already displayed the full
            // value; starting from 60, the ticks read 59s, 58s and so on down to 0s.
            findViewById<TextView>(R.id.tv_time).text = (mCurrentNum - 1).toString() + "s"

            // At 1 the "0s" just set is replaced by the resend text, the layout becomes clickable
            // again and the counter returns to 60, so a later request starts a fresh 60-second
            // run.
            if (mCurrentNum == 1) {
                mHandler.removeCallbacks(this)
                mCurrentNum = 60
                findViewById<RelativeLayout>(R.id.layout_code).isClickable = true
                findViewById<TextView>(R.id.tv_time).text = getString(R.string.send_code_again)
                Log.i( "8888", "停止定时器")
            } else {
                mCurrentNum--
                mHandler.postDelayed(this, TIME)
            }
        }
    }

    override fun start() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_update_pwd
    }

    override fun initView() {
        // Attached first so the presenter can call the loading, error and success methods that the
        // listeners below trigger.
        mPresenter.attachView(this)
        DefaultNavigationBar.Builder(this).setTitle(getString(R.string.tv_no_remember_pwd)).builder()
        findViewById<Button>(R.id.btn_finish).setOnClickListener {
            Log.i( "修改密码", checkInputAll().toString())
            if (checkInputAll()) {
                val password = Password()
                // Dial code and number are joined with "#": "+1" and "5550100" give "+1#5550100".
                password.b = findViewById<TextView>(R.id.tv_phone_code).text.toString() + "#" + findViewById<EditText>(R.id.et_phone).text.toString()
                password.c = findViewById<EditText>(R.id.et_code).text.toString()
                password.d = findViewById<EditText>(R.id.et_new_pwd).text.toString()
                mPresenter.updatePwd(password)
            }
        }

        //发送验证码
        findViewById<RelativeLayout>(R.id.layout_code).setOnClickListener {
            // Only the phone number is checked before a code is requested, and it is joined with
            // the dial code the same way as on submit.
            if (checkInputPhone()) {
                val code = Code()
                code.b = findViewById<TextView>(R.id.tv_phone_code).text.toString() + "#" + findViewById<EditText>(R.id.et_phone).text.toString()
                mPresenter.getTelCode(code)
            }
        }

        // The area row and the dial-code label open the same picker with request code 1003, which
        // onActivityResult matches.
        findViewById<LinearLayout>(R.id.layout_area).setOnClickListener {
            MFGT.gotoCountrySelectActivity(this@UpdatePwdActivity, 1003)
        }

        findViewById<TextView>(R.id.tv_phone_code).setOnClickListener {
            MFGT.gotoCountrySelectActivity(this@UpdatePwdActivity, 1003)
        }
    }

    //校验输入
    private fun checkInputAll(): Boolean {

        // Phone and code are trimmed before the emptiness check, but the password is not, so
        // spaces count toward its length.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim())) {
            this@UpdatePwdActivity.showToast(getString(R.string.tv_please_input_phone))
            return false
        }

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_code).text.toString().trim())) {
            this@UpdatePwdActivity.showToast(getString(R.string.tv_input_code))
            return false
        }

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_new_pwd).text.toString())) {
            this@UpdatePwdActivity.showToast(getString(R.string.tv_input_password))
            return false
        }

        // Accepts 6 to 16 characters inclusive; each check shows its own toast and the method
        // stops at the first failure.
        if (findViewById<EditText>(R.id.et_new_pwd).text.toString().length < 6
                || findViewById<EditText>(R.id.et_new_pwd).text.toString().length > 16) {
            this@UpdatePwdActivity.showToast(getString(R.string.pwd_need_six_or_sixten))
            return false
        }
        return true
    }

    //校验手机号
    private fun checkInputPhone(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim())) {
            this@UpdatePwdActivity.showToast(getString(R.string.tv_please_input_phone))
            return false
        }
        return true
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun updatePwdSuccess() {
        this@UpdatePwdActivity.showToast(getString(R.string.tv_edit_pwd_success))
        finish()
    }

    override fun getTelCodeSuccess() {
        // Disabling the layout blocks repeated requests while the countdown runs; the first tick
        // comes one second later.
        findViewById<RelativeLayout>(R.id.layout_code).isClickable = false
        findViewById<TextView>(R.id.tv_time).text = mCurrentNum.toString() + "s"
        mHandler.postDelayed(mRefreshRunnable, TIME)
    }
    override fun initData() {

    }
    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so the runnable stops updating views once the activity is destroyed.
        mHandler.removeCallbacks(mRefreshRunnable)
    }

    override fun handleMsg(msg: Message) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed pick under 1003 updates the labels; a cancelled picker leaves them
        // unchanged.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {//国家区号选择
            // The result must carry a Country under "country_info", since the cast expects a
            // non-null value.
            val countryInfo = data?.getSerializableExtra("country_info") as Country
            Log.i( "onActivityResult1", "country=$countryInfo")
            findViewById<TextView>(R.id.tv_country_name).text = countryInfo.countryName
            findViewById<TextView>(R.id.tv_phone_code).text = countryInfo.countryAreaPhone
        }
    }
}
