/*
 * Shows a waiting screen while a quick match is requested. initView starts the background music
 * and a 30-second countdown, reads the call type from the intent, and asks the presenter to start
 * a match for the cached user. The presenter answers through the view callbacks. A start success
 * stores the match id and shows a per-minute coin price. A cancel success or a showError closes
 * the screen. The screen also closes when the timer runs out, when the back button is pressed, or
 * when a matcheve event arrives, and onDestroy stops the timer and releases the player.
 */
package zyxd.fish.live.ui.activity

import android.media.MediaPlayer
import android.os.CountDownTimer

import com.callenia.baselibrary.bean.QuickMatchCfg
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.startmatch
import com.callenia.baselibrary.bean.startmatchRequest

import kotlinx.android.synthetic.main.activity_call_match.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.matcheve
import zyxd.fish.live.mvp.contract.matchContract
import zyxd.fish.live.mvp.presenter.matchPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.showToast

class CallMatchActivity : BaseActivity(), matchContract.View {

    /**
     * Built from the raw match_musicbg resource on first access in initView, and released in
     * onDestroy.
     */
    private val mPlayer by lazy {
        MediaPlayer.create(this, R.raw.match_musicbg)
    }

    var content = this;

    override fun attachLayoutRes(): Int {
        return R.layout.activity_call_match
    }

    private val mPresenter: matchPresenter by lazy {
        matchPresenter()
    }

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        mPlayer.start()
        timer.start()
        calltype = intent.getIntExtra("type", 0)
        // Must come after calltype is read, because the request carries it.
        mPresenter.getstartQuickMatch(startmatchRequest(CacheData.mUserId, calltype))
        if (calltype == 1) {
            call_match_title.text = "今日缘分"


        } else {
            call_match_title.text = "今日缘分"
        }
        match_back.setOnClickListener {
            finish()
        }
        call_match_stop.setOnClickListener {
            AppUtil.trackEvent(this, "click_StopMacth")
            // This only sends the cancel request; the screen closes later, in
            // getcancelQuickMatchSuccess or showError.
            mPresenter.getcancelQuickMatch(Test(CacheData.mUserId))
        }
    }

    /**
     *预先定义倒计时30s
     */
    val timer = object : CountDownTimer(30000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        //计时完毕时触发
        override fun onFinish() {
            // Runs 30 s after initView starts the timer unless onDestroy has cancelled it first.
            showToast(this@CallMatchActivity, "啊哦，暂时未能速配到有缘人，稍后再试哦")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        mPlayer.release()

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun followOther(userId: Long) {
    }

    override fun start() {
    }


    override fun getstartQuickMatchSuccess(userInfo: startmatch) {

        // b is kept as the order match id and a is shown as the price, so a = 20 gives "今日缘分
        // 20金币/分钟"; both branches set the same text.
        CacheData.order_matchid = userInfo.b
        if (calltype == 1) {
            call_match_text.text = "今日缘分 " + userInfo.a + "金币/分钟"

        } else {
            call_match_text.text = "今日缘分 " + userInfo.a + "金币/分钟"
        }
    }

    override fun getcancelQuickMatchSuccess(userInfo: refreshHello) {
        // A calltype of 1 gives the voice wording; 0 or any other value gives the video wording.
        if (calltype == 1) {
            showToast(this, "已退出语音速配")
        } else {
            showToast(this, "已退出视频速配")
        }
        finish()
    }

    override fun getuseVideoCoverSuccess(userInfo: refreshHello) {
    }

    override fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) {
    }

    override fun getdelVideoCoverSuccess(userInfo: refreshHello) {
    }

    override fun getuploadVideoCoverSuccess(userInfo: refreshHello) {
    }

    override fun getQuickMatchCfgSuccess(userInfo: QuickMatchCfg) {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // msgCode 5 also opens the screen from MFGT.gotoEtcActivity; every showError finishes this
        // screen, while showError2 only shows a toast.
        if (msgCode == 5) {
            MFGT.gotoEtcActivity(this);
        }
        finish()
        showToast(this, msg)
    }

    override fun showError2(code: Int, msg: String) {
        showToast(this, msg)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun laidianlins (event: matcheve) {
    // Runs on the main thread for every matcheve event delivered here.
    finish()

    }

    override fun sureExitRoom() {
    }

    /**
     * Stays 0 until initView reads the intent extra.
     */
    var calltype = 0


}
