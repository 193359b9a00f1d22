/*
 * Runs a one-to-one chat screen on top of the IM UI kit's ChatLayout, and puts every outgoing
 * message, call and picture behind server checks. Text, image and voice sends go first to
 * ChatPresenter.getsendImMessage; only its success callback posts the held messageInfo2 into the
 * chat, then updates pricing, intimacy and one-time tip messages. getImPageInfoSuccess runs after
 * each onStart request and fills iminfo, which the send handler, call buttons, photo button and
 * tip taps all read. Gift animations from history, from incoming messages and from the user's own
 * gifts share one SVGA queue in list, which onFinished advances. Tip messages inserted locally are
 * later recognised by substring in onMessageTipClick and turned into actions.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.PersonaDynamicRequest
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.SystemMsgResponse
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.UserHelloContentVo
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.chatgiftMsg
import com.callenia.baselibrary.bean.giftMsgBean
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.bean.sendchatupHttpResultV2
import com.callenia.baselibrary.bean.viewContactDetails
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.DisplayManager
import com.callenia.baselibrary.utils.LogUtil
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriendGetResult
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMTextElem
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.component.NoticeLayout
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.CallModel
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.to.aboomy.pager2banner.Banner
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import kotlinx.android.synthetic.main.activity_chat.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.Opengift
import zyxd.fish.live.event.callRoom
import zyxd.fish.live.event.calltolog
import zyxd.fish.live.event.tipchatmsg
import zyxd.fish.live.event.zptsevent
import zyxd.fish.live.manager.ChatScrollManager
import zyxd.fish.live.manager.ChatTaskManager
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.mvp.presenter.ChatPresenter
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.mvp.presenter.HelloPresenter
import zyxd.fish.live.mvp.presenter.MsgPresenter
import zyxd.fish.live.trakerpoint.SensorsDataUtil
import zyxd.fish.live.ui.view.BaseView
import zyxd.fish.live.ui.view.MyRoundImageView
import zyxd.fish.live.ui.view.RechargeCoinsDialog
import zyxd.fish.live.utils.AppInfo
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.CircleOrCardImageView
import zyxd.fish.live.utils.CustHelloListener
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.GlideCacheEngine
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.HttpDownloader
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.VideoChatListener
import zyxd.fish.live.utils.showToast

/**
 * 文件描述：单聊界面
 */
