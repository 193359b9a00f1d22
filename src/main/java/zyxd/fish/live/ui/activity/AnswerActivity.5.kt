package zyxd.fish.live.ui.activity

import android.Manifest
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.callvideoJP
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.RewardLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.rtmp.ui.TXCloudVideoView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.VideoStart
import zyxd.fish.live.event.chat_send
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.showToast

class AnswerActivity : BaseActivity(), AcceptContract.View, ChatEndContract.View, ChatContract.View, GiftClickCallBack {
    var userId: String? = null
    var callType = 0
    var mFloatingLayout: View? = null //悬浮view
    private var aaWindowManager: WindowManager? = null //悬浮窗管理器
	private var isOver = false
    private var thpjpd = false
    private var videomaney = 0
    private var othermaney = 0
    private var isvideo = false
    private val msgListener: TIMMessageListener



    //视频通话倒计时，单位毫秒
    private var JPvideo_time: Int = 0


    private val timer = object : CountDownTimer(JPvideo_time.toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (callType != CacheData.CALLTYPE_8) {
                if (CacheData.iswindow) {
                    mFloatingLayout?.findViewById<TextView>(R.id_2.sound_time)?.setText(DateUtils.formatElapsedTime(millisUntilFinished / 1000))
                } else {
                    if (callType == CacheData.CALLTYPE_7) {
                        findViewById<TXCloudVideoView>(R.id_2.default_other_view).setVisibility(View.GONE)
                        findViewById<TextView>(R.id_2.sound_time1).setText(DateUtils.formatElapsedTime(millisUntilFinished / 1000))
                    } else {
                        findViewById<TextView>(R.id_2.sound_time1).setText(DateUtils.formatElapsedTime(millisUntilFinished / 1000))
                    }
                }
            }
        }


