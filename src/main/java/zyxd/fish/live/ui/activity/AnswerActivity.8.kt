package zyxd.fish.live.ui.activity

import android.graphics.Bitmap
import android.graphics.Point
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.RoomSig
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.MyVideoManager
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.ui.view.FixedTextureVideoView
import zyxd.fish.live.utils.CircleOrCardImageView
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImageLoader

class AnswerActivity : BaseActivity(), AcceptContract.View, ChatContract.View, ChatEndContract.View,
    GiftClickCallBack {
    internal var userId: String? = null
    internal var callType: Int = 0
    private var userAvatar: String? = null
    private var mAvatarLv: Int = 0
    private var mLv: Int = 0
    private var userNick: String? = null
    private var callReportTime: Int = 0
    private var isFollow = false
    private var str_roomid: String? = null
    private var giftItem: GiftItem? = null
    private var giftCount: Int = 0
    private var gold: Long = 0
    var othermaney: Int = 0
    var videomaney: Int = 0
    private var keyMap: String? = null
    private var otherLv: Int = 0
    private var otherAvatarLv: Int = 0
    private var mGiftDialog: AlertDialog? = null

    private var messageData = mutableListOf<MessageBean>()



    override fun getCallInfoSuccess(roomSig: RoomSig) {
        str_roomid = roomSig.j
        if (roomSig.k != null && roomSig.k != "") {
            if (callType != 4) {
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.VISIBLE
                // Video is played through the caching proxy
                val proxy = MyVideoManager.getInstance().getProxy(this) ?: return
                val proxyUrl = proxy.getProxyUrl(
                    DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + roomSig.k
                )
                val point = Point()
                windowManager.defaultDisplay.getRealSize(point)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setVideoPath(proxyUrl)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setFixedSize(point.x, point.y)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView)
                    .setOnPreparedListener(AnswerActivityGetCallInfoSuccessClosure)
            }
        } else {
            if (CacheData.mSex == 1 && roomSig.l != null) {
                Thread {
                    try {
                        val bitmap = AtomicReference<Bitmap?>()
                        bitmap.set(getBitmap(roomSig.l))
                        runOnUiThread(AnswerActivityGetCallInfoSuccessClosure2x1x1(this, bitmap))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.start()
            }
            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.GONE
        }
        keyMap = roomSig.a
        mLv = roomSig.b
        mAvatarLv = roomSig.c
        otherLv = roomSig.d
        otherAvatarLv = roomSig.e
        isFollow = roomSig.h
        if (CacheData.mUserId == roomSig.i) {
            findViewById<TextView>(R.id.tv_minute_profit).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
        }
        if (callType != 1 && callType != 3) {
            findViewById<TextView>(R.id.tv_minute_profit).text =
                "视频通话" + roomSig.f + getString(R.string.minute_profit_hint_two)
        } else {
            findViewById<TextView>(R.id.tv_minute_profit).text =
                getString(R.string.minute_profit_hint_one) + roomSig.f + getString(R.string.minute_profit_hint_two)
        }
    }

    override fun getImPageInfoSuccess(userVideoInfo: impageinfo) {
        callReportTime = userVideoInfo.callReportTime
        userNick = userVideoInfo.tName
        userAvatar = userVideoInfo.z
        CacheData.mUserBalance = userVideoInfo.f
        videomaney = userVideoInfo.y.toInt()
        findViewById<TextView>(R.id.tv_nick).text = userVideoInfo.tName
        findViewById<TextView>(R.id.tv_nick2).text = userVideoInfo.tName
        Log.e("userpp", userVideoInfo.p)
        messageData.add(
            MessageBean(
                CacheData.mUserId.toString(),
                "",
                userVideoInfo.p,
                CacheData.mUserLv,
                CacheData.mUserAvatarLv,
                false,
                0,
                false,
                1,
                System.currentTimeMillis()
            )
        )
        if (CacheData.mSex == 0) {
            findViewById<LinearLayout>(R.id.answer_dinwei_lin).visibility = View.VISIBLE
            findViewById<TextView>(R.id.answer_dinwei_text).text = userVideoInfo.l
            findViewById<LinearLayout>(R.id.answer_dinwei_lin2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.answer_dinwei_text2).text = userVideoInfo.l
            findViewById<TextView>(R.id.answer_dinwei_text3).text = userVideoInfo.l
            findViewById<TextView>(R.id.sound_dinwei).text = userVideoInfo.l
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin3).visibility = View.GONE
        }
        Log.e("callaa", userVideoInfo.d.toString())
        Log.e("callaa", userVideoInfo.e.toString())
        if (callType != 1 && callType != 3) {
            findViewById<TextView>(R.id.answer_text_type).text = "邀请你进行视频通话"
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.GONE
            gold = userVideoInfo.e
            findViewById<TextView>(R.id.tv_minute_profit).text = "" + "视频通话" + "" + userVideoInfo.e + getString(R.string.minute_profit_hint_two)
            findViewById<TextView>(R.id.invitedCallType).text = "邀请你进行视频通话"
            othermaney = userVideoInfo.e.toInt()
        } else {
            gold = userVideoInfo.d
            findViewById<TextView>(R.id.answer_text_type).text = "邀请你进行视频通话"
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin3).visibility = View.GONE
            findViewById<TextView>(R.id.tv_minute_profit).text = "" + getString(R.string.minute_profit_hint_one) + userVideoInfo.d + getString(R.string.minute_profit_hint_two)
            findViewById<TextView>(R.id.invitedCallType).text = "邀请你进行语音通话"
            othermaney = userVideoInfo.d.toInt()
        }
        if (CacheData.mSex == 0 ) {
            if(callType==2  || callType==4){
                mDialogHelper.showCallSound3(this)
            }else{
                mDialogHelper.showCallSound2(this)
            }


        }

        if (callType != 1 && callType != 3) {
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.VISIBLE
            ImageLoader.load(this, userAvatar, findViewById<CircleOrCardImageView>(R.id.iv_avatar2))
        } else {
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
            ImageLoader.load(this, userAvatar, findViewById<CircleOrCardImageView>(R.id.iv_avatar))
        }

        if (userVideoInfo.riskTip != null && userVideoInfo.riskTip != "") {
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    userVideoInfo.riskTip,
                    CacheData.mUserLv,
                    CacheData.mUserAvatarLv,
                    false,
                    0,
                    false,
                    1,
                    System.currentTimeMillis()
                )
            )
        }
    }

    override fun getGiftListSuccess(giftList: GiftList) {
        weakContext.get()?.let {
            if (null != mGiftDialog) {
                mDialogHelper.showGiftDialog(this, giftList, this, CacheData.mSex)
            } else {
                mGiftDialog = mDialogHelper.showGiftDialog(this, giftList, this, CacheData.mSex)
            }
        }
    }

    override fun sendGiftSuccess(gold: Gold) {
        Log.e("chatsendgift", gold.toString())
        // 更新
        CacheData.mUserLv = gold.b
        CacheData.mUserAvatarLv = gold.c
        mAvatarLv = gold.c
        mLv = gold.b
        val giftMsg = GiftMsg(
            giftItem!!.a,
            giftItem!!.c,
            giftCount,
            CacheData.mUserId.toString(),
            CacheData.mAvatar,
            "",
            "0",
            CacheData.mNick,
            giftItem!!.e,
            giftItem!!.f,
            CacheData.mUserLv,
            CacheData.mUserAvatarLv,
            giftItem!!.g,
            0,
            1,
            gold.e.toString(),
            userNick
        )

        val l = Msg(3, giftMsg)
        val giftMsgs = Gson().toJson(l)
        App.sCall().sendGift(userId, giftMsgs)
        dealGiftMsg(giftMsgs)


       if(giftItem!!.e == 2)  mDialogHelper.dialog?.dismiss()
        if(gold.g != null && gold.g != "") { messageData.add(
            MessageBean(
                CacheData.mUserId.toString(), "",
                gold.g,
                CacheData.mUserLv,
                CacheData.mUserAvatarLv,
                false, 0, false, 1, System.currentTimeMillis()
            )
        )
        }
    }

}
