package zyxd.fish.live.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.utils.LogUtil
import com.opensource.svgaplayer.SVGACallback
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import kotlinx.android.synthetic.main.activity_chat.*
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.VideoChatListener

/**
 * class :聊天页面
 */
class ChatActivity : BaseActivity(), MsgContract.View, ChatContract.View, HelloContract.View,
    VideoChatListener, AbsChatLayout.OnItemClickListener, GiftClickCallBack,
    TIMMessageListener, SVGACallback {
    var sendmsg: LiveAct? = null
    private var chatfirst: Boolean = false// 用于判断聊天框第一句想法只执行一次，一次为男，一次为女
    private var chatfirst_man: Boolean = false// 用于判断聊天框第一句想法只执行一次，一次为男，一次为女
    var msgsize: Int = 0
    var iminfo: impageinfo? = null
    private var messageInfo2: MessageInfo? = null
    var otherId = ""

    private lateinit var myThread2: Thread

    /**
     * 展示亲密度
     */
    private fun showIntimacy(intimacy: Long, threshold: Int) {
        if (threshold <= 0) return

        val show = DataUtil.isShowIntimacy(this, otherId)

        LogUtil.d("展示亲密度，show:$show")

        if (!show) { // 为false，允许展示
            DataUtil.updateShowIntimacyState(this, otherId)
            val toIntimacyMessage = "恭喜你们亲密度已达" + intimacy.toString() + "°C，解锁语音和视频通话啦，试试拨打 视频通话或语音通话吧～视频看看ta"

            // 模拟发送消息
            val message2 = MessageInfoUtil.buildTextMessage(toIntimacyMessage)
            message2?.setMsgType(260)
            chat_layout.sendMessage(message2, true, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {}
                override fun onError(module: String?, errCode: Int, errMsg: String?) {}
            })

            myThread2.start()
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (!CacheData.iswindow) {
            if (CacheData.iscall) {
                startActivity(Intent(this, CallActivity::class.java))
            } else if (CacheData.isanswer) {
                startActivity(Intent(this, AnswerActivity::class.java))
            }
        }
    }

    override fun getsendImMessageSuccess(userVideoInfo: LiveAct) {
        msgsize++
        Log.e("chatfrestc", "2---" + chatfirst + "sendvideo--" + msgsize + "---" + userVideoInfo.sortOrder + "---" + iminfo!!.giftMsgCount)
        if (msgsize == 3) {
            chatfirst = true
        } else {
            chatfirst = false
        }
        if (iminfo != null) {
            iminfo!!.money = userVideoInfo.money
        }
        sendmsg = userVideoInfo
        Log.e("chatac", userVideoInfo.actType.toString() + "")
        LogUtil.d("免费发送消息条数——:" + userVideoInfo.actId + " 性别:" + iminfo!!.sex)
        iminfo!!.startTime = userVideoInfo.startTime
        if (CacheData.mSex == 1) {
            if (userVideoInfo.actId > 0) {//免费
                chat_layout.inputLayout.tvpay2()
                chat_layout.inputLayout.inputText.setHintTextColor(Color.parseColor("#A3A3A3"))
                chat_layout.inputLayout.inputText.hint = " 免费消息剩余" + userVideoInfo.actId + "条"
            } else {
                if (userVideoInfo.sentCount > userVideoInfo.freeLimit) {
                    if (userVideoInfo.sentCount > userVideoInfo.money && iminfo!!.balance <= 0) {
                        chat_layout.inputLayout.tvpay { MFGT.gotoEtcActivity(this@ChatActivity) }
                    } else {
                        chat_layout.inputLayout.tvpay2()
                    }
                } else {
                    chat_layout.inputLayout.tvpay2()
                }
            }
        }


        chat_intmacy_text.text = userVideoInfo.startTime.toString() + "°C"

        chat_layout.sendMessage(messageInfo2, true, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                if (iminfo!!.isBlocked) { //已将对方拉黑
                    val message = "你已将对方拉黑，对方可以收到你的消息但无法回复你。点击右上角可以“取消拉黑”"
                    // 模拟发送消息
                    val messageInfo = MessageInfoUtil.buildTextMessage(message)
                    messageInfo?.setMsgType(260)
                    chat_layout.sendMessage(messageInfo, true, object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {}
                        override fun onError(module: String?, errCode: Int, errMsg: String?) {}
                    })
                }
                if (msgsize == 2) {
                    if (CacheData.mSex == 1) {
                        //检查是否赠送视频通话消息
                        if (userVideoInfo.sortOrder >= iminfo!!.giftMsgCount) {
                            val messageInfo =
                                MessageInfoUtil.buildTextMessage("您还有系统赠送的免费视频金币可以使用，试试给她拨打视频看看吧")
                            messageInfo?.setMsgType(260)
                            chat_layout.sendMessage(messageInfo, true, object : IUIKitCallBack {
                                override fun onSuccess(data: Any?) {}
                                override fun onError(module: String?, errCode: Int, errMsg: String?) {}
                            })
                        }
                    }
                }
                if (userVideoInfo.remainingChats != -1L) {
                    if (CacheData.mSex == 1) {
                        //剩余聊天次数提示
                        val messageInfo = MessageInfoUtil.buildTextMessage("剩余聊天次数：" + userVideoInfo.remainingChats.toString() + ", 赠送金币只能和每个女嘉宾发" + userVideoInfo.msgsPerGirl.toString() + "条消息,充值后无限制聊天,前往充值优惠首充!")
                        messageInfo?.setMsgType(260)
                        chat_layout.sendMessage(messageInfo, true, object : IUIKitCallBack {
                            override fun onSuccess(data: Any?) {}
                            override fun onError(module: String?, errCode: Int, errMsg: String?) {}
                        })
                        handler.sendEmptyMessage(11)
                    }
                }

            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                Log.e("ABSchatmsg", "消息发送失败啦")
            }
        })
        if (CacheData.mSex == 1) {


            //用户，头部第一次发消息给女的，有个提示
            if (iminfo != null && iminfo!!.sex == 0 && chatfirst_man) {
                chat_layout.messageLayout.setTipsMessageFontSize(12)
                chat_layout.messageLayout.setTipsMessageFontColor(Color.parseColor("#FF5454"))
                if (Build.VERSION.SDK_INT >= 21) {
                    chat_layout.messageLayout.setTipsMessageBubble(
                        getDrawable(
                            R.drawable.chat_tip_textbg
                        )
                    )
                }
                val message =
                    MessageInfoUtil.buildTextMessage("对方已真人认证，可放心交友，愿她是你的有缘人")
                message?.setMsgType(260)
                chat_layout.sendMessage(message, true, object : IUIKitCallBack {
                    override fun onSuccess(data: Any?) {}
                    override fun onError(module: String?, errCode: Int, errMsg: String?) {}
                })
                chatfirst_man = false
            }
            if (userVideoInfo.actId > 0) {//免费
                chat_layout.inputLayout.inputText.setHintTextColor(Color.parseColor("#A3A3A3"))
                chat_layout.inputLayout.inputText.hint = " 免费消息剩余" + userVideoInfo.actId + "条"
            } else {
                chat_layout.inputLayout.inputText.hint = ""
            }
        } else {

            //女，头部第一次发消息给用户，有个提示
            if (iminfo != null && iminfo!!.sex == 1 && chatfirst) {
                chat_layout.messageLayout.setTipsMessageFontSize(12)
                chat_layout.messageLayout.setTipsMessageFontColor(Color.parseColor("#999999"))
                val message = MessageInfoUtil.buildTextMessage("如果对方存在广告、诱导您去其他平台等行为，请立刻右上角 举报哦！")
                message?.setMsgType(260)
                chat_layout.sendMessage(message, true, object : IUIKitCallBack {
                    override fun onSuccess(data: Any?) {}
                    override fun onError(module: String?, errCode: Int, errMsg: String?) {}
                })

                val message1 = MessageInfoUtil.buildTextMessage("聊天过程中请勿相信加微信、QQ、电话号码等联系方式或金钱 转账、谨防上当受骗！")
                message1?.setMsgType(260)
                chat_layout.sendMessage(message1, true, object : IUIKitCallBack {
                    override fun onSuccess(data: Any?) {}
                    override fun onError(module: String?, errCode: Int, errMsg: String?) {}
                })
                chatfirst = false
            }


            if (iminfo!!.isFirstChatPending) {
                if (iminfo != null) {
                    iminfo!!.isFirstChatPending = false
                }
                chat_layout.inputLayout.firstchatmsg(false)

            }

        }
        if (userVideoInfo.startTime >= iminfo!!.intimacyThreshold) {
            showIntimacy(userVideoInfo.startTime, iminfo!!.intimacyThreshold)
        }

    }

}
