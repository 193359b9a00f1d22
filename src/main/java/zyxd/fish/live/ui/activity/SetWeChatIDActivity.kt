/*
 * Screen for entering and saving a WeChat ID. The save button reads the text field, checks the
 * value with isWeChatID, and sends it through DailyRewardPresenter.setContactDetails. An empty
 * field is sent without checks. When the presenter reports success through
 * setContactDetailsSuccess, the ID is cached. A non-empty ID then shows a disclaimer dialog whose
 * agree button closes the screen, while an empty one only shows a toast.
 */
package zyxd.fish.live.ui.activity

import android.app.Activity
import android.text.TextUtils

import com.callenia.baselibrary.bean.ChangeContactData
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_set_wechat_id.*

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.ui.view.YuJDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.showToast

class SetWeChatIDActivity : BaseActivity(), DailyRewardContract.View {

    private val TAG = "添加微信号"

    /**
     * Holds the text last read from the input field. setContactDetailsSuccess reads it later, so
     * the cached value is whatever the most recent click read.
     */
    private var weChatId = ""

    private val mPresenter by lazy { DailyRewardPresenter()  }
    var mActivity: Activity? = null

    override fun initView() {

        this.mActivity = this

        initBackView()

        initAddWeChatIdView()

    }

    override fun start() {}

    /**
     * 初始化顶部标题栏/返回按钮
     */
    private fun initBackView() {

        AppUtil.initBackView(this, "添加微信号", 0, false, EventCallback { backLastActivity() }  )

    }

    // 初始化输入微信号
    private fun initAddWeChatIdView() {

        // Runs at setup, before the user has typed, so this value is replaced on each save click.
        val wcID = AppUtils.getEditText(et_add_wechat_id)

        weChatId = wcID

        // 输入要添加的微信号码

        LogUtil.d(TAG, "初始化添加微信View $weChatId")

        // 点击添加微信号
        start_save_button.setOnClickListener {

            // The tracking event below fires on every click, even when validation fails and
            // startSaveClick returns early.
            startSaveClick()

            if (CacheData.mSex == 0) {
                AppUtil.trackEvent(this@SetWeChatIDActivity,"click_SaveWevhat_InSetContactDetails_Female")
            } else {
                AppUtil.trackEvent(this@SetWeChatIDActivity,"click_SaveWevhat_InSetContactDetails_Male")
            }

        }

    }

    // 点击保存微信号/判断微信号是否合法
    private fun startSaveClick() {

        val wcID = AppUtils.getEditText(et_add_wechat_id)

        weChatId = wcID

        // An empty field skips validation and is saved as an empty ID. Whitespace-only input is
        // not empty, so it reaches isWeChatID and fails its blank check.
        if (weChatId.isNotEmpty()) {

            val errMsg = isWeChatID(weChatId)

            if (!TextUtils.isEmpty(errMsg)) {
                // 微信号输入不合法-弹出提示
                LogUtil.d(TAG, "检测输入的微信号 $errMsg")
                showToast(errMsg)
                // Stops here so that invalid input never reaches the presenter.
                return
            } else {

                LogUtil.d(TAG, "输入不为空检测微信号---$weChatId")
            }

        }
        LogUtil.d(TAG, "输入为空不检测微信号---$weChatId")

        // 记录用户微信号(允许微信号为空存储)
        mPresenter.setContactDetails(this, ChangeContactData(CacheData.mUserId, weChatId, ""))

    }

    /**
     * 检测输入的微信号是否合法-返回空说明合法
     */
    private fun isWeChatID(wxId: String): String {

        // 微信号不能为空
        if (wxId.isNullOrBlank()) {
            LogUtil.d("点击保存-微信号为空")
            return "微信号不能为空"
        }

        // 微信号不能小于6位
        if (wxId.length < 6) {
            LogUtil.d("点击保存-微信号小于6位")
            return "微信号不能少于6个字符"
        }

        // 微信号不能大于20位
        if (wxId.length > 20) {
            LogUtil.d("点击保存-微信号大于20位")
            return "微信号不能大于20个字符"
        }

        // 微信号要求字母开头、6-20个字母、数字、下划线和减号组成
        val pwd = Pattern.compile("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}+\$")
        val matcher = pwd.matcher(wxId)

        if (!matcher.matches()) {
            LogUtil.d("点击保存-微信号格式不正确-" + matcher.matches() )
            return "微信号格式错误，请重新输入"
        }

        // An empty result means the ID is valid. The caller tests it with TextUtils.isEmpty.
        return ""

    }

    /**
     * 显示微信号免责声明弹窗
     */
    private fun showDisclaimerDialog() {

        // The dialog is not cancelable, so only its two buttons dismiss it. Close leaves this
        // screen open, while agree finishes it.
        val dialog = YuJDialog(this, R.layout.dialog_set_wechat_disclaimer)

        // 关闭按钮
        dialog.setOnClick(R.id.img_add_wechat_id_close, {
            dialog?.dismiss()
        })

        // 点击了阅读并同意
        dialog.setOnClick(R.id.btn_read_and_agree, {

            dialog?.dismiss()

            showToast("微信号提交成功")

            jumpToSetContactInformationPage()

        })

        dialog.setCancelable(false)
        dialog.show()

    }

    // 跳转设置联系方式界面
    private fun jumpToSetContactInformationPage() {

        LogUtil.d(TAG, "跳转设置联系方式页面")

        backLastActivity()

    }

    /**
     * 返回上个页面
     */
    private fun backLastActivity(){
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backLastActivity()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun attachLayoutRes(): Int {

        return R.layout.activity_set_wechat_id

    }

// MVP 功能衔接

    override fun initData() {

        // Attaches this view to the presenter so that it can deliver callbacks such as
        // setContactDetailsSuccess and showError.
        mPresenter.attachView(this)

    }

    /**
     * Callbacks required by DailyRewardContract.View that this screen does not use.
     */
    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {

    }

    override fun applyLastWeekSuperUserSuccess(
        code: Int,
        msg: String
    ) {
    }

    // 添加微信号成功
    override fun setContactDetailsSuccess(code: Int, msg: String) {

        LogUtil.d(TAG, "设置微信号成功存储id-$weChatId")
        // The cached ID is updated only after the presenter reports success, never on the click
        // itself.
        CacheData.setWeChatId = weChatId

        if (weChatId.isNotEmpty()) {
            showDisclaimerDialog()
        } else {
            showToast("保存成功")
        }

        if (CacheData.mSex == 0) {
            AppUtil.trackEvent(this@SetWeChatIDActivity,"click_SuccessSaveWevhat_InSetContactDetails_Female")
        } else {
            AppUtil.trackEvent(this@SetWeChatIDActivity,"click_SuccessSaveWevhat_InSetContactDetails_Male")
        }

    }

    override fun uploadUserAuthDataSuccess(code: Int, msg: String) {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(
        code: Int,
        msgCode: Int,
        msg: String
    ) {
        // Shows the message passed with the error, so a failed save leaves the user on this
        // screen.
        showToast(msg)
    }

}
