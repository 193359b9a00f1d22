/*
 * Shows the summary screen after a call ends. initData copies the call's ids and type from the
 * launching Intent's extras into fields. start uses those fields to send a disconnect request and
 * a fee request through the presenter. The presenter answers through the ChatEndContract.View
 * methods: getCallFeeSuccess fills the duration and amount views, and showError passes failures to
 * SettingUtil. onNewIntent reloads the extras and calls start again, so a reused activity reports
 * the new call.
 */
package zyxd.fish.live.ui.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.VideoCall
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.mvp.presenter.ChatEndPresenter
import zyxd.fish.live.utils.SettingUtil

class ChatEndActivity : BaseActivity(), ChatEndContract.View {

    private val TAG = "ChatEndActivity"


    private var callRecordId: Long = 0
    private var userType = 0
    private var callType = 0
    private var roomId: Long = 0
    private var isDiscount: Boolean = false
    /**
     * Created on first use; initView attaches this activity to it so its results come back through
     * the View callbacks.
     */
    private val mPresenter: ChatEndPresenter by lazy { ChatEndPresenter() }

    override fun initData() {
        Log.i(TAG, "initData")
        // Each missing extra falls back to 0 or false.
        callRecordId = intent.getLongExtra("call_record_id", 0)
        userType = intent.getIntExtra("user_type", 0)
        callType = intent.getIntExtra("video_type", 0)
        roomId = intent.getLongExtra("room_id", 0)
        isDiscount = intent.getBooleanExtra("is_continue", false)
    }

    override fun initView() {
        mPresenter.attachView(this)

        SettingUtil.setStatusTransparent(window)

        findViewById<Button>(R.id.btn_back).setOnClickListener {
            finish()
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            callRecordId = it.getLongExtra("call_record_id", 0)
            userType = it.getIntExtra("user_type", 0)
            callType = it.getIntExtra("video_type", 0)
            roomId = it.getLongExtra("room_id", 0)
            // Repeats both requests with the values just read.
            start()
        }

    }

    override fun start() {
        // The disconnect request is keyed by roomId with callType, while the fee request uses
        // callRecordId with 0 in that position.
        mPresenter.disconnectCall(VideoCall(CacheData.mUserId, roomId, callType, ""))
        mPresenter.getCallFee(VideoCall(CacheData.mUserId, callRecordId, 0, ""))
    }

    override fun getCallFeeSuccess(priceData: PriceData) {
        // Minutes, rounded up
        if (priceData.minPrice % 60 == 0) {
            findViewById<TextView>(R.id.tv_chat_time).text = (priceData.minPrice / 60).toString()
        } else {
            // For example, minPrice 125 gives 125 / 60 = 2 with remainder 5, so 3 is shown, while
            // 120 shows exactly 2.
            findViewById<TextView>(R.id.tv_chat_time).text =
                (priceData.minPrice / 60 + 1).toString()
        }

        findViewById<TextView>(R.id.tv_use_num).text = priceData.maxPrice.toString()
        // userType 0 gets the consume label and icon, and any other value gets the reward label
        // and diamond icon.
        if (userType == 0) {
            findViewById<TextView>(R.id.tv_use_type).text =
                getString(R.string.tv_consume)
            findViewById<ImageView>(R.id.iv_consume).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_diamond).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_use_type).text =
                getString(R.string.tv_reward)
            findViewById<ImageView>(R.id.iv_consume).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_diamond).visibility = View.VISIBLE
        }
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


    override fun onDestroy() {
        super.onDestroy()
        // Hides the inherited dialog after the base class teardown has run.
        dialog.hide()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_chat_end
    }

}
