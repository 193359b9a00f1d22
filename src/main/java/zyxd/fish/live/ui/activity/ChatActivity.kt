package zyxd.fish.live.ui.activity

import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.PersonaDynamicRequest
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.UserHelloContentVo
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.AppUtils
import com.opensource.svgaplayer.SVGACallback
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.text.SimpleDateFormat
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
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
import zyxd.fish.live.utils.HttpDownloader
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.VideoChatListener
import zyxd.fish.live.utils.showToast

/**
 * 文件描述：单聊界面
 */
class ChatActivity : BaseActivity(),
    ChatContract.View, HelloContract.View, VideoChatListener, AbsChatLayout.OnItemClickListener, GiftClickCallBack, TIMMessageListener, SVGACallback, MsgContract.View {

    var chatfirst: Boolean = false
    var chatfirst_man: Boolean = false
    var msgsize: Int = 0
    var Auserid: Long = 0
    var Buserid: Long = 0
    var oldDiff: Int = 0
    private lateinit var chatInfo: ChatInfo
    private var messageInfo2: MessageInfo? = null
    private var type2: Int = 0
    private val mHelloPresenter by lazy { HelloPresenter() }
    val mPresenter by lazy { ChatPresenter() }
    private val mfindPresenter by lazy { FindPresenter() }
    private val mMsgPresenter by lazy { MsgPresenter() }
    private val mReportDialog by lazy {
        AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_report).setCancelable(true).fullWidth()
            .location().create()
    }
    private val mDialogHelper by lazy { DialogHelper() }
    private var helloContentList2: HelloContentList? = null
    var helloContentList: UserHelloContentVo? = null
    var list: List<String> = ArrayList()
    private var giftItem: GiftItem? = null
    private var isplay: Boolean = false
    private var otherId = ""
    private var count = 0
    var is_close_card: Boolean = false
    var time: String = ""
    var time1: String = ""
    var remarkname: String = ""
    private var firstPressedTime: Long = 0
    private lateinit var handler: Handler
    private var mUserVideoInfo: UserVideoInfo? = null
    private var myThread: Thread? = null
    private var myThread2: Thread? = null
    private var sendmsg: LiveAct? = null
    var iminfo: impageinfo? = impageinfo(0L, true, 0L, 0L, 0L, 0L, "", 0, false, 0, "", 0, 0, "", "", false, 0L, 0, 0, 0, 0, 0L,
        0, 0L, "", "", false, false, "", "", null, 0, 10, true, false, false, "", false)
    private var ispd = true

    // 下载提示音乐到外部存储
    private val mRunnable = Runnable {
        Log.e("imutilslog", "下载结果" + HttpDownloader().downloadFiles("${CacheData.mOssPath}${helloContentList?.musicPath}", "yidui_music", "tipmusic.mp3") + Environment.getExternalStorageDirectory() + "/yidui_music/tipmusic.mp3")
    }

    override fun initData() {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
    /**
     * 处理拨打视频点击事件
     */
    private fun doVideoLogic() {

        // 判断用户分数
        mPresenter.getUserScore()
    }

    private val itemClickListener = object : MessageLayout.OnItemClickListener {
        override fun onVipClick(view: View?) {
            AppUtils.startActivity(this@ChatActivity, VipMemberCenterActivity::class.java, false)
        }

        override fun onMessageLongClick(view: View?, position: Int, messageInfo: MessageInfo?) {
            if (messageInfo != null && messageInfo.msgType == 0) {
                copyText(messageInfo.extra.toString())
            } else if (messageInfo != null && messageInfo.msgType == 48) {
                showToast("语音消息长按")
            }
        }

        override fun onUserIconClick(view: View?, position: Int, messageInfo: MessageInfo?) {
            Log.i("Chat点击", "view = ${view?.id}")
            when (view?.id) {
                R.id.left_user_icon_view -> {
                    Log.i("Chat点击", "左")
                    if (!otherId.isEmpty()) {
                        MFGT.gotoUserInfoActivity(this@ChatActivity, otherId.toLong())
                        finish()
                    }
                }
                R.id.right_user_icon_view -> {
                    Log.i("Chat点击", "右")
                    MFGT.gotoUserInfoActivity(this@ChatActivity, CacheData.mUserId)
                }
            }
        }

        override fun onMessageTipClick(view: View?, position: Int, messageInfo: MessageInfo?) {
            if (AppUtils.updateViewTime(2000)) {

                Log.e("chatdynamic", messageInfo?.extra.toString())
                if (messageInfo?.extra.toString().contains("视频看看ta")) {
                    doVideoLogic()
                } else if (messageInfo?.extra.toString().contains("剩余聊天次数")) {
                    if (CacheData.mSex == 1) {//男用户
                        MFGT.gotoEtcActivity(this@ChatActivity)
                    }
                } else if (messageInfo?.extra.toString().contains("您还有系统赠送的免费视频金币")) {
                    if (CacheData.mSex == 1) {
                        doVideoLogic()
                    }
                } else if (messageInfo?.extra.toString().contains("快给他拨打视频吧")) {
                    if (CacheData.mSex == 0) {//女用户
                        doVideoLogic()
                    }
                } else if (messageInfo?.extra.toString().contains("最新朋友圈动态&")) {//点击查看他的最新动态
                    AppUtil.trackEvent(this@ChatActivity, "click_ViewM_InMsgPage")
                    var friendsId: String by Preference(otherId, "")
                    friendsId = iminfo?.dynamicObj!!.name
                    Log.e("chatdynamic", otherId)
                    val map: MutableMap<String, Any> = hashMapOf()
                    map.put("userId", otherId.toLong())
                    map.put("nickName", chatInfo.chatName)
                    AppUtils.startActivity(this@ChatActivity, DynamicPersonPage::class.java, map, false)
                } else if (messageInfo?.extra.toString().contains("交换联系方式服务协议")) {//打开服务协议页面
                    MFGT.gotoWebAgentActivity(this@ChatActivity, 9)
                }
            }
        }

        override fun onMessagechatClick(view: View?, position: Int, messageInfo: MessageInfo?) {
            if (AppUtils.updateViewTime(2000)) {
                if (messageInfo == null) {
                    return
                }
                val timMessage = messageInfo.timMessage
                if (timMessage != null) {
                    val element = timMessage.getElement(0)

                    if (element != null && element.type == TIMElemType.Custom) {
                        val data = (element as TIMCustomElem).data
                        val str = String(data)
                        if (str.contains("chatcontact") && str.contains("\"action\":9")) {
                            AppUtils.startActivity(this@ChatActivity, SetContactInformationActivity::class.java, false)
                            AppUtil.trackEvent(this@ChatActivity, "click_GoToFill_InInviteFill_InMsgPage")
                        } else if (str.contains("chatcontact") && str.contains("\"action\":10")) {
                            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            val d1 = formatter.format(System.currentTimeMillis())
                            val d2 = formatter.format((messageInfo.timMessage.timestamp() * 1000))
                            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            val d11 = df.parse(d1)
                            val d12 = df.parse(d2)
                            val diff = d11.time - d12.time
                            //天数
                            val days = diff / (1000 * 60 * 60 * 24)

                            if (days > 0) {
                                showToast("24小时未处理交换联系方式请求，请求已过期")
                            } else {
                                mPresenter.getexchangeContactDetails(PersonaDynamicRequest(CacheData.mUserId, otherId.toLong(), 1))
                            }
                            Log.e("shijianchuo", "d1=${System.currentTimeMillis()}  d2=${messageInfo.timMessage.timestamp() * 1000}   diff=$diff   days=$days")
                            AppUtil.trackEvent(this@ChatActivity, "click_AgreeExchange_ExchangeContactDetails_InMsgPage")
                        } else if (str.contains("chatcontact") && str.contains("\"action\":11")) {
                            mPresenter.getviewContactDetails(Test2(CacheData.mUserId, otherId.toLong()))
                            AppUtil.trackEvent(this@ChatActivity, "click_ViewContactDetailsBT_ExchangeContactDetails_InMsgPage")
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {

        mHandler.removeMessages(12)

        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
