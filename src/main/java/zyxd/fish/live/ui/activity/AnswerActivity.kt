package zyxd.fish.live.ui.activity

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.SendGiftBean
import com.tencent.imsdk.TIMMessageListener
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.Timer
import java.util.TimerTask
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MsgAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.mvp.presenter.AcceptPresenter
import zyxd.fish.live.mvp.presenter.ChatEndPresenter
import zyxd.fish.live.mvp.presenter.ChatPresenter
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.DialogHelper2
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.SoftKeyBoardListener
import zyxd.fish.live.utils.SoftManager

class AnswerActivity : BaseActivity(), AcceptContract.View, ChatEndContract.View,
    ChatContract.View, GiftClickCallBack {

    private val TAG = "AnswerActivity"
    private var mUserInfo: UserInfo? = null
    private var callReportTime = 40

    private val mPresenter: AcceptPresenter by lazy(AnswerActivityMPresenterClosure2)
    private val mPresenter2: ChatEndPresenter by lazy(AnswerActivityMPresenter2Closure2)
    private val mPresenter3: ChatPresenter by lazy(AnswerActivityMPresenter3Closure2)

    internal var second: Int = 0

    internal var consumeTime: Int = 0

    private var callRecordId: Long = 0
    private var giftCount: Int = 0
    private var giftItem: GiftItem? = null
    private var isRefreshView = false
    private var telephonyManager: TelephonyManager? = null
    private var thpjpd = false

    internal var userId: String = ""
    internal var userNick: String = ""
    private var userAvatar: String = ""
    internal var messageData: MutableList<MessageBean> = ArrayList()
    internal var messageAdapter: MsgAdapter? = null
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

    internal var mAvatarLv: Int = 0
    private var otherAvatarLv: Int = 0
    private var otherLv: Int = 0
    internal var mLv: Int = 0
    private var isOver = false
    var mwakelock: PowerManager.WakeLock? = null
    private val mGiftUtils: GiftUtils by lazy(AnswerActivityMGiftUtilsClosure2)
    private var mGiftDialog: AlertDialog? = null

    private var isOpenSpeaker = true
    private var isFollow = false   //好友
    private var isFrontCamera = true //前后置摄像头
    private var isclosevideo = false //视频是否关闭
    private val mTimer: Timer by lazy(AnswerActivityMTimerClosure2)
    private val mTimerTask: TimerTask by lazy(AnswerActivityMTimerTaskClosure2(this))
    private val mSoftManager: SoftManager by lazy { SoftManager(this).init() }
    private var keyMap = ""
    private val mPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.call) }
    private val mEndPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.end) }

    private var str_roomid = "" //群id
    private var othermaney = 0
    private var videomaney = 0
    var gold: Long = 0 // 用于检验自己有多少金币

    private val mDialogHelper: DialogHelper2 by lazy(AnswerActivityMDialogHelperClosure2)
    private val mDialogHelper2: DialogHelper by lazy(AnswerActivityMDialogHelper2Closure2)
    private var isvideo = false  // 视频还是语音
    internal var callType = 1

    internal var aaWindowManager: WindowManager? = null
    internal var mFloatingLayout: View? = null
    private var mParams: WindowManager.LayoutParams? = null
    internal var firstPressedTime: Long = 0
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
    private var JPvideo_time: Int = 5000
    private val timer = object : CountDownTimer(JPvideo_time.toLong(), 1000) {

        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            try {
                val default_other_view =
                    findViewById<TXCloudVideoView>(R.id.default_other_view)
                if (default_other_view.videoView != null) {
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

}
