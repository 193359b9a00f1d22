package zyxd.fish.live.ui.activity

import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.utils.AppUtils
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.rtmp.ui.TXCloudVideoView
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.ui.video.MyTxCloudView
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SoftKeyBoardListener
import zyxd.fish.live.utils.showToast

class AnswerActivity : BaseActivity(), AcceptContract.View,
    ChatEndContract.View,
    ChatContract.View, GiftClickCallBack {
    internal var callType: Int = 0
    private var isFrontCamera: Boolean = false
    private var isvideo: Boolean = false
    internal lateinit var userId: String
    internal var mFloatingLayout: View? = null
    private lateinit var userNick: String
    private var isclosevideo = false
    private val onSoftKeyBoardChangeListener = object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
        override fun keyBoardShow(height: Int) {

        }

        override fun keyBoardHide(height: Int) {

        }
    }

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        mPresenter.attachView(this)
        mPresenter2.attachView(this)
        mPresenter3.attachView(this)

        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener)
        findViewById<TextView>(R.id.tv_nick).text = userNick
        findViewById<TextView>(R.id.tv_nick2).text = userNick
        findViewById<ImageView>(R.id.call_closePreview).setOnClickListener {
            if (isclosevideo) {
                ImUtils.sendC2CMsg2("dksxt", userId.toString())
                findViewById<TextView>(R.id.call_closePreview_text).text = "关闭摄像头"
                findViewById<ImageView>(R.id.call_closePreview)
                    .setImageResource(R.mipmap.close_video_ic1)
                App.sCall()
                    .openCamera(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))
                isclosevideo = false
                findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(0)
            } else {
                ImUtils.sendC2CMsg2("gbsxt", userId.toString())
                App.sCall().closeCamera()
                findViewById<MyTxCloudView>(R.id.myvideo)
                    .setBackgroundResource(R.mipmap.video_close_bg)
                findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"
                findViewById<ImageView>(R.id.call_closePreview)
                    .setImageResource(R.mipmap.close_video_ic2)
                isclosevideo = true
            }
        }
        findViewById<LinearLayout>(R.id.btn_face).setOnClickListener {
            isclosevideo = true
            acceptCall2()
        }
        findViewById<LinearLayout>(R.id.btn_accept2).setOnClickListener(
            AnswerActivityInitViewClosure3(
                this
            )
        )
        findViewById<LinearLayout>(R.id.btn_accept).setOnClickListener(
            AnswerActivityInitViewClosure4(
                this
            )
        )
        findViewById<LinearLayout>(R.id.btn_reject).setOnClickListener {
            if (AppUtils.updateViewTime(2000)) {
                actionReject()
            }
        }
        findViewById<LinearLayout>(R.id.btn_reject2).setOnClickListener {
            if (AppUtils.updateViewTime(2000)) {
                actionReject()
            }
        }
        if (mPlayer != null) {
            mPlayer?.isLooping = true
            mPlayer?.start()
        }

        findViewById<ImageView>(R.id.call_xfk_ic).setOnClickListener {
            if (!this@AnswerActivity.requestOverlayPermission()) {
                CacheData.setIswindow(true)
                if (callType == 2 || callType == 4) {
                    if (null != mFloatingLayout) {
                        mFloatingLayout?.visibility = View.VISIBLE
                        App.sCall()
                            .startRemoteView(
                                userId.toString(),
                                mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)
                            )
                        val chatInfo = ChatInfo()
                        chatInfo.type = TIMConversationType.C2C
                        chatInfo.id = userId.toString()
                        chatInfo.chatName = userId
                        MFGT.gotoHomeActivity(this@AnswerActivity)
                    } else {
                        showFloatingWindowView(this@AnswerActivity, window.decorView.rootView)
                        val chatInfo = ChatInfo()
                        chatInfo.type = TIMConversationType.C2C
                        chatInfo.id = userId.toString()
                        chatInfo.chatName = userNick
                        MFGT.gotoHomeActivity(this@AnswerActivity)
                    }
                } else {
                    showFloatingWindowView(this@AnswerActivity, window.decorView.rootView)
                    MFGT.gotoHomeActivity(this@AnswerActivity)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_close_live).setOnClickListener {
            mDialogHelper.showCloseOneToOneRoom(
                this@AnswerActivity,
                "缘分不易，确定要挂断吗？",
                "留下",
                "去意已决",
                this@AnswerActivity
            )
        }
        findViewById<ImageView>(R.id.iv_close_live2).setOnClickListener {
            mDialogHelper.showCloseOneToOneRoom(
                this@AnswerActivity,
                "缘分不易，确定要挂断吗？",
                "留下",
                "去意已决",
                this@AnswerActivity
            )
        }
        // Shared toggle: hands-free for voice calls, camera side for video calls
        var hfType = true
        findViewById<ImageView>(R.id.call_startPreview).setOnClickListener {
            if (callType == 1 || callType == 3) {
                if (hfType) {
                    hfType = false
                    App.sCall().setHandsFree(hfType)
                    findViewById<ImageView>(R.id.call_startPreview)
                        .setImageResource(R.mipmap.sound_hf2)
                    showToast(this@AnswerActivity, "声音将从听筒播放")
                } else {
                    hfType = true
                    App.sCall().setHandsFree(hfType)
                    findViewById<ImageView>(R.id.call_startPreview)
                        .setImageResource(R.mipmap.sound_hf)
                    showToast(this@AnswerActivity, "声音将从扬声器播放")
                }
            } else {
                //前后置摄像头切换
                if (hfType) {
                    hfType = false
                    App.sCall().switchCamera(hfType)
                } else {
                    hfType = true
                    App.sCall().switchCamera(hfType)
                }
            }
        }
        findViewById<ImageView>(R.id.call_startPreview2).setOnClickListener {
            if (callType == 1 || callType == 3) {
                if (hfType) {
                    hfType = false
                    App.sCall().setHandsFree(hfType)
                    findViewById<ImageView>(R.id.call_startPreview2)
                        .setImageResource(R.mipmap.sound_hf2)
                    showToast(this@AnswerActivity, "声音将从听筒播放")
                } else {
                    hfType = true
                    App.sCall().setHandsFree(hfType)
                    findViewById<ImageView>(R.id.call_startPreview2)
                        .setImageResource(R.mipmap.sound_hf)
                    showToast(this@AnswerActivity, "声音将从扬声器播放")
                }
            } else {
                //前后置摄像头切换
                if (hfType) {
                    hfType = false
                    App.sCall().switchCamera(hfType)
                } else {
                    hfType = true
                    App.sCall().switchCamera(hfType)
                }
            }
        }
    }

    private fun actionReject() {
        if (callType == 3 || callType == 1)
            callType = 1
        else
            callType = 2

        if (isvideo) {
            Log.e(
                "getVideoEffectCfg",
                "跳转充值3333"
            )
        } else {
            mPresenter2.getrejectCall(
                VideoCall(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    callType,
                    ""
                )
            )
            if (callType == 3 || callType == 4) {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId, AppUtils.toLong(userId),
                        callType,
                        CacheData.order_matchid
                    )
                )
            } else {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        callType,
                        ""
                    )
                )
            }
            App.sCall().reject()
        }
        mPlayer?.release()
        mEndPlayer?.start()
        CacheData.setIsanswer(false)
        CacheData.setIswindow(false)
        finish()
    }
}
