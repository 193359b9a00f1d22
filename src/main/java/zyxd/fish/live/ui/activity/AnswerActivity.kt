/*
 * Runs the incoming-call screen for a one-to-one voice call (callType 1 or 3) or video call
 * (callType 2 or 4). It shows the caller's invitation, lets the user accept or reject, and once
 * connected runs the in-call view with text chat, gifts, a draggable floating mini-window and
 * hang-up handling. Results come back through three presenters, through EventBus events
 * (VideoStart, chat_send, laidian) and through a TIM message listener. Every path reads and writes
 * shared fields such as callType, userId, othermaney and the global flags CacheData.isanswer and
 * CacheData.iswindow. The usual order is: initData reads the intent and requests page info,
 * initView wires the buttons, an accept method calls notifyAccept, connectSuccess joins the call,
 * and a VideoStart event with isFinish 0 builds the in-call view once.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.PowerManager
import android.provider.Settings
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.Msg2
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.RoomSig
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.callvideoJP
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.bean.viewContactDetails
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.RewardLayout
import com.callenia.baselibrary.widget.SendGiftBean
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.rtmp.ui.TXCloudVideoView
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MsgAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.VideoStart
import zyxd.fish.live.event.chat_send
import zyxd.fish.live.event.laidian
import zyxd.fish.live.event.matcheve
import zyxd.fish.live.manager.MyVideoManager
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.mvp.presenter.AcceptPresenter
import zyxd.fish.live.mvp.presenter.ChatEndPresenter
import zyxd.fish.live.mvp.presenter.ChatPresenter
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.ui.video.MyTxCloudView
import zyxd.fish.live.ui.view.FixedTextureVideoView
import zyxd.fish.live.utils.CircleOrCardImageView
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.DialogHelper2
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.SoftKeyBoardListener
import zyxd.fish.live.utils.SoftManager
import zyxd.fish.live.utils.showToast

/**
 * Serves as the view for AcceptPresenter, ChatEndPresenter and ChatPresenter, whose success and
 * error callbacks land in the overrides below. It also receives gift clicks through
 * GiftClickCallBack. callType 3 and 4 differ from 1 and 2 only in that their server requests carry
 * CacheData.order_matchid and refreshAcceptView posts matcheve for them.
 */
