package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.utils.DisplayManager
import com.opensource.svgaplayer.SVGACallback
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import java.util.UUID
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.mvp.presenter.ChatPresenter
import zyxd.fish.live.utils.CircleOrCardImageView
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.VideoChatListener
import zyxd.fish.live.utils.showToast

class ChatActivity : BaseActivity(), ChatContract.View, HelloContract.View,
        VideoChatListener, AbsChatLayout.OnItemClickListener, GiftClickCallBack, TIMMessageListener, SVGACallback,
        MsgContract.View {
    private var firstPressedTime: Long = 0

    private lateinit var mPresenter: ChatPresenter
    private lateinit var mDialogHelper: DialogHelper
    private val itemClickListener = ItemClickListener(this)

    var iminfo: impageinfo? = null
    var otherId = ""

    override fun getContentViewResId(): Int {
        return R.layout.activity_chat
    }

    override fun initView() {
    }

    var messageInfo2: MessageInfo? = null

    override fun initData() {
        mPresenter = ChatPresenter(this)
        mDialogHelper = DialogHelper()
        addPresenter(mPresenter)

        TUIKit.imIsSuccess.observe(this, Observer { isSuccess ->
            if (!isSuccess) {
                ImUtils.imLoginManager()//IM重新登录
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initClickListener() {
        try {
            //查询个人资料
            var res =
                    TIMFriendshipManager.getInstance().queryUserProfile(CacheData.mUserId.toString())
            var chat_layout: ChatLayout = findViewById(R.id.chat_layout)
            var input: InputLayout = chat_layout.inputLayout
            input.inputText.setHintTextColor(Color.parseColor("#ffffff"))


            if (res != null) {
                res.role


                if (findViewById<ChatLayout>(R.id.chat_layout).getchat_svipbg() != null) {
                    if (res.role == 2L) {
                        var chat_svipbg = findViewById<ChatLayout>(R.id.chat_layout).getchat_svipbg()
                        chat_svipbg.visibility = View.VISIBLE

                    } else {
                        var chat_svipbg = findViewById<ChatLayout>(R.id.chat_layout).getchat_svipbg()
                        chat_svipbg.visibility = View.GONE

                    }
                }

            }
        } catch (E: Exception) {
            E.printStackTrace()
        }


        val top: TitleBarLayout = findViewById<ChatLayout>(R.id.chat_layout).titleBar
        top.visibility = View.GONE

        ImUtils.updateImAvatar(CacheData.mAvatar)
        ImUtils.updateImNick(CacheData.mNick)

        findViewById<ChatLayout>(R.id.chat_layout).messageLayout.setAvatarRadius(
                DisplayManager.dip2px(2f)!!)

        findViewById<ChatLayout>(R.id.chat_layout).messageLayout.setChatContextFontSize(16)

        findViewById<ChatLayout>(R.id.chat_layout).messageLayout.setLeftChatContentFontColor(
                Color.parseColor("#333333"))
        findViewById<ChatLayout>(R.id.chat_layout).messageLayout.setRightChatContentFontColor(
                Color.WHITE)
        //点击返回
        findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<ChatLayout>(R.id.chat_layout).messageLayout.setOnItemClickListener(
                itemClickListener
        )

        //视频
        val videoAction = InputMoreActionUnit()

        videoAction.setIconResId(R.mipmap.video_chat_icon)
        videoAction.setTitleId(R.string.video_chat)

        videoAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (iminfo == null) {
                    return
                }
                if (System.currentTimeMillis() - firstPressedTime > 2000) {
                    firstPressedTime = System.currentTimeMillis()


                    if (iminfo!!.r >= iminfo!!.t) {
                        //执行视频操作
                        doVideoLogic()
                    } else {
                        mDialogHelper.showCloseDialog2(
                                this@ChatActivity,
                                "亲密度达" + iminfo?.t + "解锁语音视频通话功能哦," + "  快去和ta聊天或送礼物增加亲密度吧",
                                "送礼物",
                                "去聊天")
                    }
                }
            }
        })

        //语音
        val SoundAction = InputMoreActionUnit()

        SoundAction.setIconResId(R.mipmap.voice_chat_icon)
        SoundAction.setTitleId(R.string.sound_chat)

        SoundAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (iminfo == null) {
                    return
                }
                if (System.currentTimeMillis() - firstPressedTime > 2000) {
                    firstPressedTime = System.currentTimeMillis()

                    if (iminfo!!.r >= iminfo!!.t) {
                        //执行语音操作
                        doVoiceLogic()
                    } else {
                        mDialogHelper.showCloseDialog2(
                                this@ChatActivity,
                                "亲密度达" + iminfo?.t + "解锁语音视频通话功能哦," + "  快去和ta聊天或送礼物增加亲密度吧",
                                "送礼物",
                                "去聊天")
                    }
                }
            }
        })

        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.addAction(SoundAction)

        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.addAction(videoAction)

        //私聊举报
        findViewById<RelativeLayout>(R.id.layout_report).setOnClickListener(ReportClickListener(this))

        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.setMessageHandler(object :
                InputLayout.MessageHandler {
            override fun sendMessage(msg: MessageInfo) {
                Log.e("chatactivity", "111111")
                if (iminfo == null) {
                    return
                }

                messageInfo2 = msg

                if (iminfo!!.b) {

                    var CacheDataSex = CacheData.mSex
                    if (CacheDataSex == iminfo?.h) {
                        if (iminfo?.a!! > 0) {

                            if (msg.extra == "[图片]") {
                                if (msg.dataPath != null) { //本地照片上传
                                    compressorImage(msg.dataPath, "" + System.currentTimeMillis())
                                } else {
                                    mPresenter.getsendImMessage(
                                            sendImMessageRequest(
                                                    CacheData.mUserId,
                                                    otherId.toLong(),
                                                    UUID.randomUUID().toString(),
                                                    findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.text.toString(),
                                                    2))

                                }

                            } else if (msg.extra == "[语音]") {
                                if (CacheData.iswindow) {
                                    if (CacheData.iscall || CacheData.isanswer) {
                                        showToast(this@ChatActivity, "正在通话中，请稍后再试")

                                    }
                                } else {
                                    mPresenter.getsendImMessage(
                                            sendImMessageRequest(
                                                    CacheData.mUserId,
                                                    otherId.toLong(),
                                                    UUID.randomUUID().toString(),
                                                    findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.text.toString(),
                                                    3))
                                }
                                Log.e("joker", "发送语音消息")

                            } else {

                                mPresenter.getsendImMessage(
                                        sendImMessageRequest(
                                                CacheData.mUserId,
                                                otherId.toLong(),
                                                UUID.randomUUID().toString(),
                                                findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.text.toString(),
                                                1))

                            }

                        } else {

                            if (iminfo!!.f >= iminfo!!.c) {
                                if (msg.extra == "[图片]") {
                                    if (msg.dataPath != null) { //本地照片上传
                                        compressorImage(msg.dataPath, "" + System.currentTimeMillis())
                                    } else {
                                        mPresenter.getsendImMessage(
                                                sendImMessageRequest(
                                                        CacheData.mUserId,
                                                        otherId.toLong(),
                                                        UUID.randomUUID().toString(),
                                                        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.text.toString(),
                                                        2))

                                    }
                                } else if (msg.extra == "[语音]") {
                                    if (CacheData.iswindow) {
                                        if (CacheData.iscall || CacheData.isanswer) {
                                            showToast(this@ChatActivity, "正在通话中，请稍再在试")

                                        }
                                    } else {
                                        Log.e("joker", "发送语音消息")
                                        mPresenter.getsendImMessage(
                                                sendImMessageRequest(
                                                        CacheData.mUserId,
                                                        otherId.toLong(),
                                                        UUID.randomUUID().toString(),
                                                        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.text.toString(),
                                                        3))
                                    }

                                } else {
                                    mPresenter.getsendImMessage(
                                            sendImMessageRequest(
                                                    CacheData.mUserId,
                                                    otherId.toLong(),
                                                    UUID.randomUUID().toString(),
                                                    findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.text.toString(),
                                                    1))
                                }
                            } else {
                                Log.e("chataa", "aaaa弹窗")
                                mDialogHelper.showCloseDialog(this@ChatActivity, "您的金币不足哦", "取消", "前往充值")
                            }
                        }
                    } else {
                        if (msg.extra == "[图片]") {
                            if (msg.dataPath != null) { //本地照片上传
                                compressorImage(msg.dataPath, "" + System.currentTimeMillis())
                            } else {
                                mPresenter.getsendImMessage(
                                        sendImMessageRequest(
                                                CacheData.mUserId,
                                                otherId.toLong(),
                                                UUID.randomUUID().toString(),
                                                findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.text.toString(),
                                                2))
                            }


                        } else if (msg.extra == "[语音]") {
                            Log.e("joker", "女性发送语音消息")

                            if (CacheData.iswindow) {
                                if (CacheData.iscall || CacheData.isanswer) {
                                    showToast(this@ChatActivity, "正在通话中，请稍后再试")

                                }
                            } else {
                                mPresenter.getsendImMessage(
                                        sendImMessageRequest(
                                                CacheData.mUserId,
                                                otherId.toLong(),
                                                UUID.randomUUID().toString(),
                                                findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.text.toString(),
                                                3))
                            }
                        } else {

                            mPresenter.getsendImMessage(
                                    sendImMessageRequest(
                                            CacheData.mUserId,
                                            otherId.toLong(),
                                            UUID.randomUUID().toString(),
                                            findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.text.toString(),
                                            1))
                        }


                    }

                } else {
                    msg.status = 3
                    findViewById<ChatLayout>(R.id.chat_layout).sendMessage(
                            msg, true, SendFailCallBack())
                    messageInfo2 = MessageInfoUtil.buildTextMessage("对方版本太低,无法接收私信消息")
                    messageInfo2?.msgType = 260
                    findViewById<ChatLayout>(R.id.chat_layout).sendMessage(
                            messageInfo2, true, TipMessageCallBack())
                }
            }
        })

        //点击昵称进入个人资料
        findViewById<TextView>(R.id.tv_nick).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.i("Chat点击", "top")
                if (!TextUtils.isEmpty(otherId)) {
                    MFGT.gotoUserInfoActivity(this@ChatActivity, otherId.toLong())
                    finish()
                }
            }
        })
        //默认显示更多面板
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.showInputMoreLayout()

        findViewById<CircleOrCardImageView>(R.id.left_headimg).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                MFGT.gotoUserInfoActivity(this@ChatActivity, otherId.toLong())
                finish()
            }
        })

        //点击自己头像进入自己的个人资料
        findViewById<CircleOrCardImageView>(R.id.right_headimg).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                MFGT.gotoUserInfoActivity(this@ChatActivity, CacheData.mUserId)
            }
        })


        findViewById<ImageView>(R.id.chat_intmacy_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (iminfo != null) {
                    mDialogHelper.showintmacyDialog(this@ChatActivity, iminfo?.r.toString(), ImUtils.getImAvatar(otherId), CacheData.mAvatar, CacheData.mSex, 1, this@ChatActivity)
                }
            }
        })
    }

}
