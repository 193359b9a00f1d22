package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.chatgiftMsg
import com.callenia.baselibrary.bean.giftMsgBean
import com.callenia.baselibrary.bean.impageinfo
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import com.opensource.svgaplayer.SVGACallback
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMTextElem
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import java.io.Serializable
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.GlideCacheEngine
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.VideoChatListener

class ChatActivity : BaseActivity(), ChatContract.View, HelloContract.View, VideoChatListener,
    AbsChatLayout.OnItemClickListener, GiftClickCallBack, TIMMessageListener, SVGACallback,
    MsgContract.View {

    private lateinit var chatInfo: ChatInfo
    private lateinit var handler: Handler
    private var messageInfo2: MessageInfo?=null
    private var  myThread: Thread?=null
    private var  myThread2: Thread?=null
    var sendmsg: LiveAct? = null
    private var otherId = ""
    var list: MutableList<String> = mutableListOf<String>()
    var iminfo: impageinfo? = null

    override fun initView() {
        mPresenter.attachView(this)
        mHelloPresenter.attachView(this)
        getMMsgPresenter().attachView(this)

        val chatLayout: ChatLayout = findViewById(R.id.chat_layout)
        chatLayout.initDefault()
        val obj: Serializable? = intent.getSerializableExtra("chat_info")
        if (obj != null) {
            chatInfo = obj as ChatInfo
            otherId=chatInfo.id
            chatLayout.setChatInfo(chatInfo)
            val tvTitle: TextView = findViewById(R.id.tv_nick)
            tvTitle.text=chatInfo.chatName

        }

         if(CacheData.isremarktip){
             findViewById<RelativeLayout>(R.id.chat_remark_tip_re).visibility=View.VISIBLE
             CacheData.isremarktip=false
         }else{
             findViewById<RelativeLayout>(R.id.chat_remark_tip_re).visibility=View.GONE
         }
         findViewById<TextView>(R.id.chat_remark_tip_text).setOnClickListener(View.OnClickListener {
         })
         findViewById<TextView>(R.id.chat_remark_tip_next).setOnClickListener(View.OnClickListener {
             findViewById<RelativeLayout>(R.id.chat_remark_tip_re).visibility=View.GONE
         })

        initClickListener()

        var bean: VideoCall = VideoCall(
            CacheData.mUserId, otherId.toLong(), 0,
            ""
        )
        mPresenter.getUserVideoInfo(bean)

        chatLayout.inputLayout.hideSoftInput()
        chatLayout.messageLayout.addOnItemTouchListener(object :
            RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_UP) {
                    //如果点击位置为空白
                    val childView = rv.findChildViewUnder(e.x, e.y)
                    if (childView == null) {
                        chatLayout.inputLayout.hideSoftInput()
                    } else if (childView is ViewGroup) {
                        val viewGroup = childView as ViewGroup
                        var touchView: View? = null
                        for (i in viewGroup.childCount - 1 downTo 0) {
                            val tempView = viewGroup.getChildAt(i)
                            val tempViewLocation = IntArray(2)
                            tempView.getLocationOnScreen(tempViewLocation)
                            val touchX = e.rawX
                            val touchY = e.rawY
                            if (touchX >= tempViewLocation[0] && touchX <= tempViewLocation[0] + tempView.measuredWidth) {
                                if (touchY >= tempViewLocation[1] && touchY <= tempViewLocation[1] + tempView.measuredHeight) {
                                    touchView = tempView
                                    break
                                }
                            }
                        }
                        //只有当点击的是空白的时候，隐藏键盘
                        if (touchView == null) {
                            chatLayout.inputLayout.hideSoftInput()
                        }
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })


        //判断未读消息里面是否有礼物消息，如果有，就播放动画
        V2TIMManager.getMessageManager() .getC2CHistoryMessageList(otherId,10,null,
        object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(p0: List<V2TIMMessage>?) {
                if(p0?.size!!>=2){
                    p0!!.forEach {
                        //先判断是否已读，如果已读，就不需要播放动画
                        if(!it.isRead){
                            //再判断是否是对方发来的礼物消息，如果是就加入礼物集合
                            if (it.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && it.sender!=CacheData.mUserId.toString()) {
                                val customElem: V2TIMCustomElem = it.customElem
                                if(String(customElem.data).contains("chatGift")){
                                    val videoBean: giftMsgBean=Gson().fromJson(String(customElem.data),giftMsgBean::class.java)
                                    val ga: chatgiftMsg =
                                        Gson().fromJson(videoBean.videoGift, chatgiftMsg::class.java)
                                    Log.e("chatimmsg",videoBean.toString())
                                    if (ga.data != null) {
                                        Log.e("chatimmsg",ga.data.giftUrl)
                                        //只加svga礼物
                                        if (ga.data.giftType == 2) {
                                            list.add(ga.data.giftUrl + ga.data.giftId + ".svga")
                                            Log.e("chatisread","添加礼物"+list!!.size)
                                        }
                                    }

                                }
                            }

                        }
                        Log.e("chatactivi",it.userID)
                        if(it.sender!=CacheData.mUserId.toString()){
                            chatfirst=true
                            Log.e("chatactivi",it.sender+"true")
                        }else{
                            msgsize++
                            Log.e("chatactivi",it.sender+"false")
                            chatfirst=false
                        }

                    }

                }
                Log.e("chatfrestc","2---"+chatfirst)


                Log.e("chatisread","礼物list="+list!!.size)
                //播放礼物集合里最后一个礼物的动画
                if(list!=null&&list.size>0){
                    loadAnimation(list.get(list!!.size-1))
                }


                //找到自己发送的第一条消息，根据它设置chatfirst_man
                if(p0!!.size==0){
                    chatfirst_man=true
                }else{
                    p0!!.forEach {
                        Log.e("chatactivi",it.userID)
                        if(it.sender!=CacheData.mUserId.toString()){
                            chatfirst_man=true
                            Log.e("chatactivi",it.sender+"true")
                        }else{
                            Log.e("chatactivi",it.sender+"false")
                            //根据消息类型，判断是否是打招呼消息
                            if(it.elemType==V2TIMMessage.V2TIM_ELEM_TYPE_TEXT){
                                val elem: V2TIMTextElem = it.textElem
                                if(elem.text.contains("打招呼消息")){
                                    chatfirst_man=true
                                }else{
                                    chatfirst_man=false
                                }
                            }else{
                                 chatfirst_man=false
                            }
                        return
                        }
                    }
                }
                Log.e("chatisread","礼物list2"+list!!.size)
            }

            override fun onError(p0: Int, p1: String?) {
                Log.e("chatactivi",p1)
            }

        })


        chatHelloClick()
        chatSendGiftClick()
        chatSetPhoneClick()

        myThread=object : Thread() {
            override fun run() {
                super.run()
                try {
                    Thread.sleep(1000)
                    handler!!.sendEmptyMessage(11)
                } catch (e: InterruptedException) {
                }
            }
        }


        myThread2=object : Thread() {
            override fun run() {
                super.run()
                try {
                    Thread.sleep(1000)
                    handler!!.sendEmptyMessage(12)
                } catch (e: InterruptedException) {
                }
            }
        }


        handler = object : Handler() {
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                if (msg != null && msg.what == 11) {
                    val message =
                        V2TIMManager.getMessageManager().createTextMessage("剩余聊天次数：${sendmsg?.g}, 赠送金币只能和每个女嘉宾发${sendmsg?.h}条消息,充值后无限制聊天,前往充值优惠首充!")
                    V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message,otherId,CacheData.mUserId.toString(),object : V2TIMValueCallback<V2TIMMessage?>{
                        override fun onSuccess(p0: V2TIMMessage?) {

                        }

                        override fun onError(p0: Int, p1: String?) {

                        }
                    })


                }
                if (msg != null && msg.what == 12) {
                    val message =
                        V2TIMManager.getMessageManager().createTextMessage("恭喜你们亲密度已达"+iminfo?.t+"°C，解锁语音和视频通话啦，试试拨打 视频通话或语音通话吧～视频看看ta")
                    V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message,otherId,CacheData.mUserId.toString(),object : V2TIMValueCallback<V2TIMMessage?>{
                        override fun onSuccess(p0: V2TIMMessage?) {

                        }

                        override fun onError(p0: Int, p1: String?) {

                        }
                    })
                }




                if (msg != null && msg.what == 13) {
                    val message = V2TIMManager.getMessageManager().createTextMessage("你已将对方拉黑，对方可以收到你的消息但无法回复你。点击右上角可以“取消拉黑”")
                    V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message,otherId,CacheData.mUserId.toString(),object : V2TIMValueCallback<V2TIMMessage?>{
                        override fun onSuccess(p0: V2TIMMessage?) {

                        }

                        override fun onError(p0: Int, p1: String?) {

                        }
                    })
                }
            }
        }
        TIMManager.getInstance().addMessageListener(this)

        contactClick()
    }


    private fun openAlbum() {
        PermissionXUtil.check(
            this,
            object : OnRequestCallback {
                override fun requestSuccess() {
                    val isHuaweiQ: Boolean = SettingUtil.isHuaweiQ()
                    PictureSelector.create(this@ChatActivity).openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE).maxVideoSelectNum(1)
                        .compress(!isHuaweiQ).enableCrop(true).withAspectRatio(876, 1000)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                }
            },
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val obtainMultipleResult: MutableList<LocalMedia> =
                PictureSelector.obtainMultipleResult(data)
            val picPath: List<String> = SettingUtil.getPicPath(obtainMultipleResult)
            if (picPath.size != 0) {
                messageInfo2=  MessageInfoUtil.buildImageMessage(picPath.get(0),false)
                compressorImage(picPath.get(0), System.currentTimeMillis().toString() + "")
            }
        }
    }
}
