package zyxd.fish.live.ui.activity

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.opensource.svgaplayer.SVGACallback
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriendGetResult
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.component.NoticeLayout
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.ui.view.MyRoundImageView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.CircleOrCardImageView
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.VideoChatListener
import zyxd.fish.live.utils.showToast

class ChatActivity : BaseActivity(), ChatContract.View, HelloContract.View,
    VideoChatListener,
    AbsChatLayout.OnItemClickListener, GiftClickCallBack, TIMMessageListener, SVGACallback,
    MsgContract.View {

    private var firstPressedTime: Long = 0
    private var list: MutableList<String> = mutableListOf()
    var otherId = ""
    private var iminfo: impageinfo? = null

    override fun getImPageInfoSuccess(im: impageinfo) {

        val friendsId by Preference(otherId, "")
        Log.e("friendsId", friendsId.toString() + "   " + otherId)

        if (im.z != null) {
            Glide.with(this).load(im.z).into(findViewById<MyRoundImageView>(R.id.contact_head))
        }

        if (im.isOnline) {
            findViewById<ImageView>(R.id.chat_onling_img).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.chat_onling_img).visibility = View.GONE
        }
        if (friendsId == "") {
            if (im.dynamicObj != null) {
                val message: MessageInfo? = MessageInfoUtil.buildTextMessage("最新朋友圈动态&")
                message?.msgType = 260
                message?.content = im.dynamicObj?.b
                message?.imgpath = im.dynamicObj?.c
                message?.datetime = im.dynamicObj?.d
                findViewById<ChatLayout>(R.id.chat_layout).sendMessage(message, true, object : IUIKitCallBack {
                    override fun onSuccess(data: Any?) {
                    }

                    override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    }
                })
            }
        } else {
            if (im.dynamicObj != null && friendsId != im.dynamicObj?.a) {

                val message: MessageInfo? = MessageInfoUtil.buildTextMessage("最新朋友圈动态&")
                message?.msgType = 260
                message?.content = im.dynamicObj?.b
                message?.imgpath = im.dynamicObj?.c
                message?.datetime = im.dynamicObj?.d
                findViewById<ChatLayout>(R.id.chat_layout).sendMessage(message, true, object : IUIKitCallBack {
                    override fun onSuccess(data: Any?) {
                    }

                    override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    }
                })
            }
        }
        CacheData.custHello = im.isHaveHelloContent

        if (im.rew != null && im.rew != "") {
            var list = im.rew.split("#")
            var str = ""

            if (list.size == 1) {
                str = String.format(im.rewStr, list[0])
            } else if (list.size == 2) {
                str = String.format(im.rewStr, list[0], list[1])
            } else if (list.size == 3) {
                str = String.format(im.rewStr, list[0], list[1], list[2])
            } else if (list.size == 4) {
                str = String.format(im.rewStr, list[0], list[1], list[2], list[3])
            } else if (list.size == 5) {
                str = String.format(im.rewStr, list[0], list[1], list[2], list[3], list[4])
            } else if (list.size == 6) {
                str = String.format(im.rewStr, list[0], list[1], list[2], list[3], list[4], list[5])
            } else if (list.size == 7) {
                str = String.format(
                    im.rewStr, list[0], list[1], list[2], list[3], list[4], list[5],
                    list[6]
                )
            } else if (list.size == 8) {
                str = String.format(
                    im.rewStr,
                    list[0],
                    list[1],
                    list[2],
                    list[3],
                    list[4],
                    list[5],
                    list[6],
                    list[7]
                )
            }
            Log.e("strimpage", "${str}   ${list.toString()}")
            var info: MessageInfo? = MessageInfoUtil.buildTextMessage("$str,快给他拨打视频吧${list.toString()}")
            info?.setMsgType(260)
            findViewById<ChatLayout>(R.id.chat_layout).sendMessage(info, true, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                    showToast(this@ChatActivity, "发送成功")
                }

                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    showToast(this@ChatActivity, "发送失败")
                }
            })
        }

        if (im.x == 1) {
            DialogHelper().showForbidView(this, "")
        }
        CacheData.mUserBalance = im.f
        Log.e("impageinfo", im.toString())
        LogUtil.d("免费发送消息条数:${im.a}性别:${im.h}" + " id:")
        // 加载双方头像
        if (im.z != null) {
            ImageLoader.load(this, im.z, findViewById<CircleOrCardImageView>(R.id.left_headimg))
        }

        ImageLoader.load(this, CacheData.mAvatar, findViewById<CircleOrCardImageView>(R.id.right_headimg));

        findViewById<TextView>(R.id.chat_intmacy_text).text = "${im.r}°C"
        if (im.isHaveHelloContent) {
            findViewById<ChatLayout>(R.id.chat_layout).inputLayout.chat_voice_check.text = "选择语音招呼"
        } else {
            findViewById<ChatLayout>(R.id.chat_layout).inputLayout.chat_voice_check.text = "去录制语音招呼"
        }
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.chat_voice_check.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (System.currentTimeMillis() - firstPressedTime > 2000) {
                    firstPressedTime = System.currentTimeMillis()

                    if (im.isHaveHelloContent) {
                        AppUtil.trackEvent(
                            this@ChatActivity,
                            "click_ChooseVoiceSalutationBT_InMsgPage"
                        )
                        getMHelloPresenter().getmyHelloContentListV2(Test(CacheData.mUserId))
                    } else {
                        AppUtil.trackEvent(
                            this@ChatActivity,
                            "click_RecordVoiceSalutationBT_InMsgPage"
                        )
                        val intent = Intent(this@ChatActivity, CustomHelloActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        })

        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.firstchatmsg(im.j)

        if (im.a > 0) {
            findViewById<ChatLayout>(R.id.chat_layout).inputLayout.tvpay2()
            findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.setHintTextColor(Color.parseColor("#A3A3A3"))
            findViewById<ChatLayout>(R.id.chat_layout).inputLayout.inputText.setHint(" 免费消息剩余${im.a}条")
        } else {
            if (im.c > im.f) {

                if (im.c > im.w && im.y <= 0) {
                    findViewById<ChatLayout>(R.id.chat_layout).inputLayout.tvpay(object : View.OnClickListener {

                        override fun onClick(v: View) {
                            MFGT.gotoEtcActivity(this@ChatActivity)
                        }

                    })
                } else {
                    findViewById<ChatLayout>(R.id.chat_layout).inputLayout.tvpay2()
                }
            } else {
                findViewById<ChatLayout>(R.id.chat_layout).inputLayout.tvpay2()
            }

        }

        // -------------------------聊天中资料信息卡---------------------------------
        iminfo = im
        val noticeLayout: NoticeLayout = findViewById<ChatLayout>(R.id.chat_layout).noticeLayout
        noticeLayout.alwaysShow(true)
        noticeLayout.content.text = im.g
        noticeLayout.content.setTextColor(Color.parseColor("#FF5454"))
        noticeLayout.contentExtra.visibility = View.GONE
        var listfriend = ArrayList<String>()
        listfriend.add(otherId)

        TIMFriendshipManager.getInstance()
            .getFriendList(
                listfriend,
                object : TIMValueCallBack<List<TIMFriendGetResult?>> {
                    override fun onError(code: Int, desc: String?) {
                        noticeLayout.getcardname().text = chatInfo.chatName
                    }

                    override fun onSuccess(result: List<TIMFriendGetResult?>?) {
                        if (result?.get(0)?.getTimFriend()?.remark != null) {
                            if (result.get(0)?.getTimFriend()?.remark != "") {
                                noticeLayout.getcardname().text =
                                    result.get(0)?.getTimFriend()?.remark
                                setRemarkname(result.get(0)?.getTimFriend()?.remark.toString())
                            } else {
                                noticeLayout.getcardname().text = chatInfo.chatName

                            }
                        } else {
                            noticeLayout.getcardname().text = chatInfo.chatName

                        }

                    }

                })

        ImageLoader.load(this, im.z, noticeLayout.getcardimg())
        noticeLayout.getcardage().text = im.k.toString() + "岁"
        noticeLayout.getcardcity().text = im.l
        noticeLayout.getcarduser_level().text = "${im.n}"
        noticeLayout.getcardML_level().text = "${im.m}"
        noticeLayout.getcardsig().text=im.o
        noticeLayout.getchat_notice_cardlin().setOnClickListener{
            MFGT.gotoUserInfoActivity(this, this.otherId.toLong())
            this.finish()
        }
        noticeLayout.card_close.setOnClickListener { view ->
            set_close_card(true)
            noticeLayout.getchat_notice_cardlin().visibility = View.GONE
        }
        if (im.hideLev==0){
            noticeLayout.getCard_level_lin().visibility=View.VISIBLE

        }else{
            noticeLayout.getCard_level_lin().visibility=View.GONE

        }
        if (CacheData.mSex==0){
            noticeLayout.getcard_dwic().visibility=View.VISIBLE
            noticeLayout.getcardcity().visibility=View.VISIBLE
        }else{
            noticeLayout.getcard_dwic().visibility=View.GONE
            noticeLayout.getcardcity().visibility=View.GONE

        }

        AppUtils.cacheMyMoney(this, iminfo?.f)
        AppUtils.cacheTextPri(this,iminfo?.c)
        if (im.isSuperUser){
            noticeLayout.getCardPrivilege().visibility=View.VISIBLE
        }else{
            noticeLayout.getCardPrivilege().visibility=View.GONE

        }
    }

}