class AnswerActivity : BaseActivity(), AcceptContract.View, ChatEndContract.View,
    ChatContract.View, GiftClickCallBack {

    private val TAG = "AnswerActivity"
    /**
     * Stored by getUserInfoSuccess when the info dialog is opened.
     */
    private var mUserInfo: UserInfo? = null
    /**
     * Starts at 40 and is overwritten from the page-info response in getImPageInfoSuccess.
     */
    private var callReportTime = 40

    /**
     * Handles getCallInfo, notifyAccept, getGiftList and followUser here. initView attaches it so
     * that its callbacks reach this activity.
     */
    internal val mPresenter: AcceptPresenter by lazy(AnswerActivityMPresenterClosure2)
    /**
     * Sends getrejectCall and disconnectCall. Each request carries CacheData.order_matchid for
     * match calls (callType 3 or 4) and an empty string otherwise.
     */
    private val mPresenter2: ChatEndPresenter by lazy(AnswerActivityMPresenter2Closure2)
    /**
     * Fetches the IM page info (prices, nick, avatar, balance), sends gifts and sends charged text
     * messages.
     */
    private val mPresenter3: ChatPresenter by lazy(AnswerActivityMPresenter3Closure2)

    /**
     * Formatted through mGiftUtils.formatTime as the initial text of the voice floating window.
     */
    internal var second: Int = 0

    /**
     * Passed to App.sCall().hangup on every local hang-up path, on a GOLD_EMPTY command and in
     * sureExitRoom.
     */
    internal var consumeTime: Int = 0

    /**
     * Record id that the server returns in connectSuccess after notifyAccept.
     */
    private var callRecordId: Long = 0
    /**
     * Set together with giftItem by clickGift before sendGift is requested. sendGiftSuccess
     * dereferences giftItem with !!, so it depends on clickGift having run first.
     */
    private var giftCount: Int = 0
    private var giftItem: GiftItem? = null
    /**
     * Makes refreshAcceptView do its one-time wiring once. That wiring includes scheduling
     * mTimerTask, and a TimerTask cannot be scheduled twice, while VideoStart events with isFinish
     * 0 may arrive more than once.
     */
    private var isRefreshView = false
    private var telephonyManager: TelephonyManager? = null
    private var thpjpd = false

    /**
     * Peer id taken from the user_id extra. It is converted with AppUtils.toLong for every server
     * request and compared against the sender of each incoming IM message.
     */
    internal var userId: String = ""
    internal var userNick: String = ""
    private var userAvatar: String = ""
    /**
     * Backing list for the chat rows. Page info, risk tips, incoming chat, gifts and own sends all
     * append here, and the RecyclerView is scrolled to the last index after each append.
     */
    internal var messageData: MutableList<MessageBean> = ArrayList()
    internal var messageAdapter: MsgAdapter? = null

    /**
     * Passes a message to dealMsg only when its sender equals userId or its conversation peer is
     * "notify_service"; all other messages are ignored. The listener is registered in
     * refreshAcceptView and removed in onDestroy.
     */
    private val msgListener = TIMMessageListener { list ->
        Log.i("CallActivity", "123")
        list.forEach {
            if (it.sender == userId) {
                dealMsg(it)
            } else if (it.conversation.peer == "notify_service") {
                Log.e("answerac", it.conversation.peer + "1111")
                dealMsg(it)
            }
        }
        true
    }

    private var largeGift: MutableList<SendGiftBean> = ArrayList()

    /**
     * Own level and avatar level. They start from the call-info response and are updated by
     * sendGiftSuccess, so later chat rows carry the new values.
     */
    internal var mAvatarLv: Int = 0
    /**
     * Peer's avatar level and level, filled from the call-info response and stamped on every
     * incoming chat row built in dealMsg and dealMsgJson.
     */
    private var otherAvatarLv: Int = 0
    private var otherLv: Int = 0
    internal var mLv: Int = 0
    /**
     * Makes the remote hang-up branch of updateUnreadNum (isFinish 2) run its end sound, its
     * disconnect request and finish only once, even if the event repeats.
     */
    private var isOver = false
    var mwakelock: PowerManager.WakeLock? = null
    /**
     * Created on first use. refreshAcceptView binds it to the gift bar, showFloatingWindowView
     * uses it to format the call time, and onDestroy clears its context.
     */
    val mGiftUtils by lazy { GiftUtils(this) }
    /**
     * Kept after the first getGiftListSuccess. Later gift-list responses call showGiftDialog again
     * without replacing this reference.
     */
    private var mGiftDialog: AlertDialog? = null

    private var isOpenSpeaker = true
    private var isFollow = false   //好友
    /**
     * Toggled by the camera-switch button in refreshAcceptView and passed to openCamera when the
     * camera is turned back on.
     */
    private var isFrontCamera = true //前后置摄像头
    /**
     * Tracks whether this side's camera is off, and so decides which branch the camera toggle
     * button runs. acceptCall clears it, while the btn_face path sets it before acceptCall2, so
     * that call starts with the camera off.
     */
    private var isclosevideo = false //视频是否关闭
    /**
     * Built lazily, scheduled once in refreshAcceptView at a 1000 ms period and cancelled in
     * onDestroy. A cancelled java.util.Timer accepts no new tasks.
     */
    private val mTimer: Timer by lazy(AnswerActivityMTimerClosure2)
    private val mTimerTask: TimerTask by lazy(AnswerActivityMTimerTaskClosure2(this))
    private val mSoftManager: SoftManager by lazy { SoftManager(this).init() }
    /**
     * Filled from the call-info response and passed to App.sCall().accept in connectSuccess. If
     * connectSuccess arrives before getCallInfoSuccess, the empty default is what gets passed.
     */
    private var keyMap = ""
    /**
     * Ringtone from a raw resource, looped from initView. It is released on accept, on reject, on
     * every VideoStart event and in onDestroy.
     */
    private val mPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.call) }
    /**
     * End tone, started on reject, on a remote hang-up, on a timeout and on a caller cancel, and
     * released in onDestroy.
     */
    private val mEndPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.end) }

    /**
     * Filled from the call-info response.
     */
    var str_roomid: String = ""
    /**
     * Price read from the page info, from field e for video calls and from field d for voice
     * calls. When CacheData.mSex is 1, accepting is blocked if othermaney > CacheData.mUserBalance
     * + videomaney. For example, 60 > 40 + 10 sends the user to recharge.
     */
    private var othermaney = 0
    private var videomaney = 0
    /**
     * Set from the same field as othermaney in getImPageInfoSuccess.
     */
    var gold: Long = 0 // 用于检验自己有多少金币

    private val mDialogHelper: DialogHelper2 by lazy(AnswerActivityMDialogHelperClosure2)
    private val mDialogHelper2: DialogHelper by lazy(AnswerActivityMDialogHelper2Closure2)
    /**
     * True only when the user_id extra carried the video_effect marker and was long enough to
     * strip. In that case actionReject skips the server reject and the SDK reject.
     */
    private var isvideo = false  // 视频还是语音
    /**
     * Read from the video_type extra, default 1. actionReject overwrites it with 1 or 2, so checks
     * for 3 or 4 made after a reject no longer see a match call.
     */
    internal var callType = 1

    /**
     * Set only when showFloatingWindowView adds a view. onDestroy removes mFloatingLayout through
     * it when it is non-null.
     */
    internal var aaWindowManager: WindowManager? = null
    internal var mFloatingLayout: View? = null
    /**
     * Layout params of the floating view. FloatViewMoveListener edits y and pushes them back with
     * updateViewLayout, so they must exist before any drag, which showFloatingWindowView
     * guarantees.
     */
    private var mParams: WindowManager.LayoutParams? = null
    /**
     * The gift button requests the gift list only when more than 2000 ms separate the click from
     * this timestamp.
     */
    internal var firstPressedTime: Long = 0

    /**
     * Gives the message list a smaller height argument (80) while the keyboard is up. When the
     * keyboard hides it restores 160 and hides the input panel and the tap-to-hide overlay that
     * showChat opened.
     */
    private val onSoftKeyBoardChangeListener =
        object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {

                mSoftManager.dynamicChangeListViewH(80, findViewById<MaxHeightRecyclerView>(R.id.lv_message))
            }

            override fun keyBoardHide(height: Int) {

                findViewById<View>(R.id.v_hide).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_send_msg).visibility = View.GONE
                mSoftManager.dynamicChangeListViewH(160, findViewById<MaxHeightRecyclerView>(R.id.lv_message))
            }
        }

    /**
     * Countdown length in milliseconds handed to the CountDownTimer below when that object is
     * built. getcheckVideoCallSuccess may overwrite it with a server value.
     */
    private var JPvideo_time: Int = 5000

    /**
     * Ticks once a second and does nothing on ticks. When it finishes, it grabs the current remote
     * frame, saves it as files/images/yidui_img and passes the saved path to screenshot. It is
     * started by getcheckVideoCallSuccess and refreshAcceptView and cancelled in onDestroy.
     */
    private val timer = object : CountDownTimer(JPvideo_time.toLong(), 1000) {

        override fun onTick(millisUntilFinished: Long) {

        }

        // Any failure while grabbing or saving the frame, such as a missing view or a null bitmap
        // behind the !!, is caught and only printed, so the call continues.
        override fun onFinish() {
            try {
                val default_other_view =
                    findViewById<TXCloudVideoView>(R.id.default_other_view)
                if (default_other_view.videoView != null) {
                    // While the floating window is shown, the remote video is bound to the copy of
                    // default_other_view inside mFloatingLayout, so the frame is read from there.
                    // Otherwise it is read from the full-screen view.
                    if (CacheData.iswindow) {
                        Log.e("xiaochuantest", "11111111")
                        screenshot(saveBitmap("yidui_img",
                            mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)?.videoView!!.bitmap,
                            this@AnswerActivity))
                    } else {
                        Log.e("xiaochuantest", "2222222")
                        screenshot(saveBitmap("yidui_img",
                            findViewById<TXCloudVideoView>(R.id.default_other_view).videoView.bitmap,
                            this@AnswerActivity))
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Reads the intent extras, fixes the peer id and call type, and sets button visibility for the
     * invitation. It ends by requesting the IM page info, whose response fills nick, avatar,
     * prices and balance.
     */
    override fun initData() {
        // FLAG_SECURE makes Android treat the window content as secure, so it is blocked from
        // screenshots and shown only on secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        );
        val enterTime = intent.getLongExtra("enter_time", 0)
        Log.i("AndFid", "enterTime=" + enterTime + ",currentTime=" + System.currentTimeMillis() + ",result=" + (System.currentTimeMillis() - enterTime))
        if (enterTime != 100L && (System.currentTimeMillis() - enterTime) < 1000) {
        }
        // Strips the video_effect marker by dropping the first 13 characters. For example,
        // "video_effect_12345" becomes "12345" and sets isvideo. Ids of 13 characters or fewer
        // that contain the marker are kept whole.
        var userid = intent.getStringExtra("user_id")
        if (!TextUtils.isEmpty(userid) && userid != null && userid != "") {
            userId = userid.toString()
            if (userId == "") {
                Toast.makeText(this, "对方已取消", Toast.LENGTH_SHORT).show()
                finish()
            }
            if (userId.contains("video_effect")) {
                if (userId.length > 13) {
                    userId = userId.substring(13, userId.length)
                    isvideo = true
                }
                Log.e("getVideoEffectCfgnum", "视频特效userid=" + userId)
            }
        }

        callType = intent.getIntExtra("video_type", 1)
        val userNickExtra = intent.getStringExtra("user_nick")
        if (!TextUtils.isEmpty(userNickExtra) && userNickExtra != null && userNickExtra != "") {
            userNick = userNickExtra.toString()
        }
        Log.e("abcddf", callType.toString() + "")
        // The first block picks the buttons by CacheData.mSex. The callType block after it runs
        // later and overrides those choices, so for calls of type 1 or 3 it always shows
        // btn_accept2 and btn_reject2 and hides btn_face.
        if (CacheData.mSex == 0) {

            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_bottom2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
                findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.GONE

        } else {

            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_bottom2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.VISIBLE

        }
        // Calls of type 1 and 3 show the lin_call layout and the second set of face and close
        // buttons. All other types show lin_call2 and the first set.
        if (callType == 1 || callType == 3) {
            findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_miantilin2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_miantilin1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_closelin1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_closelin2).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.answer_miantilin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_miantilin1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_closelin1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_closelin2).visibility = View.GONE
        }
        // Requests page info for this caller; the answer arrives in getImPageInfoSuccess or an
        // error callback.
        mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId, AppUtils.toLong(userId)))
    }

    /**
     * Wires the pre-accept controls: camera toggle, face accept, accept and reject buttons, the
     * floating-window button, the hang-up dialogs and the shared speaker/camera toggle. It also
     * starts the looping ringtone.
     */
    override fun initView() {
        // FLAG_TURN_SCREEN_ON and FLAG_KEEP_SCREEN_ON light the screen when the call arrives and
        // keep it on while this activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Attaching all three presenters lets their callbacks reach this activity.
        mPresenter.attachView(this)
        mPresenter2.attachView(this)
        mPresenter3.attachView(this)

        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener)
        findViewById<TextView>(R.id.tv_nick).text = userNick
        findViewById<TextView>(R.id.tv_nick2).text = userNick
        // Tells the peer about the change with a short control message through
        // ImUtils.sendC2CMsg2, then opens or closes the local camera. The background of myvideo is
        // cleared when the camera is opened and set to the closed-camera placeholder when it is
        // closed.
        findViewById<ImageView>(R.id.call_closePreview).setOnClickListener {
            if (isclosevideo) {
                ImUtils.sendC2CMsg2("dksxt", userId.toString())
                findViewById<TextView>(R.id.call_closePreview_text).text = "关闭摄像头"
                findViewById<ImageView>(R.id.call_closePreview)
                    .setImageResource(R.mipmap.close_video_ic1)
                App.sCall()
                    .openCamera(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))
                isclosevideo = false
                findViewById<MyTxCloudView>(R.id.myvideo).setBackgroundResource(0)
            } else {
                ImUtils.sendC2CMsg2("gbsxt", userId.toString())
                App.sCall().closeCamera()
                findViewById<MyTxCloudView>(R.id.myvideo)
                    .setBackgroundResource(R.mipmap.video_close_bg)
                findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"
                findViewById<ImageView>(R.id.call_closePreview)
                    .setImageResource(R.mipmap.close_video_ic2)
                isclosevideo = true
            }
        }
        // Marks the camera as closed before accepting. acceptCall2 then joins without opening the
        // camera and shows the open-camera label.
        findViewById<LinearLayout>(R.id.btn_face).setOnClickListener {
            isclosevideo = true
            acceptCall2()
        }
        findViewById<LinearLayout>(R.id.btn_accept2).setOnClickListener(
            AnswerActivityInitViewClosure3(
                this
            )
        )
        findViewById<LinearLayout>(R.id.btn_accept).setOnClickListener(
            AnswerActivityInitViewClosure4(
                this
            )
        )
        // Rejects only when AppUtils.updateViewTime(2000) returns true; the same gate is used on
        // both reject buttons.
        findViewById<LinearLayout>(R.id.btn_reject).setOnClickListener {
            if (AppUtils.updateViewTime(2000)) {
                actionReject()
            }
        }
        findViewById<LinearLayout>(R.id.btn_reject2).setOnClickListener {
            if (AppUtils.updateViewTime(2000)) {
                actionReject()
            }
        }
        // The ringtone loops until one of the accept, reject, VideoStart or onDestroy paths
        // releases it.
        if (mPlayer != null) {
            mPlayer?.isLooping = true
            mPlayer?.start()
        }

        // requestOverlayPermission returns true when it had to open the permission settings, so
        // the body runs only when overlays are allowed. For video calls an existing floating view
        // is shown again and the remote stream is rebound to it; otherwise a new one is built. The
        // user is then sent to the home screen.
        findViewById<ImageView>(R.id.call_xfk_ic).setOnClickListener {
            if (!this@AnswerActivity.requestOverlayPermission()) {
                CacheData.iswindow = true
                if (callType == 2 || callType == 4) {
                    if (null != mFloatingLayout) {
                        mFloatingLayout?.visibility = View.VISIBLE
                        App.sCall()
                            .startRemoteView(
                                userId.toString(),
                                mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)
                            )
                        val chatInfo = ChatInfo()
                        chatInfo.type = TIMConversationType.C2C
                        chatInfo.id = userId.toString()
                        chatInfo.chatName = userId
                        MFGT.gotoHomeActivity(this@AnswerActivity)
                    } else {
                        showFloatingWindowView(this@AnswerActivity, window.decorView.rootView)
                        val chatInfo = ChatInfo()
                        chatInfo.type = TIMConversationType.C2C
                        chatInfo.id = userId.toString()
                        chatInfo.chatName = userNick
                        MFGT.gotoHomeActivity(this@AnswerActivity)
                    }
                } else {
                    showFloatingWindowView(this@AnswerActivity, window.decorView.rootView)
                    MFGT.gotoHomeActivity(this@AnswerActivity)
                }
            }
        }
        // Both hang-up icons open the same confirmation dialog and pass this activity as the
        // dialog's listener.
        findViewById<ImageView>(R.id.iv_close_live).setOnClickListener {
            mDialogHelper.showCloseOneToOneRoom(
                this@AnswerActivity,
                "缘分不易，确定要挂断吗？",
                "留下",
                "去意已决",
                this@AnswerActivity
            )
        }
        findViewById<ImageView>(R.id.iv_close_live2).setOnClickListener {
            mDialogHelper.showCloseOneToOneRoom(
                this@AnswerActivity,
                "缘分不易，确定要挂断吗？",
                "留下",
                "去意已决",
                this@AnswerActivity
            )
        }
        // Shared toggle: hands-free for voice calls, camera side for video calls
        var hfType = true
        // Voice calls flip the speaker: the first tap turns hands-free off, plays sound through
        // the earpiece and shows sound_hf2. Video calls instead pass the flipped value to
        // switchCamera. Because hfType is shared, a tap on either button flips the state for both.
        findViewById<ImageView>(R.id.call_startPreview).setOnClickListener {
            if (callType == 1 || callType == 3) {
                if (hfType) {
                    hfType = false
                    App.sCall().setHandsFree(hfType)
                    findViewById<ImageView>(R.id.call_startPreview)
                        .setImageResource(R.mipmap.sound_hf2)
                    showToast(this@AnswerActivity, "声音将从听筒播放")
                } else {
                    hfType = true
                    App.sCall().setHandsFree(hfType)
                    findViewById<ImageView>(R.id.call_startPreview)
                        .setImageResource(R.mipmap.sound_hf)
                    showToast(this@AnswerActivity, "声音将从扬声器播放")
                }
            } else {
                //前后置摄像头切换
                if (hfType) {
                    hfType = false
                    App.sCall().switchCamera(hfType)
                } else {
                    hfType = true
                    App.sCall().switchCamera(hfType)
                }
            }
        }
        // Same handler as call_startPreview, bound to the second layout's button so that both
        // layouts stay in step through hfType.
        findViewById<ImageView>(R.id.call_startPreview2).setOnClickListener {
            if (callType == 1 || callType == 3) {
                if (hfType) {
                    hfType = false
                    App.sCall().setHandsFree(hfType)
                    findViewById<ImageView>(R.id.call_startPreview2)
                        .setImageResource(R.mipmap.sound_hf2)
                    showToast(this@AnswerActivity, "声音将从听筒播放")
                } else {
                    hfType = true
                    App.sCall().setHandsFree(hfType)
                    findViewById<ImageView>(R.id.call_startPreview2)
                        .setImageResource(R.mipmap.sound_hf)
                    showToast(this@AnswerActivity, "声音将从扬声器播放")
                }
            } else {
                //前后置摄像头切换
                if (hfType) {
                    hfType = false
                    App.sCall().switchCamera(hfType)
                } else {
                    hfType = true
                    App.sCall().switchCamera(hfType)
                }
            }
        }
    }

    /**
     * Rejects or abandons the call: it notifies the server unless isvideo is set, plays the end
     * tone, clears the global call flags and finishes the activity.
     */
    private fun actionReject() {
        // isMatchCall must be taken before callType is collapsed. After the collapse, for example,
        // 4 becomes 2 and the match id can no longer be chosen.
        val isMatchCall = callType == 3 || callType == 4
        if (callType == 3 || callType == 1)
            callType = 1
        else
            callType = 2

        // With isvideo set, no server reject, disconnect or SDK reject is sent; only the local
        // cleanup below runs.
        if (isvideo) {
            Log.e(
                "getVideoEffectCfg",
                "跳转充值3333"
            )
        } else {
            mPresenter2.getrejectCall(
                VideoCall(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    callType,
                    ""
                )
            )
            if (isMatchCall) {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId, AppUtils.toLong(userId),
                        callType,
                        CacheData.order_matchid
                    )
                )
            } else {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        callType,
                        ""
                    )
                )
            }
            App.sCall().reject()
        }
        // Runs on both branches so that every reject stops the ringtone and clears
        // CacheData.isanswer and iswindow before finish.
        mPlayer?.release()
        mEndPlayer?.start()
        CacheData.isanswer = false
        CacheData.iswindow = false
        finish()
    }

    /**
     * Accepts while keeping this side's camera off, the path behind btn_face. It sends the peer a
     * control message and shows the closed-camera placeholder instead of opening the camera.
     */
    private fun acceptCall2() {
        CacheData.isanswer = true
        // Balance gate when CacheData.mSex is 1. With othermaney 60, balance 40 and videomaney 10,
        // the check 60 > 50 opens RechargeActivity with request 11 and resets isanswer.
        // onActivityResult then refreshes the page info.
        if (CacheData.mSex == 1) {
            Log.e("getVideoEffectCfg", "跳转充值2233$othermaney " + CacheData.mUserBalance+" "+videomaney)
            if (othermaney > CacheData.mUserBalance+videomaney) {
                Log.e("getVideoEffectCfg", "跳转充值2222")
                // 如果余额不够了，就跳转到充值界面
                thpjpd = true
                val intent = Intent(this, RechargeActivity::class.java)
                startActivityForResult(intent, 11)
                CacheData.isanswer=false
                CacheData.iswindow=false
                return
            }
        }

        // Voice calls relabel both toggle buttons to hands-free. Video calls hide the preview
        // video, relabel the toggles to the camera and bind the remote stream to
        // default_other_view.
        if (callType != 2 && callType != 4) {
            findViewById<TextView>(R.id.call_startPreview_text).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.sound_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.sound_hf)
        } else {
            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = android.view.View.GONE
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(R.id.call_startPreview_text).text = "摄像头"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "摄像头"
            App.sCall().startRemoteView(userId, findViewById<TXCloudVideoView>(R.id.default_other_view))
        }

        findViewById<LinearLayout>(R.id.btn_hang2).visibility = android.view.View.VISIBLE
        // For video, the beauty settings are applied to local frames, and the button and
        // placeholder show the camera as closed.
        if (callType==2||callType==4){
            App.sCall()
                .setLocalVideoProcessListener(CacheData.beauty1, CacheData.beauty2, CacheData.beauty3, CacheData.beauty4, CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8, CacheData.beauty9, CacheData.beauty10, CacheData.beauty11, CacheData.beauty12)
            findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"
            findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.close_video_ic2)
            findViewById<MyTxCloudView>(R.id.myvideo).visibility=android.view.View.VISIBLE
            findViewById<MyTxCloudView>(R.id.myvideo).backgroundResource = R.mipmap.video_close_bg
            ImUtils.sendC2CMsg2("spbrl", userId.toString())
        }

        // Hides all invitation controls and shows the connecting text and the timer row until the
        // VideoStart event with isFinish 0 arrives.
        findViewById<RelativeLayout>(R.id.lin_call2).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_reject2).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_face).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_accept2).visibility = android.view.View.GONE
        if (callType != 1 && callType != 3) {
            findViewById<ImageView>(R.id.iv_close_live).visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.video_load_text).text = "视频接通中，请稍后..."
        } else {
            findViewById<TextView>(R.id.video_load_text).text = "语音接通中，请稍后..."
            findViewById<ImageView>(R.id.iv_close_live).visibility = android.view.View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.video_load_lin).visibility = android.view.View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_time).visibility = android.view.View.VISIBLE

        mPlayer?.release()

        // The server only knows types 1 (from callType 1 or 3) and 2 (from 2 or 4). Match calls
        // add CacheData.order_matchid. The server answers in connectSuccess or showError2.
        var type = 2
        if (callType == 3 || callType == 1) {
            type = 1
        }

        if (callType == 3 || callType == 4) {
            mPresenter.notifyAccept(
                VideoCall(
                    CacheData.mUserId, AppUtils.toLong(userId), type,
                    CacheData.order_matchid
                )
            )
        } else {
            mPresenter.notifyAccept(
                VideoCall(
                    CacheData.mUserId, AppUtils.toLong(userId), type,
                    ""
                )
            )
        }
    }

    /**
     * Accepts with this side's camera on. It runs the same balance gate and UI switch as
     * acceptCall2, but opens the camera with isFrontCamera and shows the close-camera label.
     * checkUserPermission calls it when both permissions are granted.
     */
    fun acceptCall() {
        CacheData.isanswer = true
        if (CacheData.mSex == 1) {
            Log.e("getVideoEffectCfg", "跳转充值2233$othermaney " + CacheData.mUserBalance+" "+videomaney)
            if (othermaney > CacheData.mUserBalance+videomaney) {
                Log.e("getVideoEffectCfg", "跳转充值2222")
                // 如果余额不够了，就跳转到充值界面
                thpjpd = true
                val intent = Intent(this, RechargeActivity::class.java)
                startActivityForResult(intent, 11)
                CacheData.isanswer=false
                CacheData.iswindow=false
                return
            }
        }

        if (callType != 2 && callType != 4) {
            findViewById<TextView>(R.id.call_startPreview_text).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.sound_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.sound_hf)
        } else {
            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = android.view.View.GONE
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(R.id.call_startPreview_text).text = "摄像头"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "摄像头"
            App.sCall().startRemoteView(userId, findViewById<TXCloudVideoView>(R.id.default_other_view))
        }

        findViewById<LinearLayout>(R.id.btn_hang2).visibility = android.view.View.VISIBLE
        // Clearing isclosevideo here keeps the camera toggle in step with the camera that
        // openCamera is about to start.
        if (callType==2||callType==4){
            isclosevideo = false
            App.sCall()
                .setLocalVideoProcessListener(CacheData.beauty1, CacheData.beauty2, CacheData.beauty3, CacheData.beauty4, CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8, CacheData.beauty9, CacheData.beauty10, CacheData.beauty11, CacheData.beauty12)
            findViewById<TextView>(R.id.call_closePreview_text).text = "关闭摄像头"
            findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.close_video_ic1)
            findViewById<MyTxCloudView>(R.id.myvideo).visibility=android.view.View.VISIBLE
            App.sCall().openCamera(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))
        }

        findViewById<RelativeLayout>(R.id.lin_call2).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_reject2).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_face).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.btn_accept2).visibility = android.view.View.GONE
        if (callType != 1 && callType != 3) {
            findViewById<ImageView>(R.id.iv_close_live).visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.video_load_text).text = "视频接通中，请稍后..."
        } else {
            findViewById<TextView>(R.id.video_load_text).text = "语音接通中，请稍后..."
            findViewById<ImageView>(R.id.iv_close_live).visibility = android.view.View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.video_load_lin).visibility = android.view.View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_time).visibility = android.view.View.VISIBLE

        mPlayer?.release()

        var type = 2
        if (callType == 3 || callType == 1) {
            type = 1
        }

        if (callType == 3 || callType == 4) {
            mPresenter.notifyAccept(
                VideoCall(
                    CacheData.mUserId, AppUtils.toLong(userId), type,
                    CacheData.order_matchid
                )
            )
        } else {
            mPresenter.notifyAccept(
                VideoCall(
                    CacheData.mUserId, AppUtils.toLong(userId), type,
                    ""
                )
            )
        }
    }

    /**
     * Called after notifyAccept succeeds. It keeps the record id, then joins the call with the
     * signature, the keyMap from the call-info response, the own id and CacheData.mSex. It then
     * turns hands-free on, which matches the true starting value of the toggle in initView.
     */
    override fun connectSuccess(recordId: Long) {
        this.callRecordId = recordId
        App.sCall().accept(
            CacheData.mSig,
            keyMap,
            CacheData.mUserId.toString(),
            this,
            CacheData.mSex
        )
        App.sCall().setHandsFree(true);
    }

    /**
     * If b is true, the lin_bg covers are hidden and a positive a is multiplied by 1000 into
     * JPvideo_time (8 gives 8000). If b is false, the covers are shown. Either way the capture
     * countdown is started.
     */
    override fun getcheckVideoCallSuccess(userInfo: callvideoJP) {
        if (userInfo.b) {
            if (CacheData.iswindow) {
                mFloatingLayout?.findViewById<RelativeLayout>(R.id.lin_bg2)?.setVisibility(View.GONE)
            }
            findViewById<RelativeLayout>(R.id.lin_bg).setVisibility(View.GONE)
            if (userInfo.a > 0) {
                JPvideo_time = userInfo.a * 1000
            }
        } else {
            if (CacheData.iswindow) {
                mFloatingLayout?.findViewById<RelativeLayout>(R.id.lin_bg2)?.setVisibility(View.VISIBLE)
            }
            findViewById<RelativeLayout>(R.id.lin_bg).setVisibility(View.VISIBLE)
        }
        timer.start()
        Log.e("calljp", "截屏成功" + userInfo.b)
    }

    /**
     * 检查是否获取了所有必需的权限（摄像头、麦克风）
     * 通过使用RxPermissions库来检查权限，并在权限不满足时发出请求
     */
    private fun checkUserPermission() {

        // requestEachCombined merges CAMERA and RECORD_AUDIO into one result. Both denial branches
        // call actionReject, so a refused permission ends the call instead of leaving it ringing.
        val mRxPermission = RxPermissions(this)// 初始化RxPermissions权限请求器
        mRxPermission.requestEachCombined(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        ).subscribe { permission ->
            // 合并后的CAMERA和RECORD_AUDIO权限授权结果
            if (permission.granted) {
                // 所有必需的权限均被授予，则接听通话
                acceptCall()

            } else if (permission.shouldShowRequestPermissionRationale) {
                // 如果用户拒绝了权限请求但未选择“不再询问”，则显示提示信息
                this@AnswerActivity.showToast(getString(R.string.no_permission))
                actionReject()
            } else {
                // 如果用户拒绝了权限请求并选择了“不再询问”，则显示需要打开权限的提示信息
                this@AnswerActivity.showToast(
                    getString(R.string.please_open_permission_to_setting)
                )
                actionReject()
            }
        }
    }

    /**
     * 注册Event事件，用于获取输入框发送的内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatsend(event: chat_send) {
        // Each send gets a fresh random UUID. The success callback only shows a charge toast;
        // nothing is added to the chat list here.
        mPresenter3.getsendImMessage(
            sendImMessageRequest(
                CacheData.mUserId,
                AppUtils.toLong(userId),
                UUID.randomUUID().toString(),
                findViewById<TextView>(R.id.sendInput).text.toString(),
                1
            )
        )
    }

    /**
     * Releases everything this screen owns. It removes the floating view if one was added, cancels
     * the capture countdown, releases both players, detaches both video views, removes the IM
     * listener, hides the keyboard, dismisses the dialogs, cancels the timer and tears down the
     * gift bar. It clears CacheData.isanswer and iswindow once more, whichever path ended the
     * call.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideLoadingDialog()
        Log.e("ReceptionService","answer界面销毁")
        if (CacheData.mSex == 1){
            val type = callType
        }
        isvideo = false
        CacheData.iswindow = false


        CacheData.isanswer = false
        if (aaWindowManager != null&&aaWindowManager!=null) {
            aaWindowManager?.removeView(mFloatingLayout)
        }

        timer.cancel()
        if(mPlayer!=null){
            mPlayer.release()
        }
        if (mEndPlayer != null) {
            mEndPlayer.release()
        }
        findViewById<TXCloudVideoView>(R.id.default_other_view).removeVideoView()
        findViewById<TXCloudVideoView>(R.id.default_mine_view).removeVideoView()

        TIMManager.getInstance().removeMessageListener(msgListener)
        mSoftManager.hideKeyboard(findViewById<EditText>(R.id.etInput))
        mGiftUtils.clearContext()
        mDialogHelper.dismiss()
        mDialogHelper.getDialog()?.hide()
        dialog.hide()

        mTimer.cancel()
        if (findViewById<RewardLayout>(R.id.gift_content) != null) {
            findViewById<RewardLayout>(R.id.gift_content).onDestroy()
        }

    }

    /**
     * Requests call info for this call with type 1 or 2 and, for match calls, the match id. The
     * response is handled in getCallInfoSuccess.
     */
    override fun start() {
        val type =
            when (callType) {
                3, 1 -> {
                    1
                }
                else -> {
                    2
                }
            }
        if (callType == 3 || callType == 4) {
            mPresenter.getCallInfo(
                VideoCall(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    type,
                    CacheData.order_matchid
                )
            )
        } else {
            mPresenter.getCallInfo(
                VideoCall(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    type,
                    ""
                )
            )
        }
    }

    /**
     * 注册Event事件，处理通话状态：拉取画面、对方挂断、请求超时、对方取消、礼物消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnreadNum(event: VideoStart) {
        // The ringtone is released on every event, whatever its isFinish value.
        if(mPlayer!=null){
            mPlayer.release()
        }
        // isFinish 0 with a non-empty userId means the call is connected. Video shows the remote
        // view, voice hides the camera-switch button, and refreshAcceptView builds the in-call
        // view.
        if (!TextUtils.isEmpty(event.userId) && event.isFinish == 0) {//拉取画面
            Log.i("HomeActivityAndAnswer","callType="+callType)
            if (callType == 2 || callType == 4) {
                findViewById<TXCloudVideoView>(R.id.default_other_view).visibility =
                    View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.btn_change_camera).visibility = View.GONE
            }
            Log.i("HomeActivity", "拉取画面")
            refreshAcceptView()
        } else if (event.isFinish == 2) {
            if (callType == 2 || callType == 4) {
                if (CacheData.iswindow) {
                    mFloatingLayout?.findViewById<ImageView>(R.id.call_hangup_img)?.visibility =
                        View.VISIBLE
                    mFloatingLayout?.findViewById<TextView>(R.id.call_hangup_text)?.visibility =
                        View.VISIBLE
                } else {
                    mFloatingLayout?.findViewById<ImageView>(R.id.call_hangup_img)?.visibility =
                        View.GONE
                    mFloatingLayout?.findViewById<TextView>(R.id.call_hangup_text)?.visibility =
                        View.GONE
                }
            } else {
                if (CacheData.iswindow) {
                    mFloatingLayout?.findViewById<ImageView>(R.id.sound_huangup_ic)?.setImageResource(R.mipmap.sound_huangup_ic)
                    mFloatingLayout?.findViewById<TextView>(R.id.sound_time)?.text = "通话结束"
                    mFloatingLayout?.findViewById<TextView>(R.id.sound_time)?.setTextColor(Color.parseColor("#F81717"))
                }

            }
            if (isOver) return
            LogUtil.d("对方已经挂断电话哦：" + CacheData.mUserId + " " + AppUtils.toLong(userId) + " " + callType)
            if (mEndPlayer != null) {
                mEndPlayer.start()
            }
            isOver = true


            val type = when (callType) {
                3, 1 -> {
                    1
                }
                else -> {
                    2
                }
            }
            if (callType == 3 || callType == 4) {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        type,
                        CacheData.order_matchid
                    )
                )
            } else {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        type,
                        ""
                    )
                )
            }
            // When CacheData.mSex is 1 and othermaney > CacheData.mUserBalance + videomaney, the
            // user is sent to gotoEtcActivity. Otherwise a toast says the call ended. Both
            // branches clear the flags and finish.
            if (CacheData.mSex == 1) {
                if(othermaney>CacheData.mUserBalance+videomaney){
                    MFGT.gotoEtcActivity(this)
                    if (CacheData.mSex == 1) {
                        thpjpd = true
                    }
                    CacheData.isanswer = false
                    CacheData.iswindow = false
                    finish()
                }else{
                    showToast("通话结束")
                    if (CacheData.mSex == 1) {
                        thpjpd = true
                    }
                    CacheData.isanswer = false
                    CacheData.iswindow = false
                    finish()
                }
            } else {
                CacheData.isanswer = false
                CacheData.iswindow = false
                showToast("通话结束")
                finish()
            }
        } else if (event.isFinish == 4) {
            if (mEndPlayer != null) {
                mEndPlayer.start()
            }
            showToast("通话请求超时")
            CacheData.isanswer = false
            CacheData.iswindow = false
            finish()
        } else if (event.isFinish == 5) {
            if (mEndPlayer != null) {
                mEndPlayer.start()
            }
            showToast("对方已取消")
            CacheData.isanswer = false
            CacheData.iswindow = false
            finish()
        } else if (event.isFinish == 100) {
            dealGiftMsg(event.userId)
        } else if(event.isFinish == 6){
            findViewById<TXCloudVideoView>(R.id.default_other_view).visibility =
                View.GONE
        }
    }

    /**
     * Set when a GOLD_EMPTY command ends the call while CacheData.mSex is 1.
     */
    private var hasCallEnded = false  // 标记通话是否已结束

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
                            sb.append(txt.CMD)
                            when (txt.CMD) {
                                "GOLD_EMPTY" -> {
                                    // A balance-empty command updates the floating window as for a
                                    // hang-up. It then hangs up through the SDK with consumeTime,
                                    // clears the flags, sends CacheData.mSex 1 users to
                                    // gotoEtcActivity and finishes.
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
                                    // checkResult "false" shows the lin_bg cover on the main
                                    // screen and, when the floating window is up, on it too; any
                                    // other value hides them. The method returns here, so nothing
                                    // is added to the chat.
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
                // The collected text is dropped when it is empty or equals one of the listed
                // command names, or when it contains QUICK_MATCH_PUSH. Only the remaining text
                // reaches the Gson parse, whose errors are caught and printed.
                if (msgStr.toString() != "" && msgStr.toString() != "系统消息：我喜欢了你~" && msgStr.toString() != "GOLD_EMPTY" && msgStr.toString() != "SEND_VOICE_HELLO"
                    && msgStr.toString() != "BATCH_SEND_VOICE_HELLO" && msgStr.toString() != "TOAST_MSG" && !msgStr.toString().contains("QUICK_MATCH_PUSH")
                ) {
                    try {
                        val type: Type = AnswerActivityDealMsgTypeClosure().type
                        val msg = Gson().fromJson<Msg<GroupMsg>>(msgStr.toString(), type)
                        val data = msg.data
                        Log.i(TAG, msgStr.toString())
                        if (!TextUtils.isEmpty(msgStr.toString())) {
                            // Text counts as gift JSON only when it contains all of "{", "}",
                            // "data", "type" and "giftName". Anything else becomes a chat row with
                            // data.msgObjc and the peer's levels.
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
                                        false,
                                        0,
                                        false,
                                        1,
                                        System.currentTimeMillis()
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

    /**
     * Applies the same gift test as dealMsg directly to a raw JSON string. Gift JSON goes to
     * dealGiftMsg; any other non-empty text becomes a peer chat row as it stands.
     */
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
                        false,
                        0,
                        false,
                        1,
                        System.currentTimeMillis()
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
    private fun dealGiftMsg(giftMsg: String?) {
        if (!TextUtils.isEmpty(giftMsg)) {
            val gson = Gson().fromJson(giftMsg, Msg::class.java)
            val type: Type = AnswerActivityDealGiftMsgTypeClosure().type
            val msg = Gson().fromJson<Msg<GiftMsg>>(giftMsg, type)
            val data = msg.data
            //拿到礼物数据对象
            var giftImg = data.giftUrl
            // Builds the image path as giftUrl + giftId + extension. For example, giftUrl "g/"
            // with giftId 7 gives "g/7.svga" when giftType is 2 and "g/7.png" otherwise.
            // receiveGiftMsgSuccess relies on that extension to choose between animation and
            // static display.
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
            // A gift count of 0 is treated as 1, so the line reads x1. The change comes before the
            // chat text and theSendGiftSize are set.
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
                true,
                0,
                false,
                2,
                System.currentTimeMillis()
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

    /** 接听UI初始化 */
    private fun refreshAcceptView() {
        findViewById<LinearLayout>(R.id.video_load_lin).visibility = View.GONE
        if (isRefreshView) return
        isRefreshView = true
        findViewById<ImageView>(R.id.btn_gift).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.call_xfk_ic).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_accept).visibility = View.VISIBLE
        Log.i("initData", "refreshAcceptView")
        findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE
        // Only match calls (3 and 4) post matcheve.
        if (callType == 3 || callType == 4) {
            //这里只有匹配才走 其余都不走
            EventBus.getDefault().post(matcheve())
        }
        //输入区域点击事件
        findViewById<LinearLayout>(R.id.layout_msg_area).setOnClickListener(AnswerActivityRefreshAcceptViewClosure)
        // 加载主播头像和昵称
        if (!TextUtils.isEmpty(userAvatar)) {
            ImageLoader.loadCircle(this, userAvatar, findViewById<ImageView>(R.id.iv_anchor_avatar))
            findViewById<TextView>(R.id.tv_anchor_nick).text = userNick
        }
        val i = ChatInfo().apply {
            setChatName(CacheData.mNick)
            setId(userId)
        }
        // Records the peer as the current chat in C2CChatManagerKit. The chat name set here is
        // this user's own nick.
        C2CChatManagerKit.getInstance().currentChatInfo = i
        //发送消息
        findViewById<TextView>(R.id.sendInput).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sending is blocked with a recharge dialog when AppUtils.getMyMoney is below
                // AppUtils.getTextPri. Empty input sends nothing.
                if (AppUtils.getMyMoney(this@AnswerActivity) < AppUtils.getTextPri(this@AnswerActivity)) {
                    mDialogHelper.showCloseDialog(
                        this@AnswerActivity, "您的金币不足哦", "取消",
                        "前往充值"
                    )
                    return
                }
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etInput).text.toString())) {
                    val msg = GroupMsg(
                        CacheData.mUserId.toString(),
                        userId,
                        CacheData.mNick, CacheData.mAvatar,
                        findViewById<EditText>(R.id.etInput).text.toString(),
                        0,
                        CacheData.mUserLv,
                        CacheData.mUserAvatarLv,
                        0,
                        0
                    )
                    // Chat text goes out as JSON of Msg with type 1 around a GroupMsg. It is
                    // echoed into the local list with the own levels, and the input is cleared
                    // afterwards.
                    val ms = Msg(1, msg)
                    val message: String = Gson().toJson(ms)
                    ImUtils.sendC2CMsg(message, userId.toString())
                    messageData.add(
                        MessageBean(
                            CacheData.mUserId.toString(),
                            CacheData.mNick,
                            findViewById<EditText>(R.id.etInput).text.toString(),
                            mLv,
                            mAvatarLv,
                            false,
                            0,
                            false,
                            1,
                            System.currentTimeMillis()
                        )
                    )
                    messageAdapter?.notifyDataSetChanged()
                    findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(
                        messageData.size - 1
                    )
                    findViewById<EditText>(R.id.etInput).text.clear()
                }
            }

        })
        //添加消息监听
        TIMManager.getInstance().addMessageListener(msgListener)
        // The adapter is created over messageData here. Until then, rows appended by other paths
        // only change the list; the adapter calls use ?. and are skipped.
        messageAdapter = MsgAdapter(messageData)
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = messageAdapter
            setHasFixedSize(true)
        }
        findViewById<View>(R.id.v_hide).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSoftManager.hideKeyboard(findViewById<EditText>(R.id.etInput))
            }
        })
        findViewById<ImageView>(R.id.btn_gift).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (System.currentTimeMillis() - firstPressedTime > 2000) {
                    val user = User()
                    user.a = CacheData.mUserId
                    mPresenter.getGiftList(user)
                }
            }

        })
        mGiftUtils.initGiftListener(findViewById<RewardLayout>(R.id.gift_content), this)
        mTimer.schedule(mTimerTask, 0, 1000)
        if (isFollow) {
            findViewById<ImageView>(R.id.iv_follow).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.btn_change_camera)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    isFrontCamera = !isFrontCamera;
                    App.sCall().switchCamera(isFrontCamera);
                }

            })
        // 关注
        findViewById<ImageView>(R.id.iv_follow).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mPresenter.followUser(
                        Follow(
                            CacheData.mUserId,
                            mutableListOf(AppUtils.toLong(userId))
                        )
                    )
                }

            }
        )
        // 头像点击
        findViewById<ImageView>(R.id.iv_anchor_avatar).setOnClickListener(AnswerActivityRefreshAcceptViewClosure8)
        // Voice calls show the caller's avatar and nick in the left slot, hide the anchor nick and
        // the timer row, and use iv_hang_sound as an extra hang-up button with the same
        // confirmation dialog.
        when (callType) {
            1, 3 -> {
                ImageLoader.load(
                    this, userAvatar,
                    findViewById<CircleOrCardImageView>(R.id.iv_left_avatar)
                )
                findViewById<TextView>(R.id.tv_left_nick)
                    .setText(userNick)
                findViewById<TextView>(R.id.tv_anchor_nick).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_time).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_hang_sound).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mDialogHelper.showCloseOneToOneRoom(
                                this@AnswerActivity,
                                "缘分不易，确定要挂断吗？",
                                "留下",
                                "去意已决",
                                this@AnswerActivity
                            )
                        }

                    })
            }
        }
        timer.start()
    }

    /**
     * Hangs up a call that was accepted (CacheData.isanswer). It updates the floating window,
     * clears the flags, hangs up through the SDK with consumeTime and type 1 or 2, and sends
     * disconnect with the match id for match calls. A call that was never accepted goes through
     * actionReject instead.
     */
    override fun sureExitRoom() {
        var type = 2
        if (callType == 1 || callType == 3) {
            type = 1
        }
        if (CacheData.isanswer) {
            when (callType) {
                2, 4 -> {
                    if (CacheData.iswindow) {
                        mFloatingLayout?.findViewById<ImageView>(R.id.call_hangup_img)?.visibility =
                            View.VISIBLE
                        mFloatingLayout?.findViewById<TextView>(R.id.call_hangup_text)?.visibility =
                            View.VISIBLE
                    } else {
                        mFloatingLayout?.findViewById<ImageView>(R.id.call_hangup_img)?.visibility =
                            View.GONE
                        mFloatingLayout?.findViewById<TextView>(R.id.call_hangup_text)?.visibility =
                            View.GONE

                    }
                }
                else -> {
                    if (CacheData.iswindow) {
                        mFloatingLayout?.findViewById<ImageView>(R.id.sound_huangup_ic)
                            ?.imageResource = R.mipmap.sound_huangup_ic
                        mFloatingLayout?.findViewById<TextView>(R.id.sound_time)
                            ?.setText("通话结束")
                        mFloatingLayout?.findViewById<TextView>(R.id.sound_time)
                            ?.textColor = Color.parseColor("#F81717")
                    }
                }
            }
            CacheData.isanswer = false
            CacheData.iswindow = false
            App.sCall().hangup(userId, consumeTime, type)
            LogUtil.d("挂断电话请求")
            if (callType == 3 || callType == 4) {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        type,
                        CacheData.order_matchid
                    )
                )
            } else {
                mPresenter2.disconnectCall(
                    VideoCall(
                        CacheData.mUserId,
                        AppUtils.toLong(userId),
                        type,
                        ""
                    )
                )
            }
        } else {
            actionReject()
        }
        finish()
    }

    /**
     * Follows the user id the caller passes in, not userId.
     */
    override fun followOther(userId: Long) {
        mPresenter.followUser(
            Follow(
                CacheData.mUserId,
                mutableListOf(userId)
            )
        )
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        mUserInfo = userInfo
        mDialogHelper.showInfoDialog(
            this, userInfo, AppUtils.toLong(userId),
            this
        )
    }

    /**
     * Opens the input panel and the tap-to-hide overlay and shows the keyboard. The keyboard
     * listener hides both again when the keyboard closes.
     */
    private fun showChat() {
        findViewById<RelativeLayout>(R.id.layout_send_msg).visibility = View.VISIBLE
        findViewById<View>(R.id.v_hide).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_send_msg).requestFocus()
        mSoftManager.showKeyboard(findViewById<EditText>(R.id.etInput))
    }

    /**
     * When k is non-empty, a call type other than 4 plays it in answer_VideoView through the
     * caching proxy at the full real display size. When k is empty and CacheData.mSex is 1 with l
     * present, l is fetched and blurred on a worker thread.
     */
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
                // getBitmap does network I/O, so it runs off the main thread. The result is handed
                // back through an AtomicReference, and the view update is posted with
                // runOnUiThread.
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
        // The per-minute text is visible only when the own id equals field i. Its wording depends
        // on voice or video.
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

    /**
     * Fills nick, avatar, balance (f) and videomaney (y). It picks the price from e for video or d
     * for voice into gold and othermaney, sets the invitation text, chooses lin_call or lin_call2
     * and appends p and any riskTip as chat rows. It runs again after a recharge, so those rows
     * are appended again.
     */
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
        // When CacheData.mSex is 0, field l is shown in the location rows and the sound text.
        // Otherwise they are hidden.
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
        // Only when CacheData.mSex is 0 does a sound dialog open: showCallSound3 for video and
        // showCallSound2 for voice.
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

    /**
     * Opens the gift dialog with the received list.
     */
    override fun getGiftListSuccess(giftList: GiftList) {
        this.let {
            if (null != mGiftDialog) {
                mDialogHelper.showGiftDialog(this, giftList, this, CacheData.mSex)
            } else {
                mGiftDialog = mDialogHelper.showGiftDialog(this, giftList, this, CacheData.mSex)
            }
        }
    }

    /**
     * Handles a successful gift charge. It updates the levels, sends the gift as JSON of Msg type
     * 3 through the SDK and feeds the same JSON to dealGiftMsg, so the sender sees the gift too.
     * The dialog is dismissed when the gift's price field is 2. A non-empty currency text is
     * appended as a chat row.
     */
    override fun sendGiftSuccess(gold: Gold) {
        Log.e("chatsendgift", gold.toString())
        // 更新
        CacheData.mUserLv = gold.level
        CacheData.mUserAvatarLv = gold.rate
        mAvatarLv = gold.rate
        mLv = gold.level
        val giftMsg = GiftMsg(
            giftItem!!.giftId,
            giftItem!!.iconUrl,
            giftCount,
            CacheData.mUserId.toString(),
            CacheData.mAvatar,
            "",
            "0",
            CacheData.mNick,
            giftItem!!.price,
            giftItem!!.imageUrl,
            CacheData.mUserLv,
            CacheData.mUserAvatarLv,
            giftItem!!.animationUrl,
            0,
            1,
            gold.maxLevel.toString(),
            userNick
        )

        val l = Msg(3, giftMsg)
        val giftMsgs = Gson().toJson(l)
        App.sCall().sendGift(userId, giftMsgs)
        dealGiftMsg(giftMsgs)


       if(giftItem!!.price == 2)  mDialogHelper.dialog?.dismiss()
        if(gold.currency != null && gold.currency != "") { messageData.add(
            MessageBean(
                CacheData.mUserId.toString(), "",
                gold.currency,
                CacheData.mUserLv,
                CacheData.mUserAvatarLv,
                false, 0, false, 1, System.currentTimeMillis()
            )
        )
        }
    }

    override fun getsendImMessageSuccess(userVideoInfo: LiveAct) {
        showToast(this@AnswerActivity, "扣费成功")
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Code 99 is ignored, code 6 opens the gold dialog with the message whose button only
     * dismisses it, and every other code goes to SettingUtil.dealWithError.
     */
    override fun showError(
        code: Int,
        msgCode: Int,
        msg: String
    ) {
        when (code) {
            99 -> {
            }

            6 -> {
                if (msg.contains("单个")) {
                    val style = SpannableString(msg)
                    val colorSpan = ForegroundColorSpan(0xFF0000)
                    style.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    style.setSpan(colorSpan, 3, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    mDialogHelper.showgiftgoldDialog(
                        this@AnswerActivity,
                        style.toString(),
                        "好的",
                        object : LiveRoomListener {
                            override fun openLiveRed() {
                                mDialogHelper.dialog?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }
                        })
                } else {
                    mDialogHelper.showgiftgoldDialog(this@AnswerActivity, msg, "好的",
                        object : LiveRoomListener {
                            override fun openLiveRed() {
                                mDialogHelper.dialog?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }
                        })
                }
            }

            else -> {
                SettingUtil.dealWithError(code, msgCode, this@AnswerActivity, msg)
            }
        }

    }

    /**
     * 请求网络失败
     */
    override fun showError2(code: Int, msg: String) {
        Log.e("notifyAccept", code.toString())
        when (code) {
            5 -> {
                actionReject()
            }

            1 -> {
                actionReject()
            }

            6 -> {
                if (msg.contains("单个")) {
                    val style = SpannableString(msg)
                    val colorSpan = ForegroundColorSpan(0xFF0000)
                    style.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    style.setSpan(colorSpan, 3, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    mDialogHelper.showgiftgoldDialog(
                        this@AnswerActivity,
                        style.toString(),
                        "好的",
                        object : LiveRoomListener {
                            override fun openLiveRed() {
                                mDialogHelper.dialog?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }
                        })
                } else {
                    mDialogHelper.showgiftgoldDialog(this@AnswerActivity, msg, "好的",
                        object : LiveRoomListener {
                            override fun openLiveRed() {
                                mDialogHelper.dialog?.dismiss()
                            }

                            override fun exitLiveRoom() {

                            }
                        })
                }
            }
        }



        showToast(this@AnswerActivity, msg)
    }

    /**
     * 接收礼物消息成功
     */
    private fun receiveGiftMsgSuccess(giftItem: SendGiftBean) {
        Log.e("answergift", "展示礼物" + giftItem.giftImg)
        if (giftItem.giftImg.indexOf(".png") != -1) {
            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        } else {
            loadAnimation(giftItem.giftImg)

            // 动画礼物先播放svga，再以对应的png放入礼物栏
            giftItem.giftImg = giftItem.giftImg.replace("svga", "png")
            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        }
    }

    /**
     * Appends one row, refreshes the adapter if it exists and scrolls to the last index.
     */
    private fun receiveMsgSuccess(msg: MessageBean) {
        messageData.add(msg)
        if (messageAdapter != null) {
            messageAdapter?.notifyDataSetChanged()
        }
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
    }

    /**
     * Stores the gift and count for sendGiftSuccess and requests a charge with one entry
     * "giftId:count", for example "12:3".
     */
    override fun clickGift(position: Int, giftItem: GiftItem, giftCount: Int) {
        this.giftCount = giftCount
        this.giftItem = giftItem
        val giftList = ArrayList<String>()
        giftList.add(giftItem.giftId.toString() + ":" + giftCount.toString())
        mPresenter3.sendGift(
            SendGift(CacheData.mUserId, giftList, AppUtils.toLong(userId), 1)
        )
    }

    /*
    关注成功，刷新当前是否关注状况
     **/
    override fun followSuccess() {
        val iv = findViewById<ImageView>(R.id.iv_follow)
        iv?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * super is not called, so back never closes this screen. Video calls show the hang-up
     * confirmation; for voice calls back does nothing.
     */
    override fun onBackPressed() {
        if (callType == 2 || callType == 4) {
            //视频聊天
            mDialogHelper.showCloseOneToOneRoom(
                this@AnswerActivity,
                "缘分不易，确定要挂断吗？", "留下", "去意已决", this
            )
        }
    }

    /**
     * Loads the SVGA from its URL and plays it once in animationView2. Load errors are ignored,
     * and only a malformed URL is caught and printed.
     */
    private fun loadAnimation(str: String) {
        try {
            SVGAParser.shareParser().init(this)
            SVGAParser.shareParser().decodeFromURL(URL(str), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    Log.d("##", "## FromNetworkActivity load onComplete")
                    findViewById<SVGAImageView>(R.id.animationView2)
                        .setVideoItem(videoItem)
                    findViewById<SVGAImageView>(R.id.animationView2).loops = 1
                    findViewById<SVGAImageView>(R.id.animationView2).startAnimation()
                }

                override fun onError() {
                }
            })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    /**
     * Hands the saved frame path to a coroutine on GlobalScope. The remote view lookup after it
     * only logs whether a bitmap is available.
     */
    private fun screenshot(filePath: String) {
        GlobalScope.launch(block = AnswerActivityScreenshotClosure(this, filePath))
        val view = findViewById<TXCloudVideoView>(R.id.default_other_view)


        if (view.videoView.bitmap  != null){
            Log.e("filepath1","1111111")
        }
    }

    /**
     * 小窗口
     */
    fun showFloatingWindowView(context: Context, view: View) {
        val inflater = LayoutInflater.from(applicationContext)
        if (callType == 2 || callType == 4) {
            mFloatingLayout = inflater.inflate(R.layout.video_ck, null)

            mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)
                ?.visibility = View.VISIBLE

            mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)?.setOnClickListener(
                object :
                    android.view.View.OnClickListener {
                    override fun onClick(view: android.view.View) {
                        CacheData.iswindow = false
                        val aintent = Intent(this@AnswerActivity, AnswerActivity::class.java)
                        startActivity(aintent)
                        mFloatingLayout?.visibility = View.GONE
                        if (callType == 2 || callType == 4) {
                            App.sCall().startRemoteView(
                                userId.toString(),
                                findViewById<TXCloudVideoView>(R.id.default_other_view)
                            )
                        }
                    }
                })

            // The drag listener returns true after a real move, which keeps the click listener
            // from firing at the end of a drag.
            mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)
                ?.setOnTouchListener(FloatViewMoveListener())

            if (callType == 2 || callType == 4) {
                App.sCall().startRemoteView(
                    userId.toString(),
                    mFloatingLayout?.findViewById<TXCloudVideoView>(zyxd.fish.yidui.R.id.default_other_view)
                )
            }
        } else {
            mFloatingLayout = inflater.inflate(R.layout.sound_ck, null)

            mFloatingLayout?.findViewById<TextView>(R.id.sound_time)?.text =
                mGiftUtils.formatTime(second)
            mFloatingLayout?.findViewById<LinearLayout>(R.id.sound_call_lin)?.setOnClickListener(
                object :
                    android.view.View.OnClickListener {
                    override fun onClick(view: android.view.View) {
                        CacheData.iswindow = false
                        val aintent = Intent(this@AnswerActivity, AnswerActivity::class.java)
                        startActivity(aintent)
                        mFloatingLayout?.visibility = View.GONE
                    }
                })

            mFloatingLayout?.findViewById<LinearLayout>(R.id.sound_call_lin)
                ?.setOnTouchListener(FloatViewMoveListener())
        }

        aaWindowManager =
            applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = getFloatingParams()
        mParams = params
        aaWindowManager?.addView(mFloatingLayout, params)
    }

    /**
     * 悬浮窗的布局参数
     */
    private fun getFloatingParams(): WindowManager.LayoutParams {
        val mLayoutParams = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY//android8.0及以上版本

        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT

        }

        mLayoutParams.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        mLayoutParams.format = PixelFormat.TRANSLUCENT

        if (callType == 2 || callType == 4) {
            mLayoutParams.width = 300
            mLayoutParams.height = 375
        } else {
            mLayoutParams.width = 240
            mLayoutParams.height = 230
        }
        mLayoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        return mLayoutParams
    }

    /**
     * 获取悬浮窗权限
     */
    fun requestOverlayPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !Settings.canDrawOverlays(this@AnswerActivity)
        ) {
            //没有悬浮窗权限跳系统权限弹框
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + this@AnswerActivity.getPackageName())
            )
            startActivityForResult(intent, 122)
            return true
        }
        return false
    }

    /**
     * 将APP置前
     */
    fun setTopApp(context: Context) {
        val manager: ActivityManager? =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList: List<ActivityManager.RunningTaskInfo>? = manager?.getRunningTasks(100)
        if (taskList != null) {
            if (!taskList.isEmpty()) {
                for (i in taskList) {
                    if (i.topActivity != null && i.topActivity!!.packageName.equals(context.packageName)) {
                        manager?.moveTaskToFront(i.id, 0)
                        return
                    }
                }
            }
        }
    }

    /**
     * A laidian event hangs up an accepted call through sureExitRoom; otherwise it just finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun laidianlins(laidian: laidian) {
        if (CacheData.isanswer) {
            sureExitRoom()
        }else{
            finish()
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 80 to filesDir/images/<name>, replacing any file with
     * that name. It returns the absolute path, or "" when the folder cannot be made or writing
     * fails.
     */
    fun saveBitmap(name: String?, bm: Bitmap, mContext: Context): String {
        Log.d("Save Bitmap", "Ready to save picture")
        //指定我们想要存储文件的地址
        val TargetPath = mContext.filesDir.toString() + "/images/"
        Log.d("Save Bitmap", "Save Path=$TargetPath")
        //判断指定文件夹的路径是否存在
        if (!fileIsExist(TargetPath)) {
            Log.d("Save Bitmap", "TargetPath isn't exist")
            return ""
        } else {
            //如果指定文件夹创建成功，那么我们则需要进行图片存储操作
            val saveFile = File(TargetPath, name)
            try {
                val saveImgOut = FileOutputStream(saveFile)
                // compress - 压缩的意思
                bm.compress(
                    Bitmap.CompressFormat.JPEG,
                    80,
                    saveImgOut
                )
                //存储完成后刷新并关闭输出流
                saveImgOut.flush()
                saveImgOut.close()
                val path = saveFile.absolutePath
                return path
            } catch (e: IOException) {
                e.printStackTrace()
                return ""
            }
        } //end if 判断文件是否存在
    }

    /**
     * Returns true when the path exists. Otherwise it returns whether mkdirs created it.
     */
    fun fileIsExist(fileName: String): Boolean {
        var file = File(fileName)
        return if (!file.exists()) {
            file.mkdirs()
        } else {
            true
        }
    }

    /**
     * Scales the image to width by height, copies it into an output bitmap and runs
     * ScriptIntrinsicBlur with radius 15 (the valid range is above 0 up to 25). Any exception
     * returns null.
     */
    fun gaussianBlurBitmap(image: Bitmap, width: Int, height: Int): Bitmap? {
        var image = image
        try {
            Log.d("inputimg", "" + image.byteCount)
            // RenderScript需要输入资源Buffer和输出资源Buffer
            // 高斯模糊使用Android提供的高斯方案 ScriptIntrinsicBlur
            var screenWidth = width
            var screenHeight = height
            image = Bitmap.createScaledBitmap(
                image, screenWidth, screenHeight,
                false
            )
            val output = Bitmap.createBitmap(image) // 创建输出图片
            val rs = RenderScript.create(applicationContext) // 构建一个RenderScript对象
            val gaussianBlur = ScriptIntrinsicBlur.create(
                rs,
                Element.U8_4(rs)
            ) // 创建高斯模糊脚本
            val allIn =
                Allocation.createFromBitmap(rs, image) // 创建用于输入的脚本类型
            val allOut =
                Allocation.createFromBitmap(rs, output) // 创建用于输出的脚本类型
            gaussianBlur.setRadius(15f) // 设置模糊半径，范围0f<radius<=25f
            gaussianBlur.setInput(allIn) // 设置输入脚本类型
            gaussianBlur.forEach(allOut) // 执行高斯模糊算法，并将结果填入输出脚本类型中
            allOut.copyTo(output) // 将输出内存编码为Bitmap，图片大小必须注意
            rs.destroy() //关闭RenderScript对象
            Log.d("outimg", "" + output.byteCount)
            return output
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Downloads and decodes the image and returns it blurred, or null on any failure. When the
     * response has no Content-Length, length is -1, BufferedInputStream rejects that size and the
     * catch returns null. A stream that cannot be decoded is also turned into null through the
     * thrown exception.
     */
    fun getBitmap(url: String): Bitmap? {
        try {
            val url1 = URL(url)
            val conn = url1.openConnection() as HttpURLConnection
            val length = conn.contentLength
            conn.connect()
            val `is` = conn.inputStream
            // 使用一个输入流从buffer里把数据读取出来
            val bis = BufferedInputStream(`is`, length)
            // 用于保存decode的图片数据
            val bmImg = BitmapFactory.decodeStream(bis)
            bis.close()
            `is`.close()
            if (bmImg != null) {
                return gaussianBlurBitmap(bmImg, bmImg.width, bmImg.height)
            } else throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Request 11 is the recharge screen opened by the balance gate. Its return refreshes the page
     * info, and with it balance and prices, whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId, AppUtils.toLong(userId)))
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_answer
    }

    override fun getexchangeContactDetailsSuccess(test: refreshHello) {
    }

    override fun getviewContactDetailsSuccess(test: viewContactDetails) {
    }

    override fun getCallFeeSuccess(priceData: PriceData) {
    }

    fun getDisplay(activity: Activity) : Display {
        val wm: WindowManager = activity.windowManager
        return wm.getDefaultDisplay()
    }

    override fun sendChatUpListSuccess(test: refreshHello) {
    }

    override fun sendChatUpListV2Success(test: refreshHello) {
    }

    override fun addBlackListSuccess() {
    }

    override fun getIntimacySuccess(giftList: Test) {
    }

    override fun getUserVideoInfoSuccess(userVideoInfo: UserVideoInfo) {
    }

    // Drags the floating window vertically; the touch counts as a move once it travels 5px
    inner class FloatViewMoveListener : View.OnTouchListener {
        private var isMove = false
        private var mStartX = 0
        private var mStartY = 0
        private var mTouchStartX = 0
        private var mTouchStartY = 0

        /**
         * ACTION_DOWN resets isMove and records the start points. Each ACTION_MOVE shifts the
         * window's y by the raw Y delta, for example from 500 to 520 adds 20, then sets isMove
         * once the in-view offset reaches 5 px on either axis. Returning isMove lets a plain tap
         * reach the click listener.
         */
        override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
            val action = motionEvent.action
            val x = motionEvent.x.toInt()
            val y = motionEvent.y.toInt()
            Log.e("callmove", "start" + action + isMove)
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    Log.e("callmove", "DOWN_111" + isMove)
                    isMove = false
                    mTouchStartX = motionEvent.rawX.toInt()
                    mTouchStartY = motionEvent.rawY.toInt()
                    mStartX = x
                    mStartY = y
                }
                MotionEvent.ACTION_UP -> {
                    Log.e("callmove", "UP_222" + isMove)
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowY = motionEvent.rawY.toInt()
                    mParams!!.y += nowY - mTouchStartY
                    aaWindowManager?.updateViewLayout(mFloatingLayout, mParams!!)
                    mTouchStartY = nowY
                    val movedX = x.toFloat() - mStartX
                    val movedY = y.toFloat() - mStartY
                    Log.e("callmove", "MOVE_" + mTouchStartX + "||||" + mParams!!.x)
                    if (Math.abs(movedX) >= 5 || Math.abs(movedY) >= 5) {
                        isMove = true
                    }
                }
            }
            return isMove
        }
    }
}
