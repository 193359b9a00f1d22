package zyxd.fish.live.ui.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.RewardLayout
import com.callenia.baselibrary.widget.SendGiftBean
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.rtmp.ui.TXCloudVideoView
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MsgAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.laidian
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

class AnswerActivity : BaseActivity(), AcceptContract.View, ChatEndContract.View, ChatContract.View,
    GiftClickCallBack {
    var second: Int = 0
    lateinit var userId: String
    @JvmField
    var callType: Int = 0
    var JPvideo_time: Int = 0
    private lateinit var messageData: MutableList<MessageBean>
    private var messageAdapter: MsgAdapter? = null
    val timer: CountDownTimer
    var mParams: WindowManager.LayoutParams? = null
    private var aaWindowManager: WindowManager? = null
    var mFloatingLayout: View? = null

    override fun getsendImMessageSuccess(userVideoInfo: LiveAct) {
        showToast(this@AnswerActivity, "扣费成功")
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
        when (code) {
            99 -> {
            }

            6 -> {
                if (msg.contains("单个")) {
                    val style = SpannableString(msg)
                    val colorSpan = ForegroundColorSpan(0xFF0000)
                    style.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    style.setSpan(colorSpan, 3, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    getMDialogHelper().showgiftgoldDialog(
                        this@AnswerActivity,
                        style.toString(),
                        "好的",
                        object : LiveRoomListener {
                            override fun openLiveRed() {
                                getMDialogHelper().dialog?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }
                        })
                } else {
                    getMDialogHelper().showgiftgoldDialog(this@AnswerActivity, msg, "好的",
                        object : LiveRoomListener {
                            override fun openLiveRed() {
                                getMDialogHelper().dialog?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }
                        })
                }
            }

            else -> {
                SettingUtil.dealWithError(code, msgCode, this@AnswerActivity, msg)
            }
        }

    }

    /**
     * 请求网络失败
     */
    override fun showError2(code: Int, msg: String) {
        Log.e("notifyAccept", code.toString())
        when (code) {
            5 -> {
                actionReject()
            }

            1 -> {
                actionReject()
            }

            6 -> {
                if (msg.contains("单个")) {
                    val style = SpannableString(msg)
                    val colorSpan = ForegroundColorSpan(0xFF0000)
                    style.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    style.setSpan(colorSpan, 3, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    getMDialogHelper().showgiftgoldDialog(
                        this@AnswerActivity,
                        style.toString(),
                        "好的",
                        object : LiveRoomListener {
                            override fun openLiveRed() {
                                getMDialogHelper().dialog?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }
                        })
                } else {
                    getMDialogHelper().showgiftgoldDialog(this@AnswerActivity, msg, "好的",
                        object : LiveRoomListener {
                            override fun openLiveRed() {
                                getMDialogHelper().dialog?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }
                        })
                }
            }
        }



        showToast(this@AnswerActivity, msg)
    }

    /**
     * 接收礼物消息成功
     */
    private fun receiveGiftMsgSuccess(giftItem: SendGiftBean) {
        Log.e("answergift", "展示礼物" + giftItem.giftImg)
        if (giftItem.giftImg.indexOf(".png") != -1) {
            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        } else {
            loadAnimation(giftItem.giftImg)

            // 动画礼物先播放svga，再以对应的png放入礼物栏
            giftItem.giftImg = giftItem.giftImg.replace("svga", "png")
            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        }
    }

    private fun receiveMsgSuccess(msg: MessageBean) {
        messageData.add(msg)
        if (messageAdapter != null) {
            messageAdapter?.notifyDataSetChanged()
        }
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
    }

    var giftCount = 0
    var giftItem: GiftItem? = null
    override fun clickGift(position: Int, giftItem: GiftItem, giftCount: Int) {
        this.giftCount = giftCount
        this.giftItem = giftItem
        val giftList = ArrayList<String>()
        giftList.add(giftItem.giftId.toString() + ":" + giftCount.toString())
        getMPresenter3().sendGift(
            SendGift(CacheData.mUserId, giftList, AppUtils.toLong(userId), 1)
        )
    }

    /*
    关注成功，刷新当前是否关注状况
     **/
    override fun followSuccess() {
        val iv = findViewById<ImageView>(R.id.iv_follow)
        iv?.let {
            it.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        if (callType == 2 || callType == 4) {
            //视频聊天
            getMDialogHelper().showCloseOneToOneRoom(
                this@AnswerActivity,
                "缘分不易，确定要挂断吗？", "留下", "去意已决", this
            )
        }
    }

    private fun loadAnimation(str: String) {
        try {
            SVGAParser.shareParser().init(this)
            SVGAParser.shareParser().decodeFromURL(URL(str), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    Log.d("##", "## FromNetworkActivity load onComplete")
                    findViewById<SVGAImageView>(R.id.animationView2)
                        .setVideoItem(videoItem)
                    findViewById<SVGAImageView>(R.id.animationView2).loops = 1
                    findViewById<SVGAImageView>(R.id.animationView2).startAnimation()
                }

                override fun onError() {
                }
            })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    private fun screenshot(filePath: String) {
        GlobalScope.launch(block = AnswerActivityScreenshotClosure(this, filePath))
        val view = findViewById<TXCloudVideoView>(R.id.default_other_view)


        if (view.videoView.bitmap  != null){
            Log.e("filepath1","1111111")
        }
    }



    /**
     * 小窗口
     */
    fun showFloatingWindowView(context: Context, view: View) {
        val inflater = LayoutInflater.from(applicationContext)
        if (callType == 2 || callType == 4) {
            mFloatingLayout = inflater.inflate(R.layout.video_ck, null)

            mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)
                ?.visibility = View.VISIBLE

            mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)?.setOnClickListener(
                object :
                    android.view.View.OnClickListener {
                    override fun onClick(view: android.view.View) {
                        CacheData.iswindow = false
                        val aintent = Intent(this@AnswerActivity, AnswerActivity::class.java)
                        startActivity(aintent)
                        mFloatingLayout?.visibility = View.GONE
                        if (callType == 2 || callType == 4) {
                            App.sCall().startRemoteView(
                                userId.toString(),
                                findViewById<TXCloudVideoView>(R.id.default_other_view)
                            )
                        }
                    }
                })

            mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)
                ?.setOnTouchListener(FloatViewMoveListener())

            if (callType == 2 || callType == 4) {
                App.sCall().startRemoteView(
                    userId.toString(),
                    mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)
                )
            }
        } else {
            mFloatingLayout = inflater.inflate(R.layout.sound_ck, null)

            mFloatingLayout?.findViewById<TextView>(R.id.sound_time)?.text =
                getMGiftUtils().formatTime(second)
            mFloatingLayout?.findViewById<LinearLayout>(R.id.sound_call_lin)?.setOnClickListener(
                object :
                    android.view.View.OnClickListener {
                    override fun onClick(view: android.view.View) {
                        CacheData.iswindow = false
                        val aintent = Intent(this@AnswerActivity, AnswerActivity::class.java)
                        startActivity(aintent)
                        mFloatingLayout?.visibility = View.GONE
                    }
                })

            mFloatingLayout?.findViewById<LinearLayout>(R.id.sound_call_lin)
                ?.setOnTouchListener(FloatViewMoveListener())
        }

        aaWindowManager =
            applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = getFloatingParams()
        mParams = params
        aaWindowManager?.addView(mFloatingLayout, params)
    }

    /**
     * 悬浮窗的布局参数
     */
    private fun getFloatingParams(): WindowManager.LayoutParams {
        val mLayoutParams = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY//android8.0及以上版本

        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT

        }

        mLayoutParams.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        mLayoutParams.format = PixelFormat.TRANSLUCENT

        if (callType == 2 || callType == 4) {
            mLayoutParams.width = 300
            mLayoutParams.height = 375
        } else {
            mLayoutParams.width = 240
            mLayoutParams.height = 230
        }
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        return mLayoutParams
    }

    /**
     * 获取悬浮窗权限
     */
    fun requestOverlayPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !Settings.canDrawOverlays(this@AnswerActivity)
        ) {
            //没有悬浮窗权限跳系统权限弹框
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + this@AnswerActivity.getPackageName())
            )
            startActivityForResult(intent, 122)
            return true
        }
        return false
    }

    /**
     * 将APP置前
     */
    fun setTopApp(context: Context) {
        val manager: ActivityManager? =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList: List<ActivityManager.RunningTaskInfo>? = manager?.getRunningTasks(100)
        if (taskList != null) {
            if (!taskList.isEmpty()) {
                for (i in taskList) {
                    if (i.topActivity != null && i.topActivity!!.packageName.equals(context.packageName)) {
                        manager?.moveTaskToFront(i.id, 0)
                        return
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun laidianlins(laidian: laidian) {
        if (CacheData.isanswer) {
            sureExitRoom()
        }else{
            finish()
        }
    }
}
