/*
 * Runs the caller side of a one-to-one voice or video call. start asks the presenter for a room.
 * getRoomIdSuccess then shows the callee's preview video or background image, opens the local
 * camera for video calls and dials through App.sCall(). A VideoStart event from EventBus either
 * marks the call connected, which starts the remote view, the one-second timer and, for video
 * calls, a screenshot check loop, or it ends the call. isConnected and isOver are the shared
 * state: endCall does its work at most once and reports either a hang-up or a cancel, depending on
 * isConnected. Custom IM messages from the callee drive commands, gift notices and chat lines
 * shown during the call.
 */
package zyxd.fish.live.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.IdT
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.RoomConfig
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.VideoCall2
import com.callenia.baselibrary.bean.callvideoJP
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.rtmp.ui.TXCloudVideoView
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.VideoStart
import zyxd.fish.live.manager.MyVideoManager
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.CallContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.mvp.presenter.CallPresenter
import zyxd.fish.live.mvp.presenter.ChatEndPresenter
import zyxd.fish.live.ui.view.FixedTextureVideoView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogHelper2
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.SettingUtil

/**
 * 发起视频 / 语音通话（主叫方）：取房间配置后呼叫对方，等待接听；
 * 接通后计时、每 5 秒上报通话心跳，视频通话定时截屏送检；可送礼物、关注、免提、静音、切换摄像头，挂断或取消。
 */
class CallActivity : BaseActivity(), CallContract.View, ChatEndContract.View, GiftClickCallBack {

    private val TAG = "CallActivity"

    internal val mPresenter: CallPresenter by lazy(CallActivityMPresenterClosure2)
    private val mPresenter2: ChatEndPresenter by lazy(CallActivityMPresenter2Closure2)
    private val mDialogHelper: DialogHelper2 by lazy(CallActivityMDialogHelperClosure2)
    internal val mGiftUtils: GiftUtils by lazy(CallActivityMGiftUtilsClosure2)
    private val mTimer: Timer by lazy(CallActivityMTimerClosure2)
    /**
     * Created lazily and scheduled once in onVideoStart. A java.util.Timer throws if the same
     * TimerTask is scheduled twice, which is one reason onVideoStart ignores repeated accept
     * events.
     */
    private val mTimerTask: TimerTask by lazy(CallActivityMTimerTaskClosure2(this))

    // 通话时长（秒）
    internal var second: Int = 0
    internal var consumeTime: Int = 0

    internal var anchorId: Long = 0
    private var anchorAvatar: String = ""
    private var anchorNick: String = ""

    // 1、3 语音，2、4 视频
    internal var videoType: Int = 2

    // 上报用的通话类型：1 语音，2 视频
    internal var type: Int = 2
    private var orderId: String = ""

    /**
     * String form of the room id, passed to call and onCallingCancel. roomId holds the same value
     * as an Int for hangup.
     */
    internal var str_roomId: String = ""
    private var roomId: Int = 0

    // 悬浮小窗（最小化通话时）
    internal var mFloatingLayout: View? = null

    /**
     * Set by the first accepted VideoStart. It decides whether ending the call is reported as a
     * hang-up or a cancel, how the back key behaves, and whether showError2 closes the page.
     */
    private var isConnected = false
    /**
     * Set once the call is ending. It guards endCall, the end branch of onVideoStart and the
     * check-timer restart against running twice.
     */
    private var isOver = false
    private var isFrontCamera = true
    private var isHandsFree = true
    private var isMicMute = false

    private var giftItem: GiftItem? = null
    private var giftCount: Int = 0

    // 视频画面截屏送检的间隔
    private var checkTime: Long = 5000L
    /**
     * Only one countdown lives at a time, because startCheckTimer cancels the previous one before
     * creating the next.
     */
    private var checkTimer: CountDownTimer? = null

    /**
     * Only messages whose sender equals the callee's id are handled. Returning false does not mark
     * the messages as consumed.
     */
    private val msgListener = TIMMessageListener { list ->
        list.forEach {
            if (it.sender == anchorId.toString()) {
                dealMsg(it)
            }
        }
        false
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_call
    }