        override fun onFinish() {
            Log.e("calljp", "检查极光" + HomeActivity().toString())
        }
    }

    override fun getcheckVideoCallSuccess(userInfo: callvideoJP) {
        if (userInfo.b) {
            if (CacheData.iswindow) {
                mFloatingLayout?.findViewById<RelativeLayout>(R.id_2.lin_bg2)?.setVisibility(View.GONE)
            }
            findViewById<RelativeLayout>(R.id_2.lin_bg).setVisibility(View.GONE)
            if (userInfo.a > 0) {
                JPvideo_time = userInfo.a * 1000
            }
        } else {
            if (CacheData.iswindow) {
                mFloatingLayout?.findViewById<RelativeLayout>(R.id_2.lin_bg2)?.setVisibility(View.VISIBLE)
            }
            findViewById<RelativeLayout>(R.id_2.lin_bg).setVisibility(View.VISIBLE)
        }
        timer.start()
        Log.e("calljp", "截屏成功" + userInfo.b)
    }

    /**
     * 检查是否获取了所有必需的权限（摄像头、麦克风）
     * 通过使用RxPermissions库来检查权限，并在权限不满足时发出请求
     */
    private fun checkUserPermission() {

        val mRxPermission = RxPermissions(this)// 初始化RxPermissions权限请求器
        mRxPermission.requestEachCombined(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        ).subscribe { permission ->
            // 合并后的CAMERA和RECORD_AUDIO权限授权结果
            if (permission.granted) {
                // 所有必需的权限均被授予，则接听通话
                acceptCall()

            } else if (permission.shouldShowRequestPermissionRationale) {
                // 如果用户拒绝了权限请求但未选择“不再询问”，则显示提示信息
                this@AnswerActivity.showToast(getString(R.string.no_permission))
                actionReject()
            } else {
                // 如果用户拒绝了权限请求并选择了“不再询问”，则显示需要打开权限的提示信息
                this@AnswerActivity.showToast(
                    getString(R.string.please_open_permission_to_setting)
                )
                actionReject()
            }
        }
    }

    /**
     * 注册Event事件，用于获取输入框发送的内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatsend(event: chat_send) {
        mPresenter3.getsendImMessage(
            sendImMessageRequest(
                CacheData.mUserId,
                AppUtils.toLong(userId),
                UUID.randomUUID().toString(),
                findViewById<TextView>(R.id_2.sendInput).text.toString(),
                1
            )
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        hideLoadingDialog()
        Log.e("ReceptionService","answer界面销毁")
        if (CacheData.mSex == 1){
            val type = callType
        }
        isvideo = false
        CacheData.iswindow = false


        CacheData.isanswer = false
        if (aaWindowManager != null&&aaWindowManager!=null) {
            aaWindowManager?.removeView(mFloatingLayout)
        }

        timer.cancel()
        if(mPlayer!=null){
            mPlayer.release()
        }
        if (mEndPlayer != null) {
            mEndPlayer.release()
        }
        findViewById<TXCloudVideoView>(R.id_2.default_other_view).removeVideoView()
        findViewById<TXCloudVideoView>(R.id_2.default_mine_view).removeVideoView()

        TIMManager.getInstance().removeMessageListener(msgListener)
        mSoftManager.hideKeyboard(findViewById<EditText>(R.id_2.etInput))
        mGiftUtils.clearContext()
        mDialogHelper.dismiss()
        mDialogHelper.getDialog()?.hide()
        dialog.hide()

        mTimer.cancel()
        if (findViewById<RewardLayout>(R.id_2.gift_content) != null) {
            findViewById<RewardLayout>(R.id_2.gift_content).onDestroy()
        }

    }

    override fun start() {
        val type =
            when (callType) {
                3, 1 -> {
                    1
                }
                else -> {
                    2
                }
            }
        if (callType == 3 || callType == 4) {
            mPresenter.getCallInfo(
                VideoCall(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    type,
                    CacheData.order_matchid
                )
            )
        } else {
            mPresenter.getCallInfo(
                VideoCall(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    type,
                    ""
                )
            )
        }
    }


    /**
     * 注册Event事件，处理通话状态：拉取画面、对方挂断、请求超时、对方取消、礼物消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnreadNum(event: VideoStart) {
        if(mPlayer!=null){
            mPlayer.release()
        }
        if (!TextUtils.isEmpty(event.userId) && event.isFinish == 0) {//拉取画面
            Log.i("HomeActivityAndAnswer","callType="+callType)
            if (callType == 2 || callType == 4) {
                findViewById<TXCloudVideoView>(R.id_2.default_other_view).visibility =
                    View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id_2.btn_change_camera).visibility = View.GONE
            }
            Log.i("HomeActivity", "拉取画面")
            refreshAcceptView()
        } else if (event.isFinish == 2) {
            if (callType == 2 || callType == 4) {
                if (CacheData.iswindow) {
                    mFloatingLayout?.findViewById<ImageView>(R.id_2.call_hangup_img)?.visibility =
                        View.VISIBLE
                    mFloatingLayout?.findViewById<TextView>(R.id_2.call_hangup_text)?.visibility =
                        View.VISIBLE
                } else {
                    mFloatingLayout?.findViewById<ImageView>(R.id_2.call_hangup_img)?.visibility =
                        View.GONE
                    mFloatingLayout?.findViewById<TextView>(R.id_2.call_hangup_text)?.visibility =
                        View.GONE
                }
            } else {
                if (CacheData.iswindow) {
                    mFloatingLayout?.findViewById<ImageView>(R.id_2.sound_huangup_ic)?.setImageResource(R.mipmap.sound_huangup_ic)
                    mFloatingLayout?.findViewById<TextView>(R.id_2.sound_time)?.text = "通话结束"
                    mFloatingLayout?.findViewById<TextView>(R.id_2.sound_time)?.setTextColor(Color.parseColor("#F81717"))
                }

            }
            if (isOver) return
            LogUtil.d("对方已经挂断电话哦：" + CacheData.mUserId + " " + AppUtils.toLong(userId) + " " + callType)
            if (mEndPlayer != null) {
                mEndPlayer.start()
            }
            isOver = true


            val type = when (callType) {
                3, 1 -> {
                    1
                }
                else -> {
                    2
                }
            }
            if (callType == 3 || callType == 4) {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        type,
                        CacheData.order_matchid
                    )
                )
            } else {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        type,
                        ""
                    )
                )
            }
            if (CacheData.mSex == 1) {
                if(othermaney>CacheData.mUserBalance+videomaney){
                    MFGT.gotoEtcActivity(this)
                    if (CacheData.mSex == 1) {
                        thpjpd = true
                    }
                    CacheData.isanswer = false
                    CacheData.iswindow = false
                    finish()
                }else{
                    showToast("通话结束")
                    if (CacheData.mSex == 1) {
                        thpjpd = true
                    }
                    CacheData.isanswer = false
                    CacheData.iswindow = false
                    finish()
                }
            } else {
                CacheData.isanswer = false
                CacheData.iswindow = false
                showToast("通话结束")
                finish()
            }
        } else if (event.isFinish == 4) {
            if (mEndPlayer != null) {
                mEndPlayer.start()
            }
            showToast("通话请求超时")
            CacheData.isanswer = false
            CacheData.iswindow = false
            finish()
        } else if (event.isFinish == 5) {
            if (mEndPlayer != null) {
                mEndPlayer.start()
            }
            showToast("对方已取消")
            CacheData.isanswer = false
            CacheData.iswindow = false
            finish()
        } else if (event.isFinish == 100) {
            dealGiftMsg(event.userId)
        } else if(event.isFinish == 6){
            findViewById<TXCloudVideoView>(R.id_2.default_other_view).visibility =
                View.GONE
        }
    }


}
