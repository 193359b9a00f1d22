package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.Msg2
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.SendGiftBean
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import java.lang.reflect.Type
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MsgAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.showToast

class AnswerActivity : BaseActivity(), AcceptContract.View,
    ChatEndContract.View, ChatContract.View, GiftClickCallBack {
    private var hasCallEnded = false  // 标记通话是否已结束
    private val TAG = javaClass.simpleName

    var userId: String? = null
    private var userNick: String? = null
    private var otherLv: Int = 1
    private var otherAvatarLv: Int = 0
    private lateinit var messageData: MutableList<MessageBean>
    private var messageAdapter: MsgAdapter? = null
    var mFloatingLayout: View? = null
    var callType = 0
    var consumeTime = 0



    /**
     * 收到消息对消息进行处理
     */
    private fun dealMsg(it: TIMMessage) {
        var msgStr: String? = null
        val conversation = it.conversation
        if (conversation.type == TIMConversationType.C2C) {
            Log.e("answerac", it.conversation.peer)
            val sb = StringBuilder()
            // 遍历到 elementCount（含），越界时 getElement 返回 null
            for (i in 0..it.elementCount) {
                val elem = it.getElement(i)
                if (elem != null) {
                    Log.e("ouyang", "" + elem.toString())
                    if (elem.type == TIMElemType.Text) {
                        sb.append("")
                    }
                }
                if (elem != null) {
                    if (elem.type == TIMElemType.Custom) {
                        val customElem = elem as TIMCustomElem
                        Log.e("answerac", String(customElem.data))
                        if (String(customElem.data).contains("CMD")) {  //如果是含有Cmd字段的消息，则为自定义的Cmd消息
                            val gson = Gson()
                            val txt =
                                gson.fromJson(String(customElem.data), Msg2::class.java)
                            sb.append(txt.cmd)
                            when (txt.cmd) {
                                "GOLD_EMPTY" -> {
                                    if (callType == 2 || callType == 4) {
                                        if (CacheData.iswindow) { // 悬浮窗
                                            mFloatingLayout?.let {
                                                val orderImage =
                                                    it.findViewById<ImageView>(R.id.call_hangup_img)
                                                orderImage?.visibility = View.VISIBLE
                                                val orderText =
                                                    it.findViewById<TextView>(R.id.call_hangup_text)
                                                orderText?.visibility = View.VISIBLE
                                            }
                                        } else {
                                            val orderImage =
                                                mFloatingLayout?.findViewById<ImageView>(R.id.call_hangup_img)
                                            orderImage?.visibility = View.GONE
                                            val orderText =
                                                mFloatingLayout?.findViewById<TextView>(R.id.call_hangup_text)
                                            orderText?.visibility = View.GONE
                                        }
                                    } else {
                                        if (CacheData.iswindow) { // 悬浮窗
                                            mFloatingLayout?.let {
                                                val orderImage =
                                                    it.findViewById<ImageView>(R.id.sound_huangup_ic)
                                                orderImage?.setImageResource(R.mipmap.sound_huangup_ic)
                                                val orderText =
                                                    it.findViewById<TextView>(R.id.sound_time)
                                                orderText?.setText("通话结束")
                                                val orderText2 =
                                                    it.findViewById<TextView>(R.id.sound_time)
                                                orderText2?.setTextColor(Color.parseColor("#F81717"))
                                            }
                                        }
                                    }
                                    val callType2: Int =
                                        if (callType == 1 || callType == 3) {
                                            1
                                        } else {
                                            2
                                        }
                                    App.sCall()
                                        .hangup(userId, consumeTime, callType2)
                                    showToast(
                                        this,
                                        "余额不足，请充值后再续缘分"
                                    )

                                    CacheData.isanswer = false
                                    CacheData.iswindow = false
                                    if (CacheData.mSex == 1){
                                        hasCallEnded = true
                                        MFGT.gotoEtcActivity(this)
                                    }

                                    finish()
                                }
                                "CHECK_VIDEO_CALL_PUSH" -> {
                                    if (txt.checkResult == "false") {
                                        if (CacheData.iswindow) { // 悬浮窗
                                            mFloatingLayout?.let {
                                                val orderImage =
                                                    it.findViewById<RelativeLayout>(R.id.lin_bg2)
                                                orderImage?.visibility = View.VISIBLE
                                            }
                                        }
                                        var mLinBg = findViewById<RelativeLayout>(R.id.lin_bg)
                                        mLinBg.visibility = View.VISIBLE
                                    } else {
                                        if (CacheData.iswindow) { // 悬浮窗
                                            mFloatingLayout?.let {
                                                val orderImage =
                                                    it.findViewById<RelativeLayout>(R.id.lin_bg2)
                                                orderImage?.visibility = View.GONE
                                            }
                                        }
                                        var mLinBg = findViewById<RelativeLayout>(R.id.lin_bg)
                                        mLinBg.visibility = View.GONE
                                    }
                                    return
                                }
                                "TOAST_MSG" -> {
                                    showToast(this, "" + txt.content)
                                    return
                                }
                            }
                        } else {
                            sb.append("")
                        }
                    }
                }
            }

            msgStr = sb.toString()
            Log.e("callinfo", msgStr.toString() + "")
            if (msgStr != null) {
                if (msgStr.toString() != "" && msgStr.toString() != "系统消息：我喜欢了你~" && msgStr.toString() != "GOLD_EMPTY" && msgStr.toString() != "SEND_VOICE_HELLO"
                    && msgStr.toString() != "BATCH_SEND_VOICE_HELLO" && msgStr.toString() != "TOAST_MSG" && !msgStr.toString().contains("QUICK_MATCH_PUSH")
                ) {
                    try {
                        val type: Type = AnswerActivityDealMsgTypeClosure().type
                        val msg = Gson().fromJson<Msg<GroupMsg>>(msgStr.toString(), type)
                        val data = msg.data
                        Log.i(TAG, msgStr.toString())
                        if (!TextUtils.isEmpty(msgStr.toString())) {
                            if (msgStr.toString().indexOf("{") != -1 && msgStr.toString()
                                    .indexOf("}") != -1 && msgStr.toString()
                                    .indexOf("data") != -1 && msgStr.toString()
                                    .indexOf("type") != -1 && msgStr.toString()
                                    .indexOf("giftName") != -1
                            ) {
                                //说明接收的是礼物数据，需要播放礼物动画
                                dealGiftMsg(msgStr.toString())
                            } else {
                                messageData.add(
                                    MessageBean(
                                        userId,
                                        userNick,
                                        data.msgObjc,
                                        otherLv,
                                        otherAvatarLv,
                                        isGiftMsg = false,
                                        theSendGiftSize = 0,
                                        isSelfMsg = false,
                                        type = 1,
                                        time = System.currentTimeMillis()
                                    )
                                )
                                messageAdapter?.notifyDataSetChanged()
                                val lvMessage = findViewById<MaxHeightRecyclerView>(R.id.lv_message)
                                lvMessage.scrollToPosition(messageData.size - 1)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun dealMsgJson(msgStr: String) {
        if (!TextUtils.isEmpty(msgStr)) {
            if (msgStr.indexOf("{") != -1 && msgStr
                    .indexOf("}") != -1 && msgStr
                    .indexOf("data") != -1 && msgStr
                    .indexOf("type") != -1 && msgStr
                    .indexOf("giftName") != -1
            ) {
                //说明接收的是礼物数据，需要播放礼物动画
                dealGiftMsg(msgStr)
            } else {
                messageData.add(
                    MessageBean(
                        userId,
                        userNick,
                        msgStr,
                        otherLv,
                        otherAvatarLv,
                        isGiftMsg = false,
                        theSendGiftSize = 0,
                        isSelfMsg = false,
                        type = 1,
                        time = System.currentTimeMillis()
                    )
                )
                messageAdapter?.notifyDataSetChanged()
                val lvMessage = findViewById<MaxHeightRecyclerView>(R.id.lv_message)
                lvMessage.scrollToPosition(messageData.size - 1)
            }
        }
    }

    /**
     * 处理接收到的礼物信息
     */
    private fun dealGiftMsg(giftMsg: String) {
        if (!TextUtils.isEmpty(giftMsg)) {
            val gson = Gson().fromJson(giftMsg, Msg::class.java)
            val type: Type = AnswerActivityDealGiftMsgTypeClosure().type
            val msg = Gson().fromJson<Msg<GiftMsg>>(giftMsg, type)
            val data = msg.data
            //拿到礼物数据对象
            var giftImg = data.giftUrl
            if (data.giftType == 2) { //giftType 为 2 时使用svga格式图片
                giftImg = data.giftUrl + data.giftId + ".svga"
            } else {
                giftImg = data.giftUrl + data.giftId + ".png"
            }
            Log.i("收到礼物", "giftImg = $giftImg")
            val giftItem = SendGiftBean(
                data.senderLog,
                data.senderId.toLong(),
                data.giftId,
                data.senderName,
                data.giftName,
                giftImg,
                3000,
                data.key,
                data.userInLiveType,
                userNick
            )
            if (data.giftNum == 0) {
                data.giftNum = 1
            }
            //礼物消息
            val bean = MessageBean(
                userId,
                data.senderName,
                App.context.getString(R.string.tv_sended_gift) + data.giftName + " x" + data.giftNum,
                data.userLv,
                data.userAvatarLv,
                isGiftMsg = true,
                theSendGiftSize = 0,
                isSelfMsg = false,
                type = 2,
                time = System.currentTimeMillis()
            )
            giftItem.theSendGiftSize = data.giftNum
            //刷新消息列表
            receiveMsgSuccess(
                bean
            )
            //播放礼物动画
            receiveGiftMsgSuccess(giftItem)
        }
    }


 }