    override fun initData() {
        // FLAG_SECURE blocks system screenshots and screen recording of this window.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        anchorAvatar = intent.getStringExtra("user_avatar") ?: ""
        anchorNick = intent.getStringExtra("user_nick") ?: ""
        anchorId = intent.getLongExtra("user_id", 0L)
        videoType = intent.getIntExtra("video_type", 2)
        orderId = intent.getStringExtra("orderid") ?: ""
        // Maps video_type to the reporting type: 1 and 3 give 1 (voice), and every other value
        // gives 2 (video). For example, video_type 4 gives type 2, and a missing extra defaults to
        // 2.
        type = if (videoType == 1 || videoType == 3) 1 else 2
        // Global in-call flag. It is cleared again in endCall, showError2 and onDestroy.
        CacheData.iscall = true
    }

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        ZyBaseAgent.cacheActivity(this)
        mPresenter.attachView(this)
        mPresenter2.attachView(this)
        // The message listener and the EventBus registration are both undone in onDestroy. A
        // listener left registered would keep this Activity reachable.
        TIMManager.getInstance().addMessageListener(msgListener)
        EventBus.getDefault().register(this)

        findViewById<TextView>(R.id.call_nick).text = anchorNick
        ImageLoader.load(this, anchorAvatar, findViewById<ImageView>(R.id.call_avatar))
        findViewById<TextView>(R.id.call_state).text =
            if (type == 1) "正在等待对方接受语音通话..." else "正在等待对方接受视频通话..."
        findViewById<TextView>(R.id.tv_time).visibility = View.GONE
        findViewById<TextView>(R.id.tv_sound_time).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_change_camera).visibility =
            if (type == 2) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.btn_hang).setOnClickListener {
            sureExitRoom()
        }
        findViewById<LinearLayout>(R.id.btn_gift).setOnClickListener {
            val user = User()
            user.a = CacheData.mUserId
            // Only requests the gift list. The dialog opens later, in getGiftListSuccess.
            mPresenter.getGiftList(user)
        }
        findViewById<LinearLayout>(R.id.btn_change_camera).setOnClickListener {
            isFrontCamera = !isFrontCamera
            // Flips the local state first and passes the new value. For example, starting on the
            // front camera, one tap sends false.
            App.sCall().switchCamera(isFrontCamera)
        }
        findViewById<LinearLayout>(R.id.btn_speaker).setOnClickListener {
            isHandsFree = !isHandsFree
            App.sCall().setHandsFree(isHandsFree)
        }
        findViewById<LinearLayout>(R.id.btn_mute).setOnClickListener {
            isMicMute = !isMicMute
            App.sCall().setMicMute(isMicMute)
        }
        findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            followOther(anchorId)
        }
        findViewById<ImageView>(R.id.call_avatar).setOnClickListener {
            mPresenter.getUserInfo(UserInfoRequest(CacheData.mUserId, anchorId, CacheData.mUserId))
        }
    }

    override fun start() {
        // Nothing is dialed until the room configuration arrives in getRoomIdSuccess.
        mPresenter.getRoomId(VideoCall2(CacheData.mUserId, anchorId, type, orderId))
    }

    //房间配置返回：展示对方的视频或背景，开始呼叫
    override fun getRoomIdSuccess(user: RoomConfig, msgcode: Int) {
        roomId = user.a
        str_roomId = user.a.toString()
        // user.g true hides the follow button. followSuccess hides it as well.
        findViewById<ImageView>(R.id.iv_follow).visibility = if (user.g) View.GONE else View.VISIBLE
        // A video call with a non-empty j plays a preview. Any other case, including a video call
        // with an empty j, falls through to loading the k background image if k is not empty.
        if (type == 2 && !TextUtils.isEmpty(user.j)) {
            val videoView = findViewById<FixedTextureVideoView>(R.id.call_VideoView)
            val proxy = MyVideoManager.getInstance().getProxy(this)
            // When the proxy is null, neither a preview nor a background image is shown, because
            // the else branch is not taken.
            if (proxy != null) {
                videoView.visibility = View.VISIBLE
                val point = Point()
                // getRealSize includes the system bars, so the preview is sized to the full
                // physical screen.
                windowManager.defaultDisplay.getRealSize(point)
                videoView.setVideoPath(
                    proxy.getProxyUrl(DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + user.j)
                )
                videoView.setFixedSize(point.x, point.y)
                videoView.setOnPreparedListener(CallActivityGetRoomIdSuccessClosure)
            }
        } else if (!TextUtils.isEmpty(user.k)) {
            // getBitmap does blocking network I/O, so it runs on a plain thread. The result is
            // handed back to the UI thread through runOnUiThread, held in an AtomicReference.
            Thread {
                val bitmap = AtomicReference<Bitmap?>()
                bitmap.set(getBitmap(user.k))
                runOnUiThread(CallActivityGetRoomIdSuccessClosure2x1x1(this, bitmap))
            }.start()
        }
        if (type == 2) {
            // The local preview starts before dialing, so the caller sees their own video while
            // waiting.
            App.sCall().openCamera(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))
        }
        // Dials the callee with the string room id. Hands-free is applied right after from
        // isHandsFree, which starts as true.
        App.sCall().call(anchorId.toString(), type, 0, user.b, str_roomId, "", this, 0)
        App.sCall().setHandsFree(isHandsFree)
    }

    /**
     * 通话状态：0 对方已接听（拉取画面），其它为对方挂断、拒绝、超时、取消
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoStart(event: VideoStart) {
        // isFinish 0 together with a non-empty userId means the call was accepted. Every other
        // combination, including 0 with an empty userId, is handled as an end.
        if (event.isFinish == 0 && !TextUtils.isEmpty(event.userId)) {
            // Repeated accept events are ignored. Rescheduling mTimerTask would throw, and the
            // views would be set up again.
            if (isConnected) {
                return
            }
            isConnected = true
            findViewById<TextView>(R.id.call_state).visibility = View.GONE
            findViewById<FixedTextureVideoView>(R.id.call_VideoView).visibility = View.GONE
            if (type == 2) {
                findViewById<TXCloudVideoView>(R.id.default_other_view).visibility = View.VISIBLE
                App.sCall().startRemoteView(anchorId.toString(), findViewById<TXCloudVideoView>(R.id.default_other_view))
                findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
                startCheckTimer()
            } else {
                findViewById<TextView>(R.id.tv_sound_time).visibility = View.VISIBLE
            }
            // Starts the one-second tick immediately, with a delay of 0.
            mTimer.schedule(mTimerTask, 0, 1000)
        } else {
            if (isOver) {
                return
            }
            // Chooses the toast text: if connected, the callee hung up; if not connected and
            // isFinish is 3, the call was rejected; otherwise it was not answered. For example,
            // isFinish 2 before connecting shows "not answered".
            AppUtil.showToast(this, if (isConnected) "对方已挂断" else if (event.isFinish == 3) "对方已拒绝" else "对方未接听")
            endCall()
        }
    }

    // 结束通话并上报
    private fun endCall() {
        if (isOver) {
            return
        }
        isOver = true
        CacheData.iscall = false
        // A connected call is hung up with consumeTime and reported as disconnected. An unanswered
        // call is cancelled by string room id and reported as cancelled.
        if (isConnected) {
            App.sCall().hangup(anchorId.toString(), consumeTime, roomId)
            mPresenter2.disconnectCall(VideoCall(CacheData.mUserId, anchorId, type, orderId))
        } else {
            App.sCall().onCallingCancel(str_roomId)
            mPresenter2.getcancelCall(VideoCall(CacheData.mUserId, anchorId, type, orderId))
        }
        // Finishes right after sending the requests. onDestroy then removes the listeners and
        // stops the timers.
        finish()
    }

    override fun sureExitRoom() {
        endCall()
    }

    override fun onBackPressed() {
        if (type == 2 && isConnected) {
            // Only a connected video call asks for confirmation, and this Activity is passed to
            // the dialog. Every other case ends the call at once.
            mDialogHelper.showCloseOneToOneRoom(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
        } else {
            endCall()
        }
    }

    //—————— 聊天消息 ——————//

    private fun dealMsg(it: TIMMessage) {
        // Only one-to-one conversation messages are handled; group conversation messages are
        // dropped.
        if (it.conversation.type != TIMConversationType.C2C) {
            return
        }
        for (i in 0 until it.elementCount) {
            val elem = it.getElement(i) ?: continue
            if (elem.type != TIMElemType.Custom) {
                continue
            }
            // Decodes the custom element's bytes with the platform default charset.
            val data = String((elem as TIMCustomElem).data)
            Log.e(TAG, data)
            // These are plain substring checks, tried in order. A payload containing "CMD" is
            // treated as a command even if it also contains "giftName", and payloads with
            // "inviteID" are skipped here.
            if (data.contains("CMD")) {
                dealCmd(data)
            } else if (data.contains("giftName")) {
                dealGiftMsg(data)
            } else if (!data.contains("inviteID")) { // 通话信令由 App.sCall() 处理
                try {
                    // Anything else is parsed as a chat Msg<GroupMsg>. Malformed JSON is printed
                    // and skipped.
                    val msg = Gson().fromJson<Msg<GroupMsg>>(data, CallActivityDealMsgTypeClosure().type)
                    showMsg(msg.data.senderName + "：" + msg.data.msgObjc)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun dealCmd(data: String) {
        try {
            val json = JSONObject(data)
            // An unknown CMD value, or a missing one (optString returns an empty string), does
            // nothing.
            when (json.optString("CMD")) {
                "GOLD_EMPTY" -> {
                    AppUtil.showToast(this, "余额不足，请充值后再续缘分")
                    endCall()
                }
                "CHECK_VIDEO_CALL_PUSH" -> {
                    // checkResult "false" shows the cover layout. Any other value, including a
                    // missing key, hides it.
                    findViewById<RelativeLayout>(R.id.lin_bg).visibility =
                        if (json.optString("checkResult") == "false") View.VISIBLE else View.GONE
                }
                "TOAST_MSG" -> AppUtil.showToast(this, json.optString("content"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dealGiftMsg(giftMsg: String) {
        try {
            val msg = Gson().fromJson<Msg<GiftMsg>>(giftMsg, CallActivityDealGiftMsgTypeClosure().type)
            val data = msg.data
            // A giftNum of 0, for example when the field is missing from the JSON, is shown as 1.
            if (data.giftNum == 0) {
                data.giftNum = 1
            }
            showMsg(data.senderName + " 送出 " + data.giftName + " x" + data.giftNum)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showMsg(text: String) {
        val tv = findViewById<TextView>(R.id.call_msg)
        tv.visibility = View.VISIBLE
        // Appends each message on a new line, so the view keeps every line received during this
        // call.
        tv.text = if (TextUtils.isEmpty(tv.text)) text else tv.text.toString() + "\n" + text
    }

    //—————— 礼物 ——————//

    override fun getGiftListSuccess(giftList: GiftList) {
        mDialogHelper.showGiftDialog(this, giftList, this, CacheData.mSex)
    }

    /**
     * Remembers the gift and count for sendGiftSuccess. The request entry has the form
     * "giftId:count"; for example, gift 12 sent 3 times gives "12:3".
     */
    override fun clickGift(position: Int, giftItem: GiftItem, count: Int) {
        this.giftItem = giftItem
        this.giftCount = count
        val giftList = ArrayList<String>()
        giftList.add(giftItem.giftId.toString() + ":" + count.toString())
        mPresenter.sendGift(SendGift(CacheData.mUserId, giftList, anchorId, 1))
    }

    // 礼物消息（与接听页相同的 Msg<GiftMsg>）发给对方
    override fun sendGiftSuccess(gold: Gold) {
        // Nothing is sent when no gift is remembered. Only the last clicked gift is kept, so a
        // success arriving for an earlier click uses the newest gift and count.
        val item = giftItem ?: return
        val giftMsg = GiftMsg(
            giftId = item.giftId, giftName = item.name, giftNum = giftCount, senderId = CacheData.mUserId.toString(),
            senderLog = CacheData.mAvatar, groupId = "", userId = anchorId.toString(), senderName = CacheData.mNick,
            giftType = 1, giftUrl = item.imageUrl, userLv = gold.level, userAvatarLv = gold.rate,
            key = item.animationUrl, userInLiveType = 0, sendtype = 1, giftPrice = item.price.toString(), aimsName = anchorNick
        )
        // Sends the gift payload to the callee wrapped in Msg type 3, then shows the sender's own
        // line locally.
        App.sCall().sendGift(anchorId.toString(), Gson().toJson(Msg(3, giftMsg)))
        showMsg(CacheData.mNick + " 送出 " + item.name + " x" + giftCount)
    }

    //—————— 关注 ——————//

    override fun followOther(userId: Long) {
        mPresenter.followUser(Follow(CacheData.mUserId, mutableListOf(userId)))
    }

    override fun followSuccess() {
        findViewById<ImageView>(R.id.iv_follow).visibility = View.GONE
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        showAcceptUserInfo(userInfo)
    }

    // 对方资料卡
    private fun showAcceptUserInfo(userInfo: UserInfo) {
        findViewById<LinearLayout>(R.id.call_info_card).setOnClickListener(CallActivityShowAcceptUserInfoClosure2)
        findViewById<TextView>(R.id.call_state).setOnClickListener(CallActivityShowAcceptUserInfoClosure6)
        mDialogHelper.showInfoDialog(this, userInfo, anchorId, this)
    }

    //—————— 通话心跳、截屏送检 ——————//

    override fun uploadHeartSuccess(code: Int, idT: IdT, msgcode: Int, msg: String) {
        // Only code 1 with a non-empty message shows a toast; every other result is ignored here.
        if (code == 1 && !TextUtils.isEmpty(msg)) {
            AppUtil.showToast(this, msg)
        }
    }

    /**
     * A one-shot countdown: after checkTime ms, onFinish grabs a frame and uploads it. The next
     * round starts only from getcheckVideoCallSuccess, so a missing frame or an empty save path
     * stops the loop.
     */
    private fun startCheckTimer() {
        checkTimer?.cancel()
        checkTimer = object : CountDownTimer(checkTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                val view = findViewById<TXCloudVideoView>(R.id.default_other_view)
                // When the remote view has no frame yet, the check stops without scheduling
                // another round.
                val bitmap = view.videoView?.bitmap ?: return
                // Uses the same file name every time, so each capture overwrites the previous one.
                val path = saveBitmap("call_img", bitmap)
                if (!TextUtils.isEmpty(path)) {
                    screenshot(path)
                }
            }
        }.start()
    }

    private fun screenshot(filePath: String) {
        // GlobalScope is not tied to this Activity, so the launched work is not cancelled when the
        // Activity is destroyed.
        GlobalScope.launch(block = CallActivityScreenshotClosure(this, filePath))
    }

    // 截屏检测结果：不通过时遮住画面，按返回的间隔继续检测
    override fun getcheckVideoCallSuccess(userInfo: callvideoJP) {
        findViewById<RelativeLayout>(R.id.lin_bg).visibility = if (userInfo.b) View.GONE else View.VISIBLE
        // A positive value is treated as seconds: 30 gives a 30000 ms delay. Zero or a negative
        // value keeps the previous interval.
        if (userInfo.a > 0) {
            checkTime = userInfo.a * 1000L
        }
        // Restarts only while connected and not ending, so a result that arrives after hang-up
        // does not start a new countdown.
        if (isConnected && !isOver) {
            startCheckTimer()
        }
    }

    private fun saveBitmap(name: String, bm: Bitmap): String {
        val dir = File(filesDir, "images")
        // A directory that cannot be created returns an empty path, and the caller then skips the
        // check.
        if (!dir.exists() && !dir.mkdirs()) {
            return ""
        }
        val saveFile = File(dir, name)
        return try {
            // Compresses as JPEG at quality 80. use closes the stream even when compress throws.
            FileOutputStream(saveFile).use { bm.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            saveFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    // 语音通话背景图
    private fun getBitmap(url: String): Bitmap? {
        // A blocking network read, so it must run off the main thread. Any exception is printed
        // and null is returned.
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connect()
            val input = BufferedInputStream(conn.inputStream)
            val bitmap = BitmapFactory.decodeStream(input)
            input.close()
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //—————— 结束通话页 ——————//

    override fun getCallFeeSuccess(priceData: PriceData) {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    // 呼叫失败（如余额不足、对方忙）
    override fun showError2(code: Int, msg: String) {
        LogUtil.d(TAG + " 呼叫失败:" + code + " " + msg)
        AppUtil.showToast(this, msg)
        // If the call never connected, the page closes without reporting a cancel. After
        // connecting, only the toast is shown and the call goes on.
        if (!isConnected) {
            isOver = true
            CacheData.iscall = false
            finish()
        }
    }

    override fun onDestroy() {
        // Clears the in-call flag here as well, so leaving the page by any path resets it.
        CacheData.iscall = false
        checkTimer?.cancel()
        mTimer.cancel()
        TIMManager.getInstance().removeMessageListener(msgListener)
        EventBus.getDefault().unregister(this)
        // Detaches both video views before the presenters are released.
        findViewById<TXCloudVideoView>(R.id.default_other_view)?.removeVideoView()
        findViewById<TXCloudVideoView>(R.id.default_mine_view)?.removeVideoView()
        mGiftUtils.clearContext()
        mDialogHelper.dismiss()
        mPresenter.detachView()
        mPresenter2.detachView()
        super.onDestroy()
    }
}
