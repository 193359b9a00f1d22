package zyxd.fish.live.ui.activity

import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.utils.AppUtils
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.utils.GiftClickCallBack

class AnswerActivity : BaseActivity(), AcceptContract.View, ChatEndContract.View, ChatContract.View,
    GiftClickCallBack {

    private var isvideo = false
    var telephonyManager: TelephonyManager? = null

    var userId: String = ""
    private var userNick: String? = null
    var callType = 0


    override fun initData() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        );
        val enterTime = intent.getLongExtra("enter_time", 0)
        Log.i("AndFid", "enterTime=" + enterTime + ",currentTime=" + System.currentTimeMillis() + ",result=" + (System.currentTimeMillis() - enterTime))
        if (enterTime != 100L && (System.currentTimeMillis() - enterTime) < 1000) {
        }
        var userid = intent.getStringExtra("user_id")
        if (!TextUtils.isEmpty(userid) && userid != null && userid != "") {
            userId = userid.toString()
            if (userId == "") {
                Toast.makeText(this, "对方已取消", Toast.LENGTH_SHORT).show()
                finish()
            }
            if (userId.contains("video_effect")) {
                if (userId.length > 13) {
                    userId = userId.substring(13, userId.length)
                    isvideo = true
                }
                Log.e("getVideoEffectCfgnum", "视频特效userid=" + userId)
            }
        }

        callType = intent.getIntExtra("video_type", 1)
        val userNickExtra = intent.getStringExtra("user_nick")
        if (!TextUtils.isEmpty(userNickExtra) && userNickExtra != null && userNickExtra != "") {
            userNick = userNickExtra.toString()
        }
        Log.e("abcddf", callType.toString() + "")
        if (CacheData.mSex == 0) {

            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_bottom2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
                findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.GONE

        } else {

            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_bottom2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.VISIBLE

        }
        if (callType == 1 || callType == 3) {
            findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_miantilin2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_miantilin1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_closelin1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_closelin2).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.answer_miantilin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_miantilin1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_closelin1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_closelin2).visibility = View.GONE
        }
        mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId, AppUtils.toLong(userId)))
    }

}