class ChatActivity : BaseActivity(),
    ChatContract.View, HelloContract.View, VideoChatListener, AbsChatLayout.OnItemClickListener, GiftClickCallBack, TIMMessageListener, SVGACallback, MsgContract.View {

    /**
     * The history load sets this to true when the last message it scans came from the partner.
     * getsendImMessageSuccess overwrites it on every approved send and sets it true only when
     * msgsize becomes exactly 3. When a female sender's send succeeds while it is true, the two
     * safety tips are inserted and the flag is cleared.
     */
    var chatfirst: Boolean = false
    /**
     * Set by the history scan, which walks messages in SDK order. Each partner message sets it
     * true. The first own message sets it true only if that message is a text containing the
     * greeting marker, and the scan stops there. An empty history gives true. When it is true, a
     * male sender's next approved send inserts the verification tip once and then clears it.
     */
    var chatfirst_man: Boolean = false
    /**
     * Counts own messages found in the recent history, but only when at least two messages came
     * back. It then grows by one for each server-approved send. getsendImMessageSuccess compares
     * it with 2, for the free-video tip, and with 3, for chatfirst.
     */
    var msgsize: Int = 0
    var Auserid: Long = 0
    var Buserid: Long = 0
    /**
     * The last height difference seen by the keyboard listener. A new value makes the task banner
     * visible again, but only while the input panel is not in state 2.
     */
    var oldDiff: Int = 0
    /**
     * Assigned from the chat_info extra in initView. onResume, onStart and several callbacks read
     * it without a check, so the screen depends on that extra being present.
     */
    lateinit var chatInfo: ChatInfo
    /**
     * The message that the next getsendImMessageSuccess posts into the chat. It is set by the send
     * handler, by the image picker result and by the gift send, and it is also reused for local
     * tips on failures.
     */
    private var messageInfo2: MessageInfo? = null
    private var type2: Int = 0
    /**
     * Built by ChatActivityMHelloPresenterClosure2 on first use. attachView in initView must run
     * before any of its callbacks can reach this screen.
     */
    internal val mHelloPresenter: HelloPresenter by lazy(ChatActivityMHelloPresenterClosure2)
    val mPresenter by lazy { ChatPresenter() }
    private val mfindPresenter by lazy { FindPresenter() }
    private val mMsgPresenter by lazy { MsgPresenter() }

    /**
     * Built lazily from dialog_report as a cancelable builder dialog.
     */
    internal val mReportDialog by lazy {
        AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_report).setCancelable(true).fullWidth()
            .location().create()
    }

    /**
     * A single DialogHelper shared by most dialogs here. Its dialog field is read to dismiss the
     * gift and gold dialogs, and its madapter field is read to release the hello-audio player.
     */
    internal val mDialogHelper by lazy { DialogHelper() }
    /**
     * The last hello list from getmyHelloContentListSuccess. onStop resets each item's isplay flag
     * after releasing the player, so the list shows nothing as playing on return.
     */
    private var helloContentList2: HelloContentList? = null
    /**
     * The greeting picked in the hello dialog. sendChatUpListSuccess reads its id and its count,
     * which is multiplied by 1000 for the audio message duration. mRunnable builds the download
     * path from its content.
     */
    var helloContentList: UserHelloContentVo? = null
    /**
     * Queue of SVGA animation URLs. Gifts arriving live or sent by the user are inserted at index
     * 0, and the queue drains from its end. onFinished removes the last entry and plays the next
     * last one. Example: while A plays, gift B arrives and the list becomes [B, A]; when A
     * finishes it is removed and B plays.
     */
    var list: MutableList<String> = mutableListOf<String>()
    /**
     * Set in clickGift. sendGiftSuccess reads it with !!, so a gift must be picked through
     * clickGift before a gift send can succeed.
     */
    private var giftItem: GiftItem? = null
    /**
     * True from the first onStep frame until onFinished. While it is true, newly queued gifts wait
     * in list instead of starting a second animation over the running one.
     */
    private var isplay: Boolean = false
    /**
     * The partner's user id as text, copied from chatInfo.id. Many requests call toLong() on it,
     * so it must hold a numeric id.
     */
    var otherId = ""
    /**
     * The gift quantity from clickGift, copied into the GiftMsg that sendGiftSuccess builds.
     */
    private var count = 0
    /**
     * Set when the user closes the profile card. After that, the keyboard listener no longer shows
     * the card again when the keyboard hides.
     */
    var is_close_card: Boolean = false
    var time: String = ""
    var time1: String = ""
    /**
     * Filled from the friend remark in getImPageInfoSuccess, and only when that remark is
     * non-empty.
     */
    var remarkname: String = ""
    /**
     * One timestamp shared by the 2000 ms guard of the video, voice, voice-hello and gift buttons.
     * A tap on any of them ignores taps on all the others for the next two seconds.
     */
    private var firstPressedTime: Long = 0
    /**
     * Main-thread handler assigned in initView. Messages 11, 12 and 13 each insert a text message
     * into this conversation's local storage.
     */
    private lateinit var handler: Handler
    /**
     * Filled by getUserVideoInfoSuccess. While it is null, dealCall opens no call screen and
     * sureStartChat checks nothing.
     */
    private var mUserVideoInfo: UserVideoInfo? = null
    /**
     * Thread that sleeps one second and then posts message 11; onDestroy interrupts it and removes
     * its pending messages.
     */
    private var myThread: Thread? = null
    /**
     * Thread that sleeps one second and then posts message 12; showIntimacy starts it.
     */
    private lateinit var myThread2: Thread
    /**
     * The last result from getsendImMessageSuccess. Message 11 builds its remaining-count text
     * from the g and h fields of this object.
     */
    private var sendmsg: LiveAct? = null

    /**
     * Holds the default instance built here until getImPageInfoSuccess assigns the server's page
     * info. Reads made before that see these defaults rather than null, so the iminfo == null
     * guards in the click handlers let them through.
     */
    var iminfo: impageinfo? = impageinfo(0L, true, 0L, 0L, 0L, 0L, "", 0, false, 0, "", 0, 0, "", "", false, 0L, 0, 0, 0, 0, 0L,
        0, 0L, "", "", false, false, "", "", null, 0, 10, true, false, false, "", false)

    private var ispd = true

    // 下载提示音乐到外部存储
    private val mRunnable = Runnable {
        // Builds the download URL from CacheData.mOssPath plus the chosen greeting's content. It
        // logs HttpDownloader's result next to the target path under external storage.
        // getMRunnable exposes it.
        Log.e("imutilslog", "下载结果" + HttpDownloader().downloadFiles("${CacheData.mOssPath}${helloContentList?.content}", "yidui_music", "tipmusic.mp3") + Environment.getExternalStorageDirectory() + "/yidui_music/tipmusic.mp3")
    }

    override fun initData() {
        // FLAG_SECURE keeps this window's content out of screenshots, screen recordings and
        // non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * In the CacheData.mSex == 1 branch, the cached money plus iminfo.y must reach iminfo.e before
     * permissions are requested. Otherwise iminfo.w picks the dialog. Example: money 10, y 5 and e
     * 20 give 15 < 20, so with w at 0 the recharge dialog opens. Any other mSex skips the balance
     * test.
     */
    private fun doVideoLogic() {
        if (CacheData.mSex == 1) {
            val moneyData = AppUtils.getMyMoney(this)
            val hnData = iminfo?.y!!
            val hnStandard = iminfo?.e!!
            if (moneyData + hnData < hnStandard) {
                // A positive w shows only the gifted-coins notice, and no recharge prompt appears.
                if (iminfo!!.w.toInt() > 0) {
                    DialogHelper().showPresentCoinsDialog(
                        this,
                        "赠送金币无法使用视频通话\n" + "充值金币可无限制使用"
                    )
                } else {
                    Log.e("chataa", "视频弹窗" + CacheData.mSex)
                    val mRechargeCoinsDialog = RechargeCoinsDialog(this, "金币不足,请先充值")
                    mRechargeCoinsDialog.show()
                    // Callback type 1 opens the recharge screen and then dismisses the dialog;
                    // type 0 only dismisses it; other types leave it open.
                    mRechargeCoinsDialog.setCallback(object : BaseView.Callback {
                        override fun onCallback(type: Int) {
                            when (type) {
                                1 -> {
                                    MFGT.gotoEtcActivity(this@ChatActivity)
                                    mRechargeCoinsDialog.dismiss()
                                }

                                0 -> {
                                    mRechargeCoinsDialog.dismiss()
                                }
                            }
                        }
                    })
                }
            } else {
                // Type 2 is the video call. After camera and microphone are granted,
                // checkUserPermission forwards it to dealCall.
                checkUserPermission(2)
            }


        } else {
            checkUserPermission(2)
        }
    }

    /**
     * Handed to the MessageLayout in initClickListener and cleared in onDestroy. It routes long
     * presses, avatar taps, tip taps and custom-message taps.
     */
    private val itemClickListener = object : MessageLayout.OnItemClickListener {
        override fun onVipClick(view: View?) {
            AppUtils.startActivity(this@ChatActivity, VipMemberCenterActivity::class.java, false)
        }

        // msgType 0 copies the message's extra text to the clipboard, and msgType 48 only shows a
        // toast. All other types, and a null message, are ignored.
        override fun onMessageLongClick(view: View?, position: Int, messageInfo: MessageInfo?) {
            if (messageInfo != null && messageInfo.msgType == 0) {
                copyText(messageInfo.extra.toString())
            } else if (messageInfo != null && messageInfo.msgType == 48) {
                showToast("语音消息长按")
            }
        }

        // The left avatar opens the partner's profile and closes this screen. The right avatar
        // opens the user's own profile and leaves this screen on the stack.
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

        // Dispatches on substrings of the tapped tip's extra text. Each substring matches a tip
        // this screen inserts: the intimacy unlock tip, the remaining-count tip, the free video
        // coins tip, the rew tip, the dynamic card and the service agreement text.
        // AppUtils.updateViewTime(2000) gates repeated taps, and unmatched tips do nothing.
        override fun onMessageTipClick(view: View?, position: Int, messageInfo: MessageInfo?) {
            if (AppUtils.updateViewTime(2000)) {

                Log.e("chatdynamic", messageInfo?.extra.toString())
                if (messageInfo?.extra.toString().contains("视频看看ta")) {
                    doVideoLogic()
                } else if (messageInfo?.extra.toString().contains("剩余聊天次数")) {
                    // Only the branch the code marks as male users is sent to recharge; other
                    // users get no action from this tip.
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
                    // The delegated local writes a preference keyed by otherId. Storing
                    // dynamicObj.a there makes getImPageInfoSuccess skip this dynamic card until
                    // the server returns a different dynamic.
                    var friendsId: String by Preference(otherId, "")
                    friendsId = iminfo?.dynamicObj!!.a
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

        // Handles taps on custom messages whose JSON contains chatcontact. Action 9 opens the
        // contact form, action 10 accepts an exchange unless it has expired, and action 11 fetches
        // the partner's contact details. These are the actions that the send_1, send_2 and send_3
        // buttons in contactClick send.
        override fun onMessagechatClick(view: View?, position: Int, messageInfo: MessageInfo?) {
            if (AppUtils.updateViewTime(2000)) {
                if (messageInfo == null) {
                    return
                }
                val timMessage = messageInfo.timMessage
                if (timMessage != null) {
                    // Only the first element of the message is inspected.
                    val element = timMessage.getElement(0)

                    if (element != null && element.type == TIMElemType.Custom) {
                        val data = (element as TIMCustomElem).data
                        val str = String(data)
                        if (str.contains("chatcontact") && str.contains("\"action\":9")) {
                            AppUtils.startActivity(this@ChatActivity, SetContactInformationActivity::class.java, false)
                            AppUtil.trackEvent(this@ChatActivity, "click_GoToFill_InInviteFill_InMsgPage")
                        } else if (str.contains("chatcontact") && str.contains("\"action\":10")) {
                            // Both times are formatted and parsed back at second precision. The
                            // whole-day count is the difference divided by 86,400,000 ms. Example:
                            // a request 30 hours old gives diff 108,000,000 and days 1, so it is
                            // expired; at 20 hours days is 0 and the exchange request goes out.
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

    /**
     * Stops the delayed tip threads and drops their pending handler messages. It then exits the IM
     * chat and detaches the item listener. Finally it removes the message listener added in
     * initView, so onNewMessages stops reaching this instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("chatdestroy", "chat销毁")
        if (myThread != null) {
            myThread!!.interrupt()
            handler.removeCallbacks(myThread as Runnable)
            handler.removeMessages(11)
        }
        if (myThread2 != null) {
            myThread2!!.interrupt()
            handler.removeCallbacks(myThread2 as Runnable)
            handler.removeMessages(12)
        }
        if (dialog != null) {
            dialog!!.hide()
        }
        if (findViewById<ChatLayout>(R.id.chat_layout) != null) {
            findViewById<ChatLayout>(R.id.chat_layout).exitChat()
            val layout = findViewById<ChatLayout>(R.id.chat_layout)
            val messageLayout: MessageLayout = layout.getMessageLayout()
            messageLayout.setOnItemClickListener(null)
        }
        // Releases whatever ChatScrollManager.show set up in onResume.
        ChatScrollManager.onDestroy()
        TIMManager.getInstance().removeMessageListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Presenters attach first so their callbacks can reach this view. The chat_info extra sets
     * chatInfo and otherId, which everything after it uses. The method then wires listeners,
     * requests video info and loads recent history for gifts and first-message flags. It also
     * builds the delay threads and handler, registers for new messages and sets up the contact
     * buttons.
     */
    override fun initView() {
        mPresenter.attachView(this)
        mHelloPresenter.attachView(this)
        mMsgPresenter.attachView(this)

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

         // The remark tip shows only once, because the global flag is cleared as soon as it
         // appears.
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

        // The result lands in mUserVideoInfo, which dealCall needs before it will open a call
        // screen.
        var bean: VideoCall = VideoCall(
            CacheData.mUserId, otherId.toLong(), 0,
            ""
        )
        mPresenter.getUserVideoInfo(bean)

        chatLayout.inputLayout.hideSoftInput()
        chatLayout.messageLayout.addOnItemTouchListener(object :
            RecyclerView.OnItemTouchListener {
            // Always returns false, so the list keeps handling every touch and this hook only
            // hides the keyboard. The keyboard hides on a release over empty space, or inside a
            // row but outside every child's on-screen bounds.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_UP) {
                    //如果点击位置为空白
                    val childView = rv.findChildViewUnder(e.x, e.y)
                    if (childView == null) {
                        chatLayout.inputLayout.hideSoftInput()
                    } else if (childView is ViewGroup) {
                        val viewGroup = childView
                        var touchView: View? = null
                        // Children are checked from last to first, so the one drawn on top wins.
                        // Raw screen coordinates are compared with getLocationOnScreen. Example: a
                        // child spans x 100..400 and y 500..600, so a release at (50, 550) misses
                        // it; if no other child contains the point, the keyboard hides.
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
            // Gets up to ten recent messages with the partner. With two or more, each unread
            // partner message holding a chatGift custom element of giftType 2 is queued. The same
            // pass sets chatfirst and counts own messages into msgsize.
            override fun onSuccess(p0: List<V2TIMMessage>?) {
                if(p0?.size!!>=2){
                    p0!!.forEach {
                        //先判断是否已读，如果已读，就不需要播放动画
                        if(!it.isRead){
                            //再判断是否是对方发来的礼物消息，如果是就加入礼物集合
                            if (it.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && it.sender!=CacheData.mUserId.toString()) {
                                val customElem: V2TIMCustomElem = it.customElem
                                if(String(customElem.data).contains("chatGift")){
                                    // The videoGift string inside giftMsgBean holds a second JSON
                                    // document with the gift data, so it is parsed twice.
                                    val videoBean: giftMsgBean=Gson().fromJson(String(customElem.data),giftMsgBean::class.java)
                                    val ga: chatgiftMsg =
                                        Gson().fromJson(videoBean.videoGift, chatgiftMsg::class.java)
                                    Log.e("chatimmsg",videoBean.toString())
                                    if (ga.data != null) {
                                        Log.e("chatimmsg",ga.data.giftUrl)
                                        //只加svga礼物
                                        if (ga.data.giftType == 2) {
                                            // The URL is giftUrl followed by giftId and ".svga";
                                            // for example, giftUrl "g/" and giftId 7 give
                                            // "g/7.svga".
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
                    // Plays the last queued gift; onFinished then drains the rest of the queue.
                    loadAnimation(list.get(list!!.size-1))
                }


                //找到自己发送的第一条消息，根据它设置chatfirst_man
                if(p0!!.size==0){
                    // An empty history means no message exists yet, so the first-message tip is
                    // still due.
                    chatfirst_man=true
                }else{
                    // Partner messages keep the flag true. The first own message decides the flag
                    // and ends the scan.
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
                        // forEach is inline, so this return leaves onSuccess itself, and the log
                        // after the loop is skipped.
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

        // The thread sleeps 1000 ms before posting. An interrupt during the sleep drops the post
        // without a message.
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


        // Each what value inserts a text into local storage for this conversation, with the
        // current user as sender; nothing is sent to the partner. Message 11 uses sendmsg's g and
        // h, message 12 uses iminfo.t, and message 13 uses the blacklist text. Other values are
        // ignored.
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
        // Registered here and removed in onDestroy; it feeds live gift messages into the animation
        // queue.
        TIMManager.getInstance().addMessageListener(this)

        contactClick()
    }

    private fun openAlbum() {
        // The gallery opens only after camera and storage permissions are granted. The picker
        // allows a single image and crops it to 876:1000. It compresses unless
        // SettingUtil.isHuaweiQ() is true, and returns to onActivityResult under CHOOSE_REQUEST.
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

    /**
     * Handles only a successful CHOOSE_REQUEST. The first picked path becomes the pending image
     * message in messageInfo2 and is handed to compressorImage with the current time as text. An
     * empty selection does nothing.
     */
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

    /**
     * Starts the stay-time tracker, reapplies chatInfo and refreshes the adapter. It then asks for
     * the banner list, whose success callback sets up keyboard handling, and shows the scroll
     * strip.
     */
    override fun onResume() {
        super.onResume()
        SensorsDataUtil.uploadPointTimer(
            "NEWSPAGE_STAY_TIME",
            "\u5728\u6d88\u606f\u8be6\u60c5\u9875\u505c\u7559\u8d85\u8fc73\u5206\u949f",
            true
        )
        Log.e("chatdestroy", "onresume")
        if (findViewById<ChatLayout?>(R.id.chat_layout)!!.messageLayout != null) {
            findViewById<ChatLayout?>(R.id.chat_layout)!!.setChatInfo(chatInfo)
            findViewById<ChatLayout?>(R.id.chat_layout)?.messageLayout?.adapter?.notifyDataSetChanged()
            val adapter =
                findViewById<ChatLayout?>(R.id.chat_layout)?.messageLayout?.adapter
            Log.i("ChatActivity", "onResume==" + (adapter == null))
        }
        mMsgPresenter.getbannerList(bannerRequest(CacheData.mUserId, AppInfo().getLocalVersionName(this)))

        ChatScrollManager.show(this, findViewById<HorizontalScrollView>(zyxd.fish.yidui.R.id.screenScroll), false)

    }

    /**
     * Uses the same balance test as doVideoLogic but compares with iminfo.d, and a zero w opens
     * the close dialog instead of RechargeCoinsDialog. Example: money 0, y 3 and d 5 give 3 < 5,
     * so no call starts.
     */
    private fun doVoiceLogic() {
        if (CacheData.mSex == 1) {
            val moneyData = AppUtils.getMyMoney(this)
            val hnData = iminfo?.y!!
            val hnStandard = iminfo?.d!!
            if (moneyData + hnData < hnStandard) {
                if (iminfo!!.w.toInt() > 0) {
                    DialogHelper().showPresentCoinsDialog(
                        this,
                        "赠送金币无法使用语音通话\n" + "充值金币可无限制使用"
                    )
                } else {
                    getMDialogHelper().showCloseDialog(this, "金币不足,请先充值", "取消", "前往充值")
                }
            } else {
                // Type 1 is the voice call passed on to dealCall.
                checkUserPermission(1)
            }
        } else {
            checkUserPermission(1)
        }
    }

    /**
     * 进入聊天页
     */
    override fun onStart() {
        // Runs on every start, so returning to the screen runs getImPageInfoSuccess again. That
        // can insert the rew tip again, and the dynamic card again if its id changed.
        super.onStart()
        mPresenter.getImPageInfo(QuickTipsRequest(CacheData.mUserId, otherId.toLong()))
    }

    /**
     * getContentViewResId, getLayoutId and attachLayoutRes all return activity_chat; only
     * attachLayoutRes overrides the base class.
     */
    fun getContentViewResId(): Int {
        return R.layout.activity_chat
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


        // The kit's title bar is hidden; tv_nick, layout_back and layout_report in this layout
        // take its place.
        val top: TitleBarLayout = findViewById<ChatLayout>(R.id.chat_layout).titleBar
        top.visibility = View.GONE

        ImUtils.updateImAvatar(CacheData.mAvatar)
        ImUtils.updateImNick(CacheData.mNick)

        // Avatar radius, font size and bubble text colours are set on the message list before any
        // message is shown.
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

        // Replaces the kit's own send. The message is stored in messageInfo2 and a server request
        // is made, and getsendImMessageSuccess posts it later. The request type is 1 for text, 2
        // for an image without a local path and 3 for voice. When iminfo.b is false, no request is
        // made.
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.setMessageHandler(object :
                InputLayout.MessageHandler {
            override fun sendMessage(msg: MessageInfo) {
                Log.e("chatactivity", "111111")
                if (iminfo == null) {
                    return
                }

                messageInfo2 = msg

                // When CacheData.mSex equals iminfo.h, a send needs a free count iminfo.a above 0,
                // or iminfo.f of at least iminfo.c; otherwise the recharge dialog opens. Example:
                // a 0, f 5 and c 10 give the dialog. Other senders skip these checks.
                if (iminfo!!.b) {

                    var CacheDataSex = CacheData.mSex
                    if (CacheDataSex == iminfo?.h) {
                        if (iminfo?.a!! > 0) {

                            // An image with a local path goes through compressorImage instead of
                            // the text request.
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
                                // While CacheData.iswindow is set, no voice request is made. The
                                // toast appears only if iscall or isanswer is also set.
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
                    // The user's message is shown with status 3 through SendFailCallBack. A local
                    // tip of msgType 260 follows, saying the partner's version cannot receive
                    // private messages.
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
            // Like the left avatar, a tap on the nickname opens the partner's profile and closes
            // this screen, but only when otherId is non-empty.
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


        // The intimacy dialog shows iminfo.r next to both avatars, with this screen as its
        // listener.
        findViewById<ImageView>(R.id.chat_intmacy_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (iminfo != null) {
                    mDialogHelper.showintmacyDialog(this@ChatActivity, iminfo?.r.toString(), ImUtils.getImAvatar(otherId), CacheData.mAvatar, CacheData.mSex, 1, this@ChatActivity)
                }
            }
        })
    }

    /**
     * 检查用户权限
     */
    private fun checkUserPermission(type: Int) {
        // Asks for CAMERA and RECORD_AUDIO. Only a grant reaches dealCall; a denial leaves no
        // further action here.
        PermissionXUtil.check(this as FragmentActivity, object : OnRequestCallback {
            override fun requestSuccess() {
                //权限获取成功
                dealCall(type)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * 处理通话
     *
     * @param type 通话类型
     */
    private fun dealCall(type: Int) {
        // With CacheData.iswindow set, no call screen opens. Otherwise type 2 passes iminfo.e and
        // any other type passes iminfo.d, the same values doVideoLogic and doVoiceLogic tested.
        // iminfo.h is passed in both cases.
        if (CacheData.iswindow) {
            if (CacheData.iscall || CacheData.isanswer) {
                showToast(this, "正在通话中，请稍后再试")
            }
        } else {
            val urlid = ImUtils.getImAvatar(otherId)
            if (type == 2) {
                if (mUserVideoInfo != null) {
                    Log.e("trtcallaa", "头像:" + urlid)
                    Log.e("trtcallaa", "名字:" + findViewById<TextView>(R.id.tv_nick).text.toString())
                    MFGT.gotoCallActivity(
                        this,
                        urlid,
                        findViewById<TextView>(R.id.tv_nick).text.toString(),
                        otherId.toLong(),
                        type,
                        iminfo!!.e,
                        iminfo!!.h,
                        ""
                    )
                }
            } else {
                if (mUserVideoInfo != null) {
                    MFGT.gotoCallActivity(
                        this,
                        urlid,
                        findViewById<TextView>(R.id.tv_nick).text.toString(),
                        otherId.toLong(),
                        type,
                        iminfo!!.d,
                        iminfo!!.h,
                        ""
                    )
                }
            }
        }
        val layout = findViewById<ChatLayout>(R.id.chat_layout)
        val messageLayout: MessageLayout = layout.getMessageLayout()
        messageLayout.getLeftBubble()
    }

    /**
     * Flips iminfo.q and shows the matching toast; the next success flips it back.
     */
    override fun addBlackListSuccess() {
        if (iminfo!!.q) {
            iminfo!!.q = false
            showToast(this, "已解除黑名单")
            AppUtil.trackEvent(this, "click_RemoveBlacklist_InMsgPage")
        } else {
            AppUtil.trackEvent(this, "click_AddToBlacklist_InMsgPage")
            iminfo!!.q = true
            showToast(this, "已成功加入黑名单")
        }
    }

    override fun getUserVideoInfoSuccess(userVideoInfo: UserVideoInfo) {
        mUserVideoInfo = userVideoInfo
    }

    /**
     * Applies page info in this order: partner avatar and online dot, dynamic card, rew tip,
     * forbid dialog, balance cache, avatars, intimacy text, voice-hello button and input pay
     * state. It then stores im in iminfo and fills the notice card. iminfo is replaced only
     * partway through, so the earlier steps read im directly.
     */
    override fun getImPageInfoSuccess(im: impageinfo) {

        // friendsId holds the dynamic id stored when the user last opened a dynamic card from this
        // partner; an empty value means none has been stored yet.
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
        // With no stored id, any dynamic inserts the card. With a stored id, only a different
        // dynamic id does.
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
        CacheData.isCustHello = im.isHaveHelloContent

        if (im.rew != null && im.rew != "") {
            // rew is split on # and formatted into rewStr with one argument per part, up to eight
            // parts. Example: "3#5" gives two parts and String.format(rewStr, "3", "5"). More than
            // eight parts leave str empty. The tip carries the substring that onMessageTipClick
            // turns into a video call.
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

        // An x of 1 shows the forbid view; any other value shows nothing.
        if (im.x == 1) {
            DialogHelper().showForbidView(this, "")
        }
        // sureStartChat compares call prices against this balance.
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
        // The voice-hello button shares the two-second guard. It loads the user's greetings if any
        // exist, and otherwise opens CustomHelloActivity to record one.
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.chat_voice_check.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (System.currentTimeMillis() - firstPressedTime > 2000) {
                    firstPressedTime = System.currentTimeMillis()

                    if (im.isHaveHelloContent) {
                        AppUtil.trackEvent(
                            this@ChatActivity,
                            "click_ChooseVoiceSalutationBT_InMsgPage"
                        )
                        mHelloPresenter.getmyHelloContentListV2(Test(CacheData.mUserId))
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

        // im.j decides the first-chat state of the input bar.
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.firstchatmsg(im.j)

        // A free count above 0 shows the remaining count as the hint. Otherwise tvpay with a
        // recharge link appears only when c > f, c > w and y <= 0. Example: a 0, c 20, f 5, w 0
        // and y 0 give tvpay; y 1 gives tvpay2.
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
        // iminfo holds the new page info from here on. The notice stays visible and shows im.g in
        // red.
        val noticeLayout: NoticeLayout = findViewById<ChatLayout>(R.id.chat_layout).noticeLayout
        noticeLayout.alwaysShow(true)
        noticeLayout.content.text = im.g
        noticeLayout.content.setTextColor(Color.parseColor("#FF5454"))
        noticeLayout.contentExtra.visibility = View.GONE
        var listfriend = ArrayList<String>()
        listfriend.add(otherId)

        // The card name uses the friend remark when one is set. On an error or an empty remark it
        // falls back to chatInfo.chatName. Only the first result is read.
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
                                remarkname = result.get(0)?.getTimFriend()?.remark.toString()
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
        // A tap on the card opens the partner's profile and closes this screen.
        noticeLayout.getchat_notice_cardlin().setOnClickListener{
            MFGT.gotoUserInfoActivity(this, this.otherId.toLong())
            this.finish()
        }
        // Closing the card also keeps the keyboard listener from showing it again.
        noticeLayout.card_close.setOnClickListener { view ->
            is_close_card = true
            noticeLayout.getchat_notice_cardlin().visibility = View.GONE
        }
        // hideLev 0 shows the level row; any other value hides it.
        if (im.hideLev==0){
            noticeLayout.getCard_level_lin().visibility=View.VISIBLE

        }else{
            noticeLayout.getCard_level_lin().visibility=View.GONE

        }
        // Only when CacheData.mSex is 0 are the city and its icon shown.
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

    /**
     * If returning without CacheData.iswindow set, an ongoing outgoing call reopens CallActivity
     * and an ongoing incoming one reopens AnswerActivity.
     */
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

    /**
     * Called once the server approves a send. It counts the send, updates balance, pay state and
     * intimacy from the result, posts messageInfo2, then adds tips that depend on msgsize and the
     * first-message flags. Example: msgsize 2 before the call becomes 3, so chatfirst turns true.
     */
    override fun getsendImMessageSuccess(userVideoInfo: LiveAct) {
        msgsize++
        Log.e("chatfrestc", "2---" + chatfirst + "sendvideo--" + msgsize + "---" + userVideoInfo.i + "---" + iminfo!!.giftMsgCount)
        // Only the third counted own message sets chatfirst; any other count clears it, including
        // a true value from the history load.
        if (msgsize == 3) {
            chatfirst = true
        } else {
            chatfirst = false
        }
        if (iminfo != null) {
            iminfo!!.money = userVideoInfo.b
        }
        sendmsg = userVideoInfo
        Log.e("chatac", userVideoInfo.d.toString() + "")
        LogUtil.d("免费发送消息条数——:" + userVideoInfo.a + " 性别:" + iminfo!!.sex)
        iminfo!!.startTime = userVideoInfo.c
        // For CacheData.mSex 1, the pay state follows the result. An a above 0 shows the free
        // hint. Otherwise tvpay appears only when e > f, e > b and iminfo.balance <= 0.
        if (CacheData.mSex == 1) {
            if (userVideoInfo.a > 0) {//免费
                chat_layout.inputLayout.tvpay2()
                chat_layout.inputLayout.inputText.setHintTextColor(Color.parseColor("#A3A3A3"))
                chat_layout.inputLayout.inputText.hint = " 免费消息剩余" + userVideoInfo.a + "条"
            } else {
                if (userVideoInfo.e > userVideoInfo.f) {
                    if (userVideoInfo.e > userVideoInfo.b && iminfo!!.balance <= 0) {
                        chat_layout.inputLayout.tvpay { MFGT.gotoEtcActivity(this@ChatActivity) }
                    } else {
                        chat_layout.inputLayout.tvpay2()
                    }
                } else {
                    chat_layout.inputLayout.tvpay2()
                }
            }
        }


        // The intimacy label takes c from the result; showIntimacy compares the same value at the
        // end of this method.
        chat_intmacy_text.text = userVideoInfo.c.toString() + "°C"

        // The tips in this callback run only after the post succeeds, and they read msgsize as it
        // stands at that moment.
        chat_layout.sendMessage(messageInfo2, true, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                // While iminfo.isBlocked is set, each successful send is followed by the local
                // blacklist tip.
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
                // On the second counted message, a male sender whose result i reaches
                // iminfo.giftMsgCount gets the free video coins tip.
                if (msgsize == 2) {
                    if (CacheData.mSex == 1) {
                        //检查是否赠送视频通话消息
                        if (userVideoInfo.i >= iminfo!!.giftMsgCount) {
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
                // For any g other than -1, a male sender gets the remaining-count tip. Message 11
                // then writes the same text to local storage using sendmsg.
                if (userVideoInfo.g != -1L) {
                    if (CacheData.mSex == 1) {
                        //剩余聊天次数提示
                        val messageInfo = MessageInfoUtil.buildTextMessage("剩余聊天次数：" + userVideoInfo.g.toString() + ", 赠送金币只能和每个女嘉宾发" + userVideoInfo.h.toString() + "条消息,充值后无限制聊天,前往充值优惠首充!")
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
                // Shown once for a male sender writing to a female partner while chatfirst_man is
                // true; the flag is cleared right after.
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
            // The hint becomes empty when no free messages remain.
            if (userVideoInfo.a > 0) {//免费
                chat_layout.inputLayout.inputText.setHintTextColor(Color.parseColor("#A3A3A3"))
                chat_layout.inputLayout.inputText.hint = " 免费消息剩余" + userVideoInfo.a + "条"
            } else {
                chat_layout.inputLayout.inputText.hint = ""
            }
        } else {

            //女，头部第一次发消息给用户，有个提示
            if (iminfo != null && iminfo!!.sex == 1 && chatfirst) {
                // Two safety tips are inserted for a female sender writing to a male partner, only
                // when chatfirst is true after this send.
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


            // isFirstChatPending is cleared after the first send, and the first-chat prompt in the
            // input bar is turned off.
            if (iminfo!!.isFirstChatPending) {
                if (iminfo != null) {
                    iminfo!!.isFirstChatPending = false
                }
                chat_layout.inputLayout.firstchatmsg(false)

            }

        }
        // The intimacy tip is considered once c reaches iminfo.intimacyThreshold. showIntimacy
        // itself limits it to once per partner.
        if (userVideoInfo.c >= iminfo!!.intimacyThreshold) {
            showIntimacy(userVideoInfo.c, iminfo!!.intimacyThreshold)
        }

    }

    fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    /**
     * An overload that no code here calls. It reads the extra under the key chatInfo, while
     * initView reads chat_info.
     */
    fun initView(rl: View?) {
        PhoneInfoUtils.setWindonw(this)
        chatInfo = intent.getSerializableExtra("chatInfo") as ChatInfo
    }

    /**
     * Called after the server accepts a gift. It updates intimacy from gold.timestamp and sends a
     * chatGift custom message carrying the gift. Gifts with price 2 are also queued as SVGA
     * animations.
     */
    override fun sendGiftSuccess(gold: Gold) {
        // Gifts with price 2 close the gift dialog and are the ones queued for SVGA below.
        if (giftItem!!.price == 2) {
            mDialogHelper.dialog?.dismiss()
        }
        iminfo!!.r = gold.timestamp
        findViewById<TextView>(R.id.chat_intmacy_text).text = ""+gold.timestamp+"°C"

        Log.e("chatsendgift", gold.toString() + "礼物类型：" + giftItem!!.price);

            var gift =
                GiftMsg(
                    giftItem!!.giftId,
                    giftItem!!.iconUrl,
                    count,
                    CacheData.mUserId.toString(),
                    CacheData.mAvatar,
                    otherId.toString(),
                    "0",
                    CacheData.mNick,
                    giftItem!!.price,
                    giftItem!!.imageUrl,
                    CacheData.mUserLv,
                    CacheData.mUserAvatarLv,
                    giftItem!!.animationUrl,
                    0,
                    1,
                    gold.maxLevel.toString() + "",
                    chatInfo.chatName,
                )
            // The gift is wrapped in Msg type 3 and then in a CallModel with businessID chatGift,
            // action 8 and videoGift. The history load and onNewMessages look for that substring
            // and field.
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


            if (giftItem!!.price == 2) {
                // The gift goes to the front of the queue and plays at once only if nothing is
                // animating.
                list.add(0, giftItem!!.imageUrl + giftItem!!.giftId + ".svga")
                if (!isplay) {
                    loadAnimation(giftItem!!.imageUrl + giftItem!!.giftId + ".svga")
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
            // Reaching iminfo.t with the new intimacy triggers showIntimacy.
            if (gold.timestamp >= iminfo!!.t) {
                showIntimacy(iminfo!!.r, iminfo!!.t)
            }

    }

    /**
     * Sends the action 9 chatcontact message; tapping it on the receiving side opens the contact
     * form in onMessagechatClick.
     */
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
        // This screen is passed as the GiftClickCallBack, so a gift picked in the dialog arrives
        // in clickGift.
        mDialogHelper!!.showGiftDialog(this, giftList, this, CacheData.mSex)
    }

    /**
     * The new value is compared with iminfo.t before iminfo.r is updated, so showIntimacy receives
     * the intimacy from before this result.
     */
    override fun getIntimacySuccess(giftList: Test) {
        var v1 = giftList.timestamp
        if (v1 >= iminfo!!.t) {
            showIntimacy(iminfo!!.r, iminfo!!.t)
        }
        findViewById<TextView>(R.id.chat_intmacy_text).text = ""+giftList.timestamp+"°C"
        iminfo?.r = giftList.timestamp
    }

    override fun getmyVideoChatListSuccess(gold: GiftList) {}

    fun getMDialogHelper(): DialogHelper {
        return mDialogHelper
    }

    fun getMRunnable(): Runnable {
        return mRunnable
    }

    /**
     * Only a chosen greeting with id 1 becomes a local audio message. The path under external
     * storage is fixed, and the duration is count times 1000; for example, count 5 gives 5000. Any
     * player left open by the hello dialog is released first. Otherwise the hello icon is hidden.
     */
    override fun sendChatUpListSuccess(test: refreshHello) {
        if (helloContentList!= null && helloContentList!!.id==1) {
            var path: String =
                (Environment.getExternalStorageDirectory()).toString() + "/yidui_music/tipmusic.mp3";
            if (mDialogHelper.madapter != null) {
                if (mDialogHelper.madapter!!.mMediaPlayer != null) {
                    mDialogHelper.madapter!!.mMediaPlayer!!.release()
                }
            }
            // ImUtils.mRunnable runs on a new thread, so this callback does not wait for it.
            Thread(ImUtils.mRunnable).start()

            var info = MessageInfoUtil.buildAudioMessage(path!!, helloContentList!!.count * 1000)

                findViewById<ChatLayout>(R.id.chat_layout).sendMessage(info, true, object : IUIKitCallBack {
                    override fun onSuccess(data: Any?) {

                        findViewById<ImageView>(R.id.chat_helloic).visibility = View.GONE
                        Log.e("chat_sound", "发送成功" + CacheData.mOssPath + helloContentList?.content + "   " + helloContentList?.count)
                    }

                    override fun onError(module: String, errCode: Int, errMsg: String) {
                        Log.e("chat_sound", "发送失败" + errMsg)
                    }

                })


        } else {
            findViewById<ImageView>(R.id.chat_helloic).visibility = View.GONE
        }
    }

    /**
     * The V2 greeting send only turns off the first-chat prompt and shows the server's message.
     */
    override fun sendChatUpListV2Success(test: refreshHello) {
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.firstchatmsg(false)
        showToast(this, test.msg)
    }

    /**
     * The phone and second contact rows each show only when their field is non-empty; the contact
     * panel is shown in both cases.
     */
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

    /**
     * Agreeing to an exchange inserts the agreement text. Its service agreement phrase is what
     * onMessageTipClick matches to open that page.
     */
    override fun getexchangeContactDetailsSuccess(test: refreshHello) {
        var info = MessageInfoUtil.buildTextMessage("同意交换或查看即代表你同意《交换联系方式服务协议》，请勿相信任何转账、发红包等金钱交易，谨防上当受骗！在平台以外发生的任何事情，本平台不承担任何责任")

            findViewById<ChatLayout>(R.id.chat_layout).sendMessage(info, true, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                }
            })


    }

    /**
     * Set through setVideoCallListener; no code here reads it.
     */
    var mcallback: ImListener? = null

    open fun setVideoCallListener(callListener: ImListener) {
        mcallback = callListener

    }

    /**
     * Only pinned contents are offered. Picking one sends it to this partner alone through
     * sendChatUpListV2, and an empty list shows a toast.
     */
    override fun getmyHelloContentListV2Success(userInfo: HelloContentListV2) {
        if ( userInfo.pinnedContents.size > 0) {
            mDialogHelper.showCustHelloDialog(this, userInfo.pinnedContents.toMutableList(), object : CustHelloListener {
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

    /**
     * A non-empty list opens the picker, whose choice goes through sendChatUpList. An empty list
     * asks the user to upload first. hasMore picks the dialog text, and both confirm buttons open
     * CustomHelloActivity.
     */
    override fun getmyHelloContentListSuccess(userInfo: HelloContentList) {
        helloContentList2=userInfo
        if ( userInfo.contents.size > 0) {
            mDialogHelper.showCustHelloDialog(this, userInfo.contents.toMutableList(), object : CustHelloListener {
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


                if(userInfo.hasMore){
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

    /**
     * Shows the task banner area only when banner.c has entries. It then adds a keyboard listener
     * and an emoji-state hook. onResume asks for banners, so each result adds another global
     * layout listener.
     */
    override fun getbannerListSuccess(banner: bannerList, count: Int) {
        LogUtil.d("聊天页获取活动运营数据---" + banner.c + "---" + banner)
        val list = ArrayList<String>()
        if (banner.c?.size!! > 0) {
            findViewById<LinearLayout>(R.id.chatTaskBannerLl).setVisibility(View.VISIBLE)
            ChatTaskManager.load(this@ChatActivity, banner.c)
        } else {
            findViewById<LinearLayout>(R.id.chatTaskBannerLl).setVisibility(View.GONE)
        }

        // Layout listener that treats a large gap between the root height and the visible frame as
        // an open keyboard; invoke does nothing.
        class KeyboardVisibilityListener(private val activityRoot: Ref.ObjectRef<View>) :
            ViewTreeObserver.OnGlobalLayoutListener, () -> Unit {
            override fun invoke() {
            }

            var r: Rect = Rect()

            override fun onGlobalLayout() {
                // 根视图高度与可见区域高度相差超过300时视为软键盘弹出
                activityRoot.element!!.getWindowVisibleDisplayFrame(r)
                // A gap above 300 px means the keyboard is open, which hides the profile card.
                // Example: root 2340 and visible frame 1500 give 840, so the card hides; a smaller
                // gap shows the card unless the user closed it.
                val heightDiff = activityRoot.element!!.rootView.height - r.height()
                val isOpen = heightDiff > 300

                if (isOpen) {
                    findViewById<ChatLayout>(R.id.chat_layout).noticeLayout.getchat_notice_cardlin().visibility = View.GONE
                    Log.e("chatpd", "隐藏资料卡   " + heightDiff)
                } else if (!is_close_card) {
                    findViewById<ChatLayout>(R.id.chat_layout).noticeLayout.getchat_notice_cardlin().visibility = View.VISIBLE
                    Log.e("chatpd", "打开资料卡  " + heightDiff)
                }
                // A changed gap with the input not in state 2 shows the task banner and records
                // the gap in oldDiff.
                if (heightDiff != oldDiff && findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().mCurrentState != 2) {
                    Log.e("chatpd", "隐藏2")
                    Log.d("keyboard", "keyboard open: $isOpen")
                    oldDiff = heightDiff
                    findViewById<Banner>(R.id.chatTaskBanner).visibility = View.VISIBLE
                    return
                }
                Log.d("keyboard", "keyboard colse: $isOpen")

            }

        }

        var ref = Ref.ObjectRef<View>()
        ref.element = getWindow().getDecorView()

        findViewById<LinearLayout>(R.id.chatTaskBannerLl).getViewTreeObserver()
            .addOnGlobalLayoutListener(KeyboardVisibilityListener(ref))

        // Emoji toggles hide the task banner in state 2 and show it otherwise.
        findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().setEnmoj {
            findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().isEnmojPd()
            if (findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().mCurrentState == 2) {
                Log.e("chatpd", "隐藏1")
                findViewById<Banner>(R.id.chatTaskBanner).visibility = View.GONE
            } else {
                Log.e("chatpd", "显示")
                findViewById<Banner>(R.id.chatTaskBanner).visibility = View.VISIBLE
            }

        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Error handling is left to SettingUtil.dealWithError with this screen as context.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    /**
     * Code 6 shows the gift gold dialog with the server message, and its button dismisses it. The
     * balance-insufficient text switches the input to tvpay when iminfo.y <= 0 and opens the
     * recharge dialog. Code 27 inserts a masked text message through ShowError2Callback. Other
     * errors only toast.
     */
    override fun showError2(code: Int, msg: String) {
        if (code == 6) {
            if (msg.contains("单个")) {
                var spannableString = SpannableString(msg)
                var span = ForegroundColorSpan(0xFF0000)
                spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(
                    span,
                    3,
                    5,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
                mDialogHelper.showgiftgoldDialog(
                    this,
                    spannableString.toString(),
                    "好的",
                    object : LiveRoomListener {
                        override fun exitLiveRoom() {

                        }

                        override fun openLiveRed() {
                            mDialogHelper.dialog?.dismiss()
                        }
                    }
                )

            }else{
                mDialogHelper.showgiftgoldDialog(
                    this,
                    msg,
                    "好的",
                    object : LiveRoomListener {
                        override fun exitLiveRoom() {

                        }

                        override fun openLiveRed() {
                            mDialogHelper.dialog?.dismiss()
                        }
                    }
                )

            }

        } else {
            if (msg == "余额不足") {
                if (iminfo!!.y <= 0) {
                    findViewById<ChatLayout>(R.id.chat_layout).getInputLayout().tvpay {
                        MFGT.gotoEtcActivity(this@ChatActivity)
                    }
                }

                Log.e("chataa", "错误视频弹窗")
                mDialogHelper.showCloseDialog(
                    this,
                    "您的金币不足哦",
                    "取消",
                    "前往充值"
                )
            } else {
                Log.e("chatcodess", code.toString() + "")
                if (code == 27) {
                    messageInfo2 = MessageInfoUtil.buildTextMessage("*****")
                    findViewById<ChatLayout>(R.id.chat_layout).sendMessage(messageInfo2, true, ShowError2Callback())
                }
                showToast(this, msg);
            }

        }

    }

    override fun followOther(userId: Long) {
        TODO("Not yet implemented")
    }

    override fun sureExitRoom() {
        TODO("Not yet implemented")
    }

    /**
     * Type 1 compares CacheData.mUserBalance with c, and type 2 with d. A shortfall shows the
     * no-gold dialog and the inline run lets return leave this method. With enough balance, or a
     * null mUserVideoInfo, nothing happens here.
     */
    override fun sureStartChat(type: Int) {
        mUserVideoInfo?.run {
            val faceUrl = ImUtils.getImAvatar(otherId)
            when (type) {
                1 -> {
                    val cost = c
                    if (CacheData.mUserBalance < cost) {
                        mDialogHelper.showNoGoldDialog(
                            this@ChatActivity,
                            getString(R.string.no_gold_sound_chat),
                        )
                        return
                    }
                }

                2 -> {
                    val cost = d
                    if (CacheData.mUserBalance < cost) {
                        mDialogHelper.showNoGoldDialog(
                            this@ChatActivity,
                            getString(R.string.no_gold_video_chat),
                        )
                        return
                    }
                }
            }
        }
    }

    /**
     * The intimacy dialog's video request takes the same path as the video button, without the
     * intimacy gate.
     */
    override fun videolook() {
        doVideoLogic()
    }

    override fun onClick() {
        Log.e("bbbb", "bbbbb")
    }

    //本地图片转Base64字符串
    fun imageToBase64(path: String?): String? {
        // Returns null for an empty path or when reading fails. available() sizes the buffer, and
        // the file is read in one call before being encoded.
        if (TextUtils.isEmpty(path)) {
            return null
        }
        var `is`: InputStream? = null
        var data: ByteArray? = null
        var result: String? = null
        try {
            `is` = FileInputStream(path)
            //创建一个字符流大小的数组。
            data = ByteArray(`is`.available())
            //写入数组
            `is`.read(data)
            //用URL_SAFE格式进行编码
            result = Base64.encodeToString(data, Base64.URL_SAFE or 8)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (null != `is`) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * Hands photoUri to ChatActivityCompressorImageClosure on GlobalScope; errors thrown while
     * launching are printed.
     */
    private fun compressorImage(photoUri: String, type: String) {
        try {
            GlobalScope.launch(block = ChatActivityCompressorImageClosure(this, photoUri))
        } catch (e: Exception) {
            (e.printStackTrace())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Opengift_(event: calltolog) {
        LogUtil.d("禁止弹窗 chatActivity");
        mDialogHelper.showintimacySoundVideoDialog(
            this@ChatActivity,
            "对方已多次拒绝你的通话请\n求，请先发消息，对方回复\n你后再拨打哦",
            "2"
        )

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Opengift_(event: Opengift) {
        val user = User()
        user.a = CacheData.mUserId
        mPresenter.getGiftList(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ZPtsevent(event: zptsevent) {
        openAlbum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatecall(event: callRoom) {
        Log.e("chataa", "room视频弹窗")
        mDialogHelper.showCloseDialog(
            this,
            "您的金币不足哦",
            "取消",
            "前往充值"
        )

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun TIPchatmsg(event: tipchatmsg) {
        mPresenter.getIntimacy(Test2(CacheData.mUserId, otherId.toLong()))
    }

    /**
     * Stores the gift and count for sendGiftSuccess and sends one giftId:count entry; for example,
     * giftId 12 and count 3 give "12:3".
     */
    override fun clickGift(position: Int, giftItem: GiftItem, count: Int) {
        this.count = count
        this.giftItem = giftItem
        val prices: MutableList<String> = ArrayList()
        prices.add(giftItem.giftId.toString() + ":" + count)
        mPresenter?.sendGift(SendGift(CacheData.mUserId, prices, otherId.toLong(),0))

    }

    /**
     * Ignores both outcomes of the local error tip.
     */
    private class ShowError2Callback : IUIKitCallBack {
        override fun onSuccess(data: Any?) {
        }

        override fun onError(module: String?, errCode: Int, errMsg: String?) {
        }
    }

    /**
     * Only the first new message's first element is examined. A chatGift element from the current
     * partner with giftType 2 goes to the front of the queue and plays at once if nothing is
     * animating. The method returns false in every case.
     */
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

    /**
     * Decodes the SVGA file from the URL and plays it once, with this screen as the callback so
     * onStep and onFinished drive the queue. A malformed URL is printed, and a decode error leaves
     * isplay unchanged.
     */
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

    /**
     * Puts the text on the clipboard as plain text and confirms with a toast.
     */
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

    /**
     * Removes the entry that just finished, assumed to be the last one, and starts the next last
     * entry if any remain.
     */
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

    /**
     * The first frame marks the player busy, so gifts that arrive later wait in the queue.
     */
    override fun onStep(frame: Int, percentage: Double) {
        isplay=true
        Log.e("chatisread","动画33333")

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * When a hello-audio player exists, it is released and every listed greeting's isplay flag is
     * reset, so the dialog shows nothing playing when the user returns.
     */
    override fun onStop() {
        super.onStop()
        if (mDialogHelper!=null&&mDialogHelper.madapter!=null&&mDialogHelper.madapter?.mMediaPlayer!=null){
            mDialogHelper.madapter?.mMediaPlayer?.release()
            if (helloContentList2!=null&&helloContentList2?.contents!=null&&helloContentList2?.contents!!.size>0){
                helloContentList2?.contents!!.forEach {
                    it.isplay=false
                }
                mDialogHelper.madapter?.notifyDataSetChanged()
            }
        }
    }

    fun getScreenScroll(): HorizontalScrollView {
        return findViewById<HorizontalScrollView>(R.id.screenScroll)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_chat
    }

    /**
     * The hello icon's taps are handled by ChatActivityChatHelloClickClosure.
     */
    private fun chatHelloClick() {
        findViewById<ImageView>(R.id.chat_helloic).setOnClickListener(
            ChatActivityChatHelloClickClosure(this)
        )
    }

    /**
     * The gift button shares the two-second guard with the call and voice-hello buttons.
     */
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

    private fun chatSetPhoneClick() {
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.setphoto(object : OnClickListener {
            override fun onClick(v: View?) {
                // Sending photos needs iminfo.r to reach iminfo.u; for example, r 20 and u 30 show
                // the unlock dialog naming 30. When CacheData.chat_img_tag is "1", a content
                // warning comes first, and otherwise the album opens directly.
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

    /**
     * The buttons send chatcontact custom messages with action 9, 10 or 11 to the partner.
     * onMessagechatClick handles those actions when they are tapped. The copy button joins the two
     * contact rows with a space.
     */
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

    override fun onItemClick(view: View?, position: Int) {

    }

    /**
     * These HelloContract and MsgContract callbacks are left empty; this screen does not act on
     * them.
     */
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
