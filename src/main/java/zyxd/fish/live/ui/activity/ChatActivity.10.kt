package zyxd.fish.live.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.SystemMsgResponse
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.chatgiftMsg
import com.callenia.baselibrary.bean.giftMsgBean
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.dialog.AlertDialog
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.message.CallModel
import java.net.MalformedURLException
import java.net.URL
import kotlin.text.Charsets
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.mvp.presenter.ChatPresenter
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.mvp.presenter.HelloPresenter
import zyxd.fish.live.mvp.presenter.MsgPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.VideoChatListener
import zyxd.fish.live.utils.showToast

class ChatActivity : BaseActivity(),ChatContract.View
    ,HelloContract.View,
    VideoChatListener,
    AbsChatLayout.OnItemClickListener,GiftClickCallBack,
    TIMMessageListener,MsgContract.View,SVGACallback {


    private var helloContentList2: HelloContentList? = null

     var type2:Int=0

    private var list= mutableListOf<String>()


    var isplay=false
    override fun onNewMessages(messages: MutableList<TIMMessage>?): Boolean {

        messages?.let {msgs->
            if (msgs != null && msgs.size > 0) {//如果有消息

                val ele = msgs[0].getElement(0)//获取消息的第一个元素

                if (ele != null) {

                    if (ele.getType() === TIMElemType.Custom) {
                        var elem = ele as TIMCustomElem

                        if(String(elem.data, Charsets.UTF_8).contains("chatGift")){

                            Log.e("chatimmsg222",String(elem.data, Charsets.UTF_8)+"是否已读："+msgs[0].isRead())
                            if (msgs[0].getSender() == otherId){
                                var giftbean= Gson().fromJson(String(elem.data, Charsets.UTF_8), giftMsgBean::class.java)
                                var giftdata=Gson().fromJson(giftbean.videoGift, chatgiftMsg::class.java)
                                Log.e("chatimmsg",giftbean.toString())
                                if (giftdata.data!=null){
                                    Log.e("chatimmsg",giftdata.data.giftUrl)
                                    if (giftdata.data.giftType==2){
                                        list.add(0,giftdata.data.giftUrl+giftdata.data.giftId+".svga")
                                        if (!isplay){
                                            loadAnimation(giftdata.data.giftUrl+giftdata.data.giftId+".svga")
                                        }

                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return false
    }

    private fun loadAnimation(str:String){
        try {
            SVGAParser.shareParser().init(this)
            SVGAParser.shareParser().decodeFromURL(URL(str), object :
                SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    Log.d("##", "onComplete")
                    findViewById<SVGAImageView>(R.id.svga_view).setVideoItem(videoItem)
                    findViewById<SVGAImageView>(R.id.svga_view).loops = 1
                    findViewById<SVGAImageView>(R.id.svga_view).callback=this@ChatActivity
                    findViewById<SVGAImageView>(R.id.svga_view).startAnimation()
                }

                override fun onError() {
                }
            })
        }catch (e:MalformedURLException){
            e.printStackTrace()
        }
    }


    private  fun copyText(
        str: String
    ) {
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText("simple text", str)
        clipboard.setPrimaryClip(clip)
        showToast(this, getString(R.string.copy_success_clipboard))
    }

    override fun onFinished() {
        isplay=false
        //动画结束
        list?.let {
            if (list.size>0){
                list.remove(list.get(list.size-1))
                if (list.size>0){
                    loadAnimation(list.get(list.size-1))
                }
            }
        }

        Log.e("chatisread","动画结束")
    }

    override fun onRepeat() {
        Log.e("chatisread","动画2222")

    }

    override fun onStep(frame: Int, percentage: Double) {
        isplay=true
        Log.e("chatisread","动画33333")

    }


    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        if (mDialogHelper!=null&&mDialogHelper.madapter!=null&&mDialogHelper.madapter?.mMediaPlayer!=null){
            mDialogHelper.madapter?.mMediaPlayer?.release()
            if (helloContentList2!=null&&helloContentList2?.a!=null&&helloContentList2?.a!!.size>0){
                helloContentList2?.a!!.forEach {
                    it.isplay=false
                }
                mDialogHelper.madapter?.notifyDataSetChanged()
            }
        }
    }
    override var otherId: String=""

    internal val mHelloPresenter: HelloPresenter by lazy(ChatActivityMHelloPresenterClosure2)

    private val mfindPresenter: FindPresenter by lazy(ChatActivityMfindPresenterClosure2)


    internal val mReportDialog by lazy {
        AlertDialog(this)
    }

    private val mMsgPresenter: MsgPresenter by lazy(ChatActivityMMsgPresenterClosure2)


    fun getScreenScroll(): HorizontalScrollView {
        return findViewById<HorizontalScrollView>(R.id.screenScroll)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_chat
    }

    private fun chatHelloClick() {
        findViewById<ImageView>(R.id.chat_helloic).setOnClickListener(
            ChatActivityChatHelloClickClosure(this)
        )
    }

    internal val mPresenter : ChatPresenter by lazy(ChatActivityMPresenterClosure2)

    private var firstPressedTime: Long = 0
    private fun chatSendGiftClick() {
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.sendgift(object : OnClickListener {
            override fun onClick(v: View?) {
                if (System.currentTimeMillis()-firstPressedTime>2000){
                    firstPressedTime=System.currentTimeMillis()
                    var requestuser = User()
                    requestuser.a = CacheData.mUserId
                    mPresenter.getGiftList(requestuser)
                }
            }
        })
    }
    var iminfo: impageinfo?=null

    private fun chatSetPhoneClick() {
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.setphoto(object : OnClickListener {
            override fun onClick(v: View?) {
                if (iminfo!!.r>=iminfo!!.u){
                    if (CacheData.chat_img_tag=="1"){
                        mDialogHelper.showintimacySoundVideoDialog2(this@ChatActivity,"照片请勿作假，涉黄，如被举报并核实，系统将会自动禁用图片功能， 严重者冻结账号。", CacheData.chat_img_tag,ChatActivityChatSetPhoneClickClosure1x1())
                    }else{
                        openAlbum()
                    }
                }else{
                    mDialogHelper.showCloseDialog2(this@ChatActivity,"亲密度达"+iminfo?.u+"解锁发图片功能哦," +
                            "  快去和ta聊天或送礼物增加亲密度吧","送礼物","去聊天")
                }

            }
        })
    }

    private fun contactClick() {
        findViewById<Button>(R.id.send_1).setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                sendwechatmsg()
            }
        })

        findViewById<Button>(R.id.send_2).setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                var callModel= CallModel()
                    callModel.requestUser=otherId
                callModel.businessID="chatcontact"
                callModel.action=10
                ImUtils.sendC2CMsg3(Gson().toJson(callModel),otherId)

            }
        })
        findViewById<Button>(R.id.send_3).setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                var callModel= CallModel()
                callModel.requestUser=otherId
                callModel.businessID="chatcontact"
                callModel.action=11
                ImUtils.sendC2CMsg3(Gson().toJson(callModel),otherId)

            }
        })
        findViewById<TextView>(R.id.contact_cope).setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "text",
                    findViewById<TextView>(R.id.contact_phone_num).text.toString() + " " + findViewById<TextView>(
                        R.id.contact_wechat_num
                    ).text.toString()
                )
                clipboard.setPrimaryClip(clip)
                showToast(this@ChatActivity, "复制成功")
                AppUtil.trackEvent(this@ChatActivity, "click_CopyContactDetails_ExchangeContactDetails_InMsgPage")

            }
        })
        findViewById<ImageView>(R.id.contact_close).setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                var contact_re =  findViewById<RelativeLayout>(R.id.contact_re)
                contact_re.visibility=View.GONE
            }
        })
        findViewById<RelativeLayout>(R.id.contact_re).setOnClickListener(ChatActivityContactClickClosure6)
    }

    internal val mDialogHelper: DialogHelper by lazy {
        DialogHelper(this)
    }


    override fun onItemClick(view: View?, position: Int) {

    }

    override fun userPackageSuccess(userMoney: UserMoney) {
    }

    override fun getUserMoneySuccess(userMoney: UserMoney?) {
    }

    override fun getSystemMsgStatusSuccess(systemMsgStatus: SystemMsgResponse) {
    }

    override fun getaddHelloContentSuccess(userInfo: refreshHello) {
    }

    override fun geteditHelloContentSuccess(userInfo: refreshHello) {
    }

    override fun getdelHelloContentSuccess(userInfo: refreshHello) {
    }

    override fun getquickAccostToUserSuccess(userInfo: refreshHello) {
    }

    override fun getHelloContentAdviceListSuccess(userInfo: HelloContentAdviceList) {
    }

    override fun getuploadVoiceSignSuccess(userInfo: refreshHello) {
    }

    override fun start() {
    }

}
