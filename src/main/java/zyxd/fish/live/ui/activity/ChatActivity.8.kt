package zyxd.fish.live.ui.activity

import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UserHelloContentVo
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.bean.sendchatupHttpResultV2
import com.callenia.baselibrary.bean.viewContactDetails
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGACallback
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.CallModel
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.CustHelloListener
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.VideoChatListener
import zyxd.fish.live.utils.showToast

/**
 * 聊天界面
 */

class ChatActivity : BaseActivity(), ChatContract.View, HelloContract.View,
    VideoChatListener, AbsChatLayout.OnItemClickListener, GiftClickCallBack,
    TIMMessageListener, SVGACallback, MsgContract.View {

    var helloContentList: UserHelloContentVo? = null

    lateinit var chatInfo: ChatInfo

    var giftItem: GiftItem? = null
    lateinit var mPresenter: ChatPresenter
    lateinit var mMsgPresenter: MsgPresenter

    private var count = 0
    private val mRunnable: Runnable = Runnable { }
    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    override fun initView(rl: View?) {
        PhoneInfoUtils.setWindonw(this)
        chatInfo = intent.getSerializableExtra("chatInfo") as ChatInfo
    }

    override fun initData() {
        mPresenter = ChatPresenter()
        mPresenter.getIntimacy(this, "0", chatInfo.id.toString())
        mMsgPresenter = MsgPresenter()
        mMsgPresenter.setVM(this, mModel)
    }
    var otherId = "";

    var helloContentList2: HelloContentList? = null

    var messageInfo2: MessageInfo? = null
    private var list = ArrayList<String>()

    var isplay = false
    var iminfo: impageinfo? = null

    override fun sendGiftSuccess(gold: Gold) {
        if (giftItem!!.e == 2) {
            mDialogHelper.dialog?.dismiss()
        }
        iminfo!!.r = gold.f
        findViewById<TextView>(R.id.chat_intmacy_text).text = ""+gold.f+"°C"

        Log.e("chatsendgift", gold.toString() + "礼物类型：" + giftItem!!.e);

            var gift =
                GiftMsg(
                    giftItem!!.a,
                    giftItem!!.c,
                    count,
                    CacheData.mUserId.toString(),
                    CacheData.mAvatar,
                    otherId.toString(),
                    "0",
                    CacheData.mNick,
                    giftItem!!.e,
                    giftItem!!.f,
                    CacheData.mUserLv,
                    CacheData.mUserAvatarLv,
                    giftItem!!.g,
                    0,
                    1,
                    gold.e.toString() + "",
                    chatInfo.chatName,
                )
            var gmsg = Gson().toJson(Msg(3, gift))
            var call = CallModel().also {
                it.requestUser = otherId
                it.businessID = "chatGift"
                it.duration = ""
                it.videoGift = gmsg
                it.callType = 0
                it.action = 8
                it.roomId = CacheData.mUserId.toInt()
            }


            if (giftItem!!.e == 2) {
                list.add(0, giftItem!!.f + giftItem!!.a + ".svga")
                if (!isplay) {
                    loadAnimation(giftItem!!.f + giftItem!!.a + ".svga")
                }
            }
             var callJson = Gson().toJson(call)
            var info = MessageInfoUtil.buildCustomMessage(callJson)
            messageInfo2 = info
            findViewById<ChatLayout>(R.id.chat_layout).sendMessage(info, true, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                }
            })
            if (gold.f >= iminfo!!.t) {
                showIntimacy(iminfo!!.r, iminfo!!.t)
            }

    }

    fun sendwechatmsg() {
        var call = CallModel().also {
            it.requestUser = otherId
            it.businessID = "chatcontact"
            it.action = 9
        }

        var callJson = Gson().toJson(call)
        ImUtils.sendC2CMsg3(callJson,otherId)
    }

    override fun getGiftListSuccess(giftList: GiftList) {
        mDialogHelper!!.showGiftDialog(this, giftList, this, CacheData.mSex)
    }

    override fun getIntimacySuccess(giftList: Test) {
        var v1 = giftList.a
        if (v1 >= iminfo!!.t) {
            showIntimacy(iminfo!!.r, iminfo!!.t)
        }
        findViewById<TextView>(R.id.chat_intmacy_text).text = ""+giftList.a+"°C"
        iminfo?.r = giftList.a
    }

    override fun getmyVideoChatListSuccess(gold: GiftList) {}
    fun getMDialogHelper(): DialogHelper {
        return mDialogHelper
    }

    var ispd = false;
    fun getMRunnable(): Runnable {
        return mRunnable
    }

    override fun sendChatUpListSuccess(test: refreshHello) {
        if (helloContentList!= null && helloContentList!!.b==1) {
            var path: String =
                (Environment.getExternalStorageDirectory()).toString() + "/yidui_music/tipmusic.mp3";
            if (mDialogHelper.madapter != null) {
                if (mDialogHelper.madapter!!.mMediaPlayer != null) {
                    mDialogHelper.madapter!!.mMediaPlayer!!.release()
                }
            }
            Thread(ImUtils.mRunnable).start()

            var info = MessageInfoUtil.buildAudioMessage(path!!, helloContentList!!.e * 1000)

                findViewById<ChatLayout>(R.id.chat_layout).sendMessage(info, true, object : IUIKitCallBack {
                    override fun onSuccess(data: Any?) {

                        findViewById<ImageView>(R.id.chat_helloic).visibility = View.GONE
                        Log.e("chat_sound", "发送成功" + CacheData.mOssPath + helloContentList?.c + "   " + helloContentList?.e)
                    }

                    override fun onError(module: String, errCode: Int, errMsg: String) {
                        Log.e("chat_sound", "发送失败" + errMsg)
                    }

                })


        } else {
            findViewById<ImageView>(R.id.chat_helloic).visibility = View.GONE
        }
    }
    override fun sendChatUpListV2Success(test: refreshHello) {
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.firstchatmsg(false)
        showToast(this, test.msg)
    }
    override fun getviewContactDetailsSuccess(test: viewContactDetails) {
        if(test.a != null&& test.a !=""){
            findViewById<TextView>(R.id.contact_phone_num).visibility = View.VISIBLE
            findViewById<TextView>(R.id.contact_phone_num).text="手机号:"+test.a
        }else{
            findViewById<TextView>(R.id.contact_phone_num).visibility = View.GONE
        }
        if(test.b != null&& test.b !=""){
            findViewById<TextView>(R.id.contact_wechat_num).visibility = View.VISIBLE
            findViewById<TextView>(R.id.contact_wechat_num).text="微信号:"+test.b
        }else{
            findViewById<TextView>(R.id.contact_wechat_num).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.contact_re).visibility = View.VISIBLE
    }

    override fun getexchangeContactDetailsSuccess(test: refreshHello) {
        var info = MessageInfoUtil.buildTextMessage("同意交换或查看即代表你同意《交换联系方式服务协议》，请勿相信任何转账、发红包等金钱交易，谨防上当受骗！在平台以外发生的任何事情，本平台不承担任何责任")

            findViewById<ChatLayout>(R.id.chat_layout).sendMessage(info, true, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                }
            })


    }
    var mcallback: ImListener? = null
    open fun setVideoCallListener(callListener: ImListener) {
        mcallback = callListener

    }

    override fun getmyHelloContentListV2Success(userInfo: HelloContentListV2) {
        if ( userInfo.b.size > 0) {
            mDialogHelper.showCustHelloDialog(this, userInfo.b, object : CustHelloListener {
                override fun SendMessage(id: String, userHelloContentVo: UserHelloContentVo) {
                    helloContentList = userHelloContentVo
                    var uidList: MutableList<Long> = ArrayList()
                    uidList.add(otherId.toLong())
                    AppUtil.trackEvent(this@ChatActivity,"click_SendBT_InSalutationBox_InMsgPage")
                    mPresenter.sendChatUpListV2(
                        sendchatupHttpResultV2(CacheData.mUserId, uidList, id,"",1)
                    )

                }

                override fun SendMessage2(soundid: String, textid: String) {

                }
            })
        } else {
            showToast(this, "暂无数据")
        }
    }
    override fun getmyHelloContentListSuccess(userInfo: HelloContentList) {
        helloContentList2=userInfo
        if ( userInfo.a.size > 0) {
            mDialogHelper.showCustHelloDialog(this, userInfo.a, object : CustHelloListener {
                override fun SendMessage(id: String, userHelloContentVo: UserHelloContentVo) {
                    helloContentList = userHelloContentVo
                    var uidList: MutableList<Long> = ArrayList()
                    uidList.add(otherId.toLong())
                    AppUtil.trackEvent(this@ChatActivity,"click_SendBT_InSalutationBox_InMsgPage")
                    mPresenter.sendChatUpList(
                        sendchatupHttpResult(CacheData.mUserId, uidList, id)
                    )

                }

                override fun SendMessage2(soundid: String, textid: String) {

                }
            })
        } else {


                if(userInfo.b){
                    mDialogHelper.showCloseDialog(this,"请上传语音招呼后使用","取消","立即上传",object:
                        LiveRoomListener{
                        override fun openLiveRed() {
                        }
                        override fun exitLiveRoom() {
                            val intent = Intent(this@ChatActivity, CustomHelloActivity::class.java)
                            startActivity(intent)
                        }
                    })
                }else{
                    mDialogHelper.showCloseDialog(this,"请上传打招呼后使用","取消","立即上传",object:
                        LiveRoomListener{
                        override fun openLiveRed() {
                        }
                        override fun exitLiveRoom() {
                            val intent = Intent(this@ChatActivity, CustomHelloActivity::class.java)
                            startActivity(intent)
                        }
                    })
                }
        }
    }

}
