/*
 * Drives the overlay drawn on top of a live room: the chat list, the strip of audience avatars,
 * the quick-reply tabs, gift sending and playback, follow, share and moderation controls, and the
 * arrival banners for high-level users. Network work goes through LayerPresenter, whose results
 * come back through the LayerContract.View callbacks. Group chat and private notices go through
 * ImUtils, and incoming traffic arrives through the MsgListener callbacks receiveMsgSuccess and
 * receiveGiftMsgSuccess; the @Subscribe methods handle EventBus events. The current room is
 * anchorId, a preference-backed value shared by key, and comparing it with CacheData.mUserId
 * decides whether the anchor or a viewer layout is shown. initView must run first, because it
 * builds the adapters, attaches the presenter and creates the thread and handler that
 * onDestroyView stops.
 */
package zyxd.fish.live.ui.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.AbsoluteLayout
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.ImMsgPerson
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRoomListRequest
import com.callenia.baselibrary.bean.LiveRoomUserList
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.NextLiveInfo
import com.callenia.baselibrary.bean.QuickTipsList
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.ShareRed
import com.callenia.baselibrary.bean.ShareReward
import com.callenia.baselibrary.bean.UserIdAndAvatar
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.DisplayManager
import com.callenia.baselibrary.widget.GiftIdentify
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.RewardLayout
import com.callenia.baselibrary.widget.SendGiftBean
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import me.qinc.lib.edgetranslucent.EdgeTransparentView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.adapter.LiveRoomUserAdapter
import zyxd.fish.live.adapter.MsgAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.AdminUpdate
import zyxd.fish.live.event.Beauty2
import zyxd.fish.live.event.CheckHomeHeart
import zyxd.fish.live.event.FollowStatus
import zyxd.fish.live.event.LiveStatus
import zyxd.fish.live.event.ScreenSave
import zyxd.fish.live.event.Share_Red
import zyxd.fish.live.event.UpdateMoney
import zyxd.fish.live.event.UpdateRankData
import zyxd.fish.live.event.chatuserinfo
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.LayerContract
import zyxd.fish.live.mvp.presenter.LayerPresenter
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.MsgListener
import zyxd.fish.live.utils.MyWeb
import zyxd.fish.live.utils.OnLoadMoreListener
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.RecyclerViewAtViewPager2
import zyxd.fish.live.utils.ScreenShotUtils
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.ShareUtils
import zyxd.fish.live.utils.SoftKeyBoardListener
import zyxd.fish.live.utils.WeakHandler
import zyxd.fish.live.utils.showToast
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

class LayerFragment : BaseFragment(), View.OnClickListener, WeakHandler.IHandler, LayerContract.View, MsgListener, GiftClickCallBack {
    private val liveinfoNPref = Preference("LiveInfo_N", 0)
    private val liveinfoRedpdPref = Preference("LiveInfo_1", false)
    /**
     * Persisted flags that gate the one-time rewards: liveinfo_sharepd allows the share reward and
     * liveinfo_chatpd the first-chat reward. Each is set back to false once its reward is claimed,
     * so the hint rows and requests stop for later visits.
     */
    private val liveinfoSharepdPref = Preference("LiveInfo_2", false)
    private val liveinfoChatpdPref = Preference("LiveInfo_3", false)
    private var liveinfo_N: Int by liveinfoNPref
    private var liveinfo_redpd: Boolean by liveinfoRedpdPref
    private var liveinfo_sharepd: Boolean by liveinfoSharepdPref
    private var liveinfo_chatpd: Boolean by liveinfoChatpdPref
    /**
     * Records which reward request is in flight: 1 comes from a share event, 2 from the user's
     * first own chat message. ShareRewardSuccess reads it to decide which persisted flag to clear,
     * so it must be set before ShareReward is called.
     */
    var share_type = 0
    /**
     * Minimum gap in milliseconds between two user info dialogs; getUserInfoSuccess drops
     * responses that arrive sooner than this after the last dialog.
     */
    val TIME_INTERVAL = 2000L
    /**
     * While true, the send button shows a muted toast instead of sending. It is loaded from
     * NextLiveInfo when switching rooms and set or cleared by permission notices 3 and 4.
     */
    private var isStopSpeak = false
    private var mUserListAdapter: LiveRoomUserAdapter? = null
    private var messageAdapter: MsgAdapter? = null
    /**
     * handler and myThread are created only in initActivity, and onDestroyView dereferences both
     * with !!, so initActivity has to have run before the view is destroyed.
     */
    private lateinit var handler: Handler
    private lateinit var myThread: Thread
    /**
     * True while the web player is showing a gift animation; playSvgAnim checks it and the
     * JavaScript playEnd callback resets it.
     */
    var isShowGiftAnim = false
    private var rankDialogFragment: RankDialogFragment? = null
    /**
     * Counts quick-tip sends; once it reaches 2, receiveMsgSuccess collapses the tip tabs for the
     * rest of the visit.
     */
    var tabtype = 0
    /**
     * Role code sent inside every chat and gift message. It comes from the first user info
     * response and is switched to 1 or 0 when admin rights are granted or revoked.
     */
    var userInLiveType = 0
    /**
     * Used only to post delayed runnables (the user list refresh and the keyboard opener);
     * handleMsg is empty.
     */
    private val mHandler = WeakHandler(this)

    // 主播头像
    private val anchorAvatarPref = Preference("anchor_avatar", "")
    /**
     * heartStatus is 1 from initView until onDestroy sets it to 0; anchorClose only warns the user
     * while it is nonzero.
     */
    private val heartStatusPref = Preference("user_heart_status", 0)
    private val anchorNickPref = Preference("anchor_nick", "")
    /**
     * The current room's anchor id, shared by preference key. Every IM group name, request and the
     * anchor-or-viewer check use it, and onDestroy resets it to 0.
     */
    private val anchorIdPref = Preference("anchor_id", 0L)
    private val anchorDiamondPref = Preference("anchor_diamond", 0L)
    private val isFollowPref = Preference("is_follow", false)
    private val isManagerPref = Preference("is_manager", false)
    private var anchorAvatar: String by anchorAvatarPref
    private var heartStatus: Int by heartStatusPref
    private var anchorNick: String by anchorNickPref
    private var anchorId: Long by anchorIdPref
    private var anchorDiamond: Long by anchorDiamondPref
    private var isFollow: Boolean by isFollowPref
    private var isManager: Boolean by isManagerPref

    /**
     * Backing list of messageAdapter. Index 0 is always the rule hint row (type 1), added in
     * initView and re-added whenever the room changes.
     */
    private var messageData: MutableList<MessageBean> = ArrayList()
    private var mUsers: MutableList<UserIdAndAvatar> = ArrayList()
    /**
     * Paging state for the audience strip: currentPage is 1-based, and totalPage is the page count
     * derived from the server total with pageSize 10.
     */
    private var currentPage = 1
    private var totalPage = 1
    private var pageSize = 10
    private var mLastClickTime: Long = 0
    /**
     * Id of the user last tapped (avatar, chat name or anchor header). The info dialog and every
     * moderation action in setRoomManager and setLiveRoomManagerSuccess target this id.
     */
    private var clickUserId: Long = 0
    /**
     * 1 until the first user info response arrives. That first response is the user's own profile
     * requested by initmyUser, so it only records the role; after that the flag is 2 and responses
     * open dialogs.
     */
    private var onein_pd = 1
    /**
     * Users keyed by page number. Re-fetching a page replaces its entry instead of appending, and
     * mUsers is rebuilt from all entries in the map's iteration order.
     */
    private var userDataMap: HashMap<Int, MutableList<UserIdAndAvatar>> = HashMap() // 用来存分页+返回的数据
    private val titles = arrayOf("最新", "热门", "我的")
    var count = 1
    /**
     * giftErrors counts load failures per gift id reported by the web player; giftIds lists ids
     * the player reported as loaded, which playSvgAnim requires before it plays by id.
     */
    val giftErrors: MutableMap<Int, Int> = LinkedHashMap()
    val giftIds: MutableList<Int> = ArrayList()

    private val mGiftUtils by lazy { GiftUtils() }
    private val mPresenter by lazy { LayerPresenter() }
    private val mDialogHelper by lazy { DialogHelper() }

    /**
     * Refreshes the heart check and reloads the current audience page. getUserListSuccess posts it
     * again 10 s after every successful load, so the list keeps polling while responses arrive;
     * onDestroyView removes it.
     */
    private var mStartVideoRunnable: Runnable = object : Runnable {
        override fun run() {
            EventBus.getDefault().post(CheckHomeHeart(1))
            mPresenter.getUserList(LiveRoomListRequest(CacheData.mUserId, anchorId, currentPage))
        }
    }
    /**
     * Non-png gifts waiting for or in playback; the slide-in banner always shows the last entry's
     * sender and gift.
     */
    var largeGift: MutableList<SendGiftBean> = ArrayList()
    /**
     * Holds the latest arrival-banner animation so onDestroyView can reverse it and drop its
     * listeners.
     */
    var animatorSet = AnimatorSet()
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_live_room
    }

    private val mWeakContext by lazy {
        WeakReference<Activity>(activity)
    }

    @SuppressLint("setJavaScriptEnabled")
    override fun initView() {
        Log.i("TAG888", "initView")
        heartStatus = 1
        messageData.add(
            MessageBean(
                CacheData.mUserId.toString(),
                "",
                getString(R.string.tv_live_room_rule_hint),
                CacheData.mUserLv,
                CacheData.mUserAvatarLv,
                false,
                userInLiveType,
                false,
                1,
                System.currentTimeMillis()
            )
        )
        messageAdapter = MsgAdapter(messageData)
        mUserListAdapter = LiveRoomUserAdapter(mUsers)
        mPresenter.attachView(this)
        initmyUser()
        initClickListener()
        initUserOrAnchor()
        initIm()
        initWebView()
        initActivity()
        mPresenter.getQuickTips(QuickTipsRequest(CacheData.mUserId, anchorId))
    }

    /**
     * A background thread sleeps 3 s and posts message 10, then 2 s more and posts 11. The handler
     * runs on the main thread and adds reward hint rows (types 15 and 16) only if the matching
     * flag is still set. Interrupting the thread in onDestroyView ends the sleep, and the empty
     * catch lets it exit quietly.
     */
    fun initActivity() { //进入直播间
        myThread = object : Thread() {
            override fun run() {
                super.run()
                try {
                    sleep(3000)
                    handler!!.sendEmptyMessage(10)
                    sleep(2000)
                    handler!!.sendEmptyMessage(11)
                } catch (e: InterruptedException) {
                }
            }
        }

        // The no-argument Handler binds to the Looper of the thread that creates it; initView runs
        // on the main thread, so these messages are handled where the views and adapter may be
        // touched.
        handler = @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: android.os.Message?) {
                super.handleMessage(msg)
                if (msg != null && msg.what == 10) { //聊天规则提示分享(分享奖励红包)
                    // After 3 s the anchor's re_jxtoast banner, made visible in initUserOrAnchor,
                    // is hidden again.
                    if (CacheData.mUserId == anchorId) {
                        requireView().findViewById<RelativeLayout>(R.id.re_jxtoast).visibility = View.GONE
                    }
                    if (liveinfo_chatpd) {
                        var bean = MessageBean(
                            CacheData.mUserId.toString(),
                            "",
                            getString(R.string.tv_live_room_rule_hint),
                            CacheData.mUserLv,
                            CacheData.mUserAvatarLv,
                            false,
                            userInLiveType,
                            false,
                            15,
                            System.currentTimeMillis()
                        )
                        messageData.add(bean)
                        messageAdapter!!.notifyDataSetChanged()
                    }
                }
                if (msg != null && msg.what == 11) { //聊天规则提示分享(分享奖励)
                    if (liveinfo_sharepd) {
                        var bean = MessageBean(
                            CacheData.mUserId.toString(),
                            "",
                            getString(R.string.tv_live_room_rule_hint),
                            CacheData.mUserLv,
                            CacheData.mUserAvatarLv,
                            false, userInLiveType,
                            false,
                            16,
                            System.currentTimeMillis()
                        )
                        messageData.add(bean)
                        messageAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
        myThread!!.start()
    }

    /**
     * Loads the audience page for the current room when the fragment becomes visible.
     */
    override fun lazyLoad() {
        mPresenter.getUserList(LiveRoomListRequest(CacheData.mUserId, anchorId, currentPage))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeUser(event: chatuserinfo) {
        val clicktime = System.currentTimeMillis()
        if (event.userinfo == -1L) { //聊天
            showChat()
        } else if (event.userinfo == -2L) { //分享
            mDialogHelper.showLiveRoomShareDialog(activity!!, this)
        } else {  //非自己用户头像
            clickUserId = event.userinfo
            mPresenter.getUserInfo(UserInfoRequest(CacheData.mUserId, anchorId, event.userinfo))
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun share_rd(event: Share_Red) {
        if (liveinfo_sharepd) {
            share_type = 1
            mPresenter.ShareReward(ShareRed(CacheData.mUserId, share_type))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeAnchor(event: NextLiveInfo) {
        Log.i("getNextLiveInfo", "layerFragment更换数据" + event.roomId)
        ImageLoader.loadCircle(
            context!!,
            event.roomId,
            requireView().findViewById(R.id.iv_anchor_avatar)
        )
        if (event.living) {
            requireView().findViewById<View>(R.id.iv_follow).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.iv_follow).visibility = View.VISIBLE
        }
        // A blank title falls back to the user id, so the header is never empty.
        val title = if (!TextUtils.isEmpty(event.title)) event.title else event.userId.toString()
        requireView().findViewById<TextView>(R.id.tv_anchor_nick)
            .text = title
        requireView().findViewById<TextView>(R.id.live_room_num)
            .text = event.liveId.toString()
        requireView().findViewById<TextView>(R.id.tv_anchor_diamond)
            .text = event.diamond.toString()
        isStopSpeak = event.isNoSpeak
        messageData.clear()
        messageData.add(
            MessageBean(
                CacheData.mUserId.toString(),
                "",
                getString(R.string.tv_live_room_rule_hint),
                CacheData.mUserLv,
                CacheData.mUserAvatarLv,
                false, userInLiveType,
                false,
                1,
                System.currentTimeMillis()
            )
        )
        ImUtils.joinGroup(anchorId.toString(), this)
        mUsers.clear()
        currentPage = 1
        mPresenter.getUserList(LiveRoomListRequest(CacheData.mUserId, anchorId, currentPage))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        requireView().findViewById<MyWeb>(R.id.svg_web).settings.apply {
            useWideViewPort = true//将图片调整到适合webview的大小
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            databaseEnabled = true
            setAppCacheEnabled(true)
            setSupportZoom(false)
            javaScriptEnabled = true
        }
        requireView().findViewById<MyWeb>(R.id.svg_web).webViewClient = LayerWebViewClient()
        requireView().findViewById<MyWeb>(R.id.svg_web).webChromeClient = LayerWebChromeClient()
        requireView().findViewById<MyWeb>(R.id.svg_web).setBackgroundColor(0)
        requireView().findViewById<MyWeb>(R.id.svg_web).addJavascriptInterface(JsGiftAnimInterface(), "android")
        requireView().findViewById<MyWeb>(R.id.svg_web).loadUrl("file:///android_asset/SvgaPlayer.html")
    }

    /**
     * Only when IM is logged in does the fragment register itself as the message listener. A
     * viewer then joins the group named after anchorId, and joinGroupSuccess announces the
     * arrival; the anchor does not join but shows the cached diamond count instead.
     */
    private fun initIm() {
        requireView().findViewById<View>(R.id.layout_screen)
            .background = null
        val loginStatus = ImUtils.getImLoginStatus(CacheData.mUserId.toString())
        //判断IM是否登录
        Log.i("ImUtils", "LayerFragment是否登录Im$loginStatus")
        if (loginStatus) {
            ImUtils.setMsgListener(this)
            if (CacheData.mUserId != anchorId) {
                ImUtils.joinGroup(anchorId.toString(), this)
            } else {
                requireView().findViewById<TextView>(R.id.tv_anchor_diamond)
                    .text = anchorDiamond.toString()
            }
        }
    }

    /**
     * Requests the local user's own profile; the first getUserInfoSuccess call consumes it to set
     * userInLiveType.
     */
    private fun initmyUser() {
        mPresenter.getUserInfo(UserInfoRequest(CacheData.mUserId, anchorId, CacheData.mUserId))
    }

    /**
     * Builds one of two layouts. The anchor gets beauty, more and the jx toast, with no gift,
     * follow, tip or screenshot controls. A viewer gets the tip tabs and the gift button, and the
     * follow button is hidden when isFollow is already true. The nick falls back to the id only
     * when an avatar is cached.
     */
    private fun initUserOrAnchor() {
        Log.i("ImUtils", "anchorAvatar" + anchorAvatar)
        if (!TextUtils.isEmpty(anchorAvatar)) {
            ImageLoader.loadCircle(
                context,
                anchorAvatar,
                requireView().findViewById(R.id.iv_anchor_avatar)
            )
            if (!TextUtils.isEmpty(anchorNick)) {
                requireView().findViewById<TextView>(R.id.tv_anchor_nick)
                    .text = anchorNick
            } else {
                requireView().findViewById<TextView>(R.id.tv_anchor_nick)
                    .text = anchorId.toString()
            }
        }
        if (CacheData.mUserId == anchorId) {
            requireView().findViewById<TabLayout>(R.id.tab_layout).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.tab_ic).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.btn_gift).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.btn_beauty).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_follow)
                .visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.re_more).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.btn_screen).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.re_jxtoast).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.re_jxtoast).visibility =
                View.GONE
            requireView().findViewById<TabLayout>(R.id.tab_layout).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.tab_ic).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.btn_gift).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.btn_beauty).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.re_more).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.btn_screen).visibility =
                View.GONE
            if (isFollow) {
                requireView().findViewById<ImageView>(R.id.iv_follow)
                    .visibility = View.GONE
            }
        }
        EventBus.getDefault().post(CheckHomeHeart(0))
    }

    /**
     * Wires the click targets to onClick, sets up both RecyclerViews, and installs the paging,
     * keyboard and gift listeners. initView calls it only after the adapters exist.
     */
    private fun initClickListener() {
        requireView().findViewById<LinearLayout>(R.id.layout_anchor_info)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iv_close_live)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_msg_area)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.sendInput)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_gift)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_follow)
            .setOnClickListener(this)
        requireView().findViewById<View>(R.id.v_hide)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_anchor_diamond)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_beauty)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_screen)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_share)
            .setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.tab_ic)
            .setOnClickListener {
                // Scrolls the tip tabs 700 px horizontally to reveal the later tabs.
                requireView().findViewById<TabLayout>(R.id.tab_layout)
                    .smoothScrollTo(700, 0)
            }
        requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message)
            .let {
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
                it.adapter = messageAdapter
                it.setHasFixedSize(true)
            }
        val linearLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcl_user).let {
            it.isNestedScrollingEnabled = true
            it.layoutManager = linearLayoutManager
            it.adapter = mUserListAdapter
            it.setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcl_user)
            .setOnScrollListener(object : OnLoadMoreListener() {
                // Asks for the next page only while pages remain. For example, total 25 gives
                // totalPage 3, so pages 2 and 3 load and then load-more stops.
                override fun onLoadMore() {
                    if (currentPage < totalPage) {
                        currentPage += 1
                        Log.i("获取直播间用户列表", "currentPage = $currentPage")
                        mPresenter.getUserList(
                            LiveRoomListRequest(
                                CacheData.mUserId,
                                anchorId,
                                currentPage
                            )
                        )
                    }
                }
            })
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcl_user)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // When scrolling stops, currentPage is recomputed from the first visible item,
                    // so the next load-more continues from the page on screen. For example,
                    // position 23 gives 23 / 10 + 1 = 3.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) { //滑动停止
                        currentPage =
                            linearLayoutManager.findFirstVisibleItemPosition() / pageSize + 1
                        Log.i(
                            "addOnScrollListener1",
                            "firstVisibleItemPosition=" + 0
                        )
                    }
                }
            })
        mUserListAdapter?.setOnItemChildClickListener(
            object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // The position indexes mUsers, which is the adapter's list, so the tapped
                    // avatar maps directly to a user id for the info request.
                    clickUserId = mUsers[position].userId
                    mPresenter.getUserInfo(
                        UserInfoRequest(
                            CacheData.mUserId,
                            anchorId,
                            clickUserId
                        )
                    )
                }
            })
        softKeyboardListener()
        // gift_content shows the small png gifts queued by receiveGiftMsgSuccess.
        mGiftUtils.initGiftListener(requireView().findViewById(R.id.gift_content), context!!)
        requireView().findViewById<RelativeLayout>(R.id.re_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDialogHelper.showBeautyDialog2(activity!!)
            }
        })
    }

    /**
     * IM notices for other groups are ignored. heartStatus only drops to 0 in onDestroy, so while
     * the fragment is alive a close notice for this group always brings up the "anchor left"
     * dialog.
     */
    override fun anchorClose(groupId: String) {
        Log.i("groupId", "groupId=$groupId,anchorId=$anchorId")
        if (groupId != anchorId.toString()) { //并非主播关闭
            return
        }
        //是否显示键盘
        if (SettingUtil.isSoftShowing(activity!!)) {
            hideKeyboard()
        }
        // 代表不是自己关闭的直播间，主播跑路跑了。
        if (heartStatus != 0) {
            Log.i("LiveRoomActivity", """heartStatus = $heartStatus""")
            mDialogHelper
                .showDealDialog(
                    activity!!,
                    getString(R.string.tv_anchor_is_leave)
                )
        }
    }

    /**
     * Teardown runs in this order: hide the keyboard, dismiss any open helper dialog, stop the
     * user list polling, interrupt the reward thread and drop its pending messages 10 and 11, stop
     * the arrival banner, and send a leave message (type 2) to the group. Only then are the
     * adapters released and the gift layout stopped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //是否显示键盘
        if (requireView().findViewById<EditText>(R.id.etInput) != null) {
            hideKeyboard()
        }
        mWeakContext.clear()
        if (mDialogHelper.dialog != null) {
            mDialogHelper.dialog!!.dismiss()
        }
        mHandler.removeCallbacks(mStartVideoRunnable)
        myThread!!.interrupt()
        handler!!.removeCallbacks(myThread)
        handler!!.removeMessages(10)
        handler!!.removeMessages(11)
        animatorSet.reverse()
        animatorSet.removeAllListeners()
        sendText("离开", 2)
        mUserListAdapter = null
        messageAdapter = null
        rankDialogFragment = null
        if (requireView().findViewById<RewardLayout>(R.id.gift_content) != null) {
            requireView().findViewById<RewardLayout>(R.id.gift_content).onDestroy()
        }
    }

    /**
     * When the anchor leaves, the IM group named after the room is deleted. anchorId and
     * heartStatus are reset in the shared preferences so later readers see no active room.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i("LiveRoomActivity", """LayerFragment onDestroy死掉""")
        // 主播关闭房间时通知IM删除房间。
        if (CacheData.mUserId == anchorId) {
            ImUtils.deleteGroup(anchorId.toString())
        }
        anchorId = 0L
        heartStatus = 0
        ImUtils.removeMsgListener()
    }

    override fun handleMsg(msg: Message) {}
    /**
     * Single dispatcher for the click targets registered in initClickListener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            zyxd.fish.yidui.R.id.iv_close_live -> {
                if (SettingUtil.isSoftShowing(activity!!)) {
                    hideKeyboard()
                }
                activity?.onBackPressed()
            }
            zyxd.fish.yidui.R.id.layout_msg_area -> {
                showChat()
            }
            zyxd.fish.yidui.R.id.v_hide -> {
                hideKeyboard()
            }
            // The dialog is kept in rankDialogFragment so that rankUpdate can push new ranking
            // data into it while it is open.
            zyxd.fish.yidui.R.id.layout_anchor_diamond ->{
                val dialog = RankDialogFragment()
                rankDialogFragment = dialog
                dialog.show(this.activity!!.supportFragmentManager, "RankDialogFragment")
            }
            zyxd.fish.yidui.R.id.sendInput -> {
                // Muted users get a toast; otherwise the input is sent as ordinary chat (type 0),
                // and sendText ignores blank text.
                if (isStopSpeak) {
                    showToast(this, getString(R.string.tv_you_no_speak))
                } else {
                    val msg = requireView().findViewById<EditText>(R.id.etInput).text.toString()
                    sendText(msg, 0)
                }
            }
            // Logs an analytics event, then requests the gift list with isGif true;
            // getGiftListSuccess opens the gift dialog only for that flag.
            zyxd.fish.yidui.R.id.btn_gift -> {
                val map: MutableMap<String, Any> = HashMap()
                map["num"] = "1"
                MobclickAgent.onEventObject(context, "click_GiftBT_inLiveRoom", map)
                val user = User()
                user.userId = CacheData.mUserId
                mPresenter.getGiftList(user, true)
            }
            zyxd.fish.yidui.R.id.btn_beauty -> {
                EventBus.getDefault().post(Beauty2())
            }
            // Following takes a list of ids; here it holds only the current anchor, and
            // followSuccess hides the button.
            zyxd.fish.yidui.R.id.iv_follow -> { //关注主播
                val map: MutableMap<String, Any> = HashMap()
                map["num"] = "1"
                MobclickAgent.onEventObject(context, "click_FollowBT_inLiveRoom", map)
                val followList: MutableList<Long> = java.util.ArrayList()
                followList.add(anchorId)
                mPresenter.followUser(
                    Follow(
                        CacheData.mUserId,
                        followList
                    )
                )
            }
            zyxd.fish.yidui.R.id.btn_share -> {
                mDialogHelper.showLiveRoomShareDialog(activity!!, this)
            }
            // Storage permission is requested first; the screenshot is taken and posted only once
            // it is granted.
            zyxd.fish.yidui.R.id.btn_screen -> {
                Log.i("backBitmap", "截屏")
                checkStorePermission()
            }
            // Setting clickUserId to the anchor makes the info dialog opened by getUserInfoSuccess
            // target the anchor.
            zyxd.fish.yidui.R.id.layout_anchor_info -> {
                val clicktime = System.currentTimeMillis()
                clickUserId = anchorId
                mPresenter.getUserInfo(
                    UserInfoRequest(
                        CacheData.mUserId,
                        anchorId,
                        anchorId
                    )
                )
            }
        }
    }

    /**
     * requestEachCombined emits one combined result for the requested permission set. When it is
     * granted, a bitmap of layout_screen is posted as ScreenSave for another subscriber to save.
     */
    private fun checkStorePermission() {
        val permissions = RxPermissions(this)
        permissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { permission ->
                if (permission.granted) {
                    EventBus.getDefault()
                        .post(
                            ScreenSave(
                                ScreenShotUtils.shotFrontBitmap(
                                    requireView().findViewById(
                                        R.id.layout_screen
                                    )
                                )
                            )
                        )
                } else if (permission.shouldShowRequestPermissionRationale) {

                } else {

                }
            }
    }

    /**
     * Called back from the user info dialog to follow the shown user rather than the anchor.
     */
    override fun followOther(userId: Long) {
        val followList: MutableList<Long> = java.util.ArrayList()
        followList.add(userId)
        mPresenter.followUser(Follow(CacheData.mUserId, followList))
    }

    /**
     * The first response is the user's own profile from initmyUser and only records the role.
     * Later responses open the info dialog, but only when more than 2000 ms have passed since the
     * last one. For example, with a dialog at t = 10000, a response at t = 11500 is dropped and
     * one at t = 12100 is shown.
     */
    override fun getUserInfoSuccess(anchor: UserInfo) {
        if (onein_pd == 1) {
            userInLiveType = anchor.userInLiveType
            onein_pd = 2
        } else {
            val currentTime = System.currentTimeMillis()
            if (currentTime - mLastClickTime > TIME_INTERVAL) {
                mDialogHelper.showAnchorInfoDialog(
                    activity!!,
                    anchor,
                    clickUserId,
                    CacheData.mUserId,
                    isManager,
                    CacheData.mUserId == anchorId,
                    this
                )
                mLastClickTime = currentTime
            }
        }
    }

    override fun getQuickTipsSuccess(quickTipsList: QuickTipsList) {
        // Adds one tab per tip, titled from the tip. The selection listener is attached only after
        // all tabs exist, so the automatic selection of the first added tab sends nothing.
        if (quickTipsList.tips.size > 0) {
            for (i in quickTipsList.tips.indices) {
                requireView().findViewById<TabLayout>(R.id.tab_layout)
                    .addTab(
                        requireView().findViewById<TabLayout>(
                            R.id.tab_layout
                        ).newTab()
                    )

                val tabAt =
                    requireView().findViewById<TabLayout>(R.id.tab_layout)
                        .getTabAt(i)
                if (tabAt != null) {
                    tabAt.text = quickTipsList.tips[i].title
                }
            }
        }
        requireView().findViewById<TabLayout>(
            R.id.tab_layout
        ).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selecting or reselecting a tab sends that tip's text as ordinary chat and counts
                // the send in tabtype.
                sendText(quickTipsList.tips[tab!!.position].msg, 0)
                tabtype += 1
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {
                sendText(quickTipsList.tips[tab!!.position].msg, 0)
                tabtype += 1
            }
        })
    }

    /**
     * Stores the returned page and derives the page count by rounding up: total 25 gives (25 + 9)
     * / 10 = 3, and total 0 gives 0. It re-arms the 10 s refresh, replaces this page's entry in
     * userDataMap and rebuilds mUsers from every stored page.
     */
    override fun getUserListSuccess(liveRoomList: LiveRoomUserList) {
        currentPage = liveRoomList.page
        totalPage = (liveRoomList.total + pageSize - 1) / pageSize
        mHandler.postDelayed(mStartVideoRunnable, 10000)
        userDataMap[currentPage] = liveRoomList.users.toMutableList()
        mUsers.clear()
        val socketData = userDataMap.entries
        for ((_, value) in socketData) {
            mUsers.addAll(value)
        }
        requireView().findViewById<TextView>(R.id.tv_anchor_diamond)
            .text = liveRoomList.timestamp.toString()
        requireView().findViewById<TextView>(R.id.live_room_num)
            .text = liveRoomList.cursor.toString()
        mUserListAdapter?.notifyDataSetChanged()
    }

    /**
     * Applies a moderation choice to clickUserId. 1 asks the server to make the user an admin. 2
     * kicks: a private notice is sent, the user is removed from the local strip, and a ban is
     * recorded. 3 mutes through IM, sends a notice and records a ban. 4 to 6 open the admin
     * management screen with the type; any other value does nothing.
     */
    override fun setRoomManager(type: Int) {
        // The private notice carries the chosen type in ImMsgPerson, wrapped in Msg with kind 0,
        // and the local user's id as sender.
        val imMsgPerson = ImMsgPerson(
            type,
            "",
            CacheData.mUserId.toInt()
        )
        when (type) {
            1 -> {
                mPresenter.setLiveRoomManager(
                    LiveInfoRequest(
                        anchorId,
                        clickUserId
                    )
                )
            }
            2 -> { // 踢出房间
                var msg = Msg(0, imMsgPerson);
                ImUtils.sendC2CMsg(Gson().toJson(msg), clickUserId.toString())
                showToast(this@LayerFragment, getString(R.string.action_success))
                var avatar: UserIdAndAvatar? = null
                // The whole list is scanned, so if the id appears more than once, only the last
                // match is removed.
                for (u in mUsers) {
                    if (u.userId == clickUserId) {
                        avatar = u
                    }
                }
                avatar?.let {
                    mUsers.remove(
                        it
                    )
                }
                mUserListAdapter?.notifyDataSetChanged()
                mPresenter.banLiveUser(
                    LiveAct(
                        CacheData.mUserId,
                        anchorId,
                        clickUserId,
                        2,
                        1,
                        1,
                        0,
                        1,
                        2
                    )
                )
            }
            3 -> {
                ImUtils.stopSpeak(
                    anchorId.toString(),
                    clickUserId.toString()
                )
                var msg = Msg(0, imMsgPerson);
                ImUtils.sendC2CMsg(Gson().toJson(msg), clickUserId.toString())
                showToast(this@LayerFragment, getString(R.string.action_success))
                mPresenter.banLiveUser(
                    LiveAct(
                        CacheData.mUserId,
                        anchorId,
                        clickUserId,
                        1,
                        1,
                        1,
                        0,
                        1,
                        2
                    )
                )
            }
            4, 5, 6-> {
                MFGT.gotoAdminManageActivity(context!!, anchorId, type)
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adminUpdate(event: AdminUpdate) {
        for (id in event.adminList) {
            val userId: Long = id.toLong()
            var msg = Msg(0, ImMsgPerson(1, "", CacheData.mUserId.toInt()));
            ImUtils.sendC2CMsg(Gson().toJson(msg), userId.toString())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rankUpdate(event: UpdateRankData) {
        Log.i("排行榜", event.toString())
        if (rankDialogFragment != null) {
            rankDialogFragment!!.updateRank(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFollowStatus(event: FollowStatus) {
        // A follow status of 0 means not followed, so the follow button is shown again.
        if (event.currentFollowStatus == 0) {
            requireView().findViewById<ImageView>(R.id.iv_follow)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_follow)
                .visibility = View.GONE
        }
    }

    override fun setLiveRoomManagerSuccess() {
        // 设置或取消管理员发送C2C消息
        val imMsgPerson = ImMsgPerson(0, "", CacheData.mUserId.toInt())
        var msg = Msg(0, imMsgPerson);
        ImUtils.sendC2CMsg(Gson().toJson(msg), clickUserId.toString())
        showToast(this@LayerFragment, getString(R.string.tv_set_admin_success))
    }

    override fun updatePermission(type: Int) {
        // Handles permission notices aimed at the local user: 0 grants admin (role 1), 1 revokes
        // it (role 0), 2 means kicked and posts an empty LiveStatus, 3 mutes and 4 unmutes. Mute
        // changes apply only to viewers, and the anchor just sees a confirmation for 3. Other
        // values are ignored.
        if (type == 0) { //授权
            userInLiveType = 1
            isManager = true
            showToast(this, getString(R.string.tv_you_is_live_room_admin))
        } else if (type == 1) { //取消授权
            userInLiveType = 0
            isManager = false
            showToast(this, getString(R.string.tv_you_cancel_admin))
        } else if (type == 2) {
            showToast(this, getString(R.string.tv_you_get_out_room))
            EventBus.getDefault().post(LiveStatus(""))
        } else if (type == 3) {
            if (anchorId != CacheData.mUserId) { //只有用户才接收这个通知
                this.isStopSpeak = true
                showToast(this, getString(R.string.tv_you_no_speak))
            } else {
                showToast(this, getString(R.string.tv_no_speak_success))
            }
        } else if (type == 4) {
            if (anchorId != CacheData.mUserId) { //只有用户才接收这个通知
                this.isStopSpeak = false
                showToast(this, getString(R.string.tv_you_cancel_no_speak))
            }
        }
    }
    /**
     * Shows a warning text received from IM in the share or chat dialog, titled as a customer
     * service reminder.
     */
    override fun LiveWarn(reason: String) {
        mDialogHelper.showShareChatDialog(activity!!, "客服提醒", reason)
    }
    override fun anchorRuleDeal(
        type: Int,
        reason: String
    ) {
        // Only rule codes 1001 and 1002 are forwarded, as a LiveStatus carrying the reason; all
        // other codes are ignored.
        if (type == 1001 || type == 1002) {
            EventBus.getDefault().post(LiveStatus(reason))
        }
    }

    override fun removeRoomManagerSuccess() {
        showToast(this@LayerFragment, getString(R.string.tv_cancel_admin_success))
    }

    override fun setLiveRoomUserPermissionSuccess() {}

    /**
     * Opens the input panel. The keyboard itself is raised 100 ms later in showKeyboard, after the
     * panel has become visible and focused.
     */
    private fun showChat() {
        requireView().findViewById<View>(R.id.layout_send_msg)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.v_hide)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.layout_send_msg)
            .requestFocus()
        showKeyboard()
    }

    private fun showKeyboard() {
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                val imm =
                    activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(
                    requireView().findViewById(R.id.etInput),
                    InputMethodManager.SHOW_FORCED
                )
            }
        }, 100)
    }

    /**
     * Closes the soft keyboard through the input field's window token; flag 0 applies no extra
     * conditions.
     */
    fun hideKeyboard() {
        val imm =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            requireView().findViewById<EditText>(R.id.etInput).windowToken,
            0
        )
    }

    /**
     * Showing the keyboard shrinks the message list to 80 so it fits above the keyboard; hiding it
     * closes the input panel and the tap-catcher view and restores 160.
     */
    private fun softKeyboardListener() {
        SoftKeyBoardListener.setListener(
            activity,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    dynamicChangeListViewH(80)
                }

                override fun keyBoardHide(height: Int) {
                    requireView().findViewById<View>(R.id.layout_send_msg)
                        .visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.v_hide)
                        .visibility = View.GONE
                    dynamicChangeListViewH(160)
                }
            })
    }

    /**
     * The given height goes through DisplayManager.dip2px before being applied to the message
     * list.
     */
    private fun dynamicChangeListViewH(heightPX: Int) {
        val params =
            requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message)
                .layoutParams
        params.height = DisplayManager.dip2px(heightPX.toFloat())!!
        requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message)
            .layoutParams = params
    }

    /**
     * Sets the height of the tab edge view the same way; 0 collapses it when the tip tabs are
     * retired.
     */
    private fun dynamicListViewh(heightPX: Int) {
        val params =
            requireView().findViewById<EdgeTransparentView>(R.id.tab_edg)
                .layoutParams
        params.height = DisplayManager.dip2px(heightPX.toFloat())!!
        requireView().findViewById<EdgeTransparentView>(R.id.tab_edg)
            .layoutParams = params
    }

    /**
     * 发送消息分 IM内容，接口调用
     */
    private fun sendText(msgContent: String, msgType: Int) {
        // Blank text is never sent, and the input box is cleared even when the text came from a
        // tip tab or a lifecycle message. In the shown calls msgType is 0 for chat, 1 for the
        // arrival greeting and 2 for leaving. The GroupMsg is wrapped in Msg kind 1 and sent to
        // the group named after anchorId.
        if (!TextUtils.isEmpty(msgContent.trim())) {
            requireView().findViewById<EditText>(R.id.etInput).text.clear()
            val msg = GroupMsg(
                CacheData.mUserId.toString(),
                anchorId.toString(),
                CacheData.mNick,
                CacheData.mAvatar,
                msgContent,
                msgType,
                CacheData.mUserLv,
                CacheData.mUserAvatarLv,
                userInLiveType,
                2
            )
            val m = Msg(
                1,
                msg
            )
            ImUtils.sendGroupMsg(
                Gson().toJson(m),
                anchorId.toString(),
                CacheData.mUserId.toString()
            )
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, errorMsg: String) {
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, errorMsg) }
    }

    fun getDistanceTime(str1: Long, str2: Long): String {
        val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val day = 0L
        val hour = 0L
        val min = 0L
        val sec = 0L
        val c = Calendar.getInstance()
        c.timeInMillis = str1
        try {
            simpleDateFormat.format(c.time)
            simpleDateFormat.format(Date(str2 * 1000))
        } catch (e1: ParseException) {
            e1.printStackTrace()
        }
        return "$day,$hour,$min,$sec,"
    }

    override fun receiveMsgSuccess(msg: MessageBean) {
        // Tip tabs are hidden from the first message received after two tip sends.
        if (tabtype >= 2) {
            dynamicListViewh(0)
            requireView().findViewById<TabLayout>(R.id.tab_layout).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.tab_ic).visibility =
                View.GONE
        }
        val listSize = messageData.size
        // Flood filter: a message is dropped when the last three entries already have the same
        // nick and text. This is checked only when more than 3 rows exist. For example, with rows
        // 3, 4 and 5 all "hi" from A, a fourth "hi" from A is dropped.
        if (listSize > 3) {
            if (messageData[listSize - 1].nick == msg.nick && messageData[listSize - 1].msg == msg.msg) {
                if (messageData[listSize - 2].nick == msg.nick && messageData[listSize - 2].msg == msg.msg) {
                    if (messageData[listSize - 3].nick == msg.nick && messageData[listSize - 3].msg == msg.msg) {
                        return
                    }
                }
            }
        }
        if (listSize > 1) {
            if (messageData[listSize - 1].nick == msg.nick && msg.msg == "来了") {
                val contentStatus: Boolean = msg.msg == messageData[listSize - 1].msg
            }
        }
        // The user's first own ordinary chat message (not an arrival greeting in either script
        // form, not a gift) claims the chat reward once; the flag is cleared right away so a
        // second message cannot repeat the request.
        if (msg.msg != "来了" && !msg.isGiftMsg && msg.msg != "來了") {
            if (msg.getSenderId()
                    .toLong() == CacheData.mUserId && liveinfo_chatpd
            ) {
                share_type = 2
                mPresenter.ShareReward(ShareRed(CacheData.mUserId, share_type))
                liveinfo_chatpd = false
            }
        }
        // Arrival greetings from users at level 25 to 39 get the simple banner, and those at 40 or
        // above get the animated one; lower levels only appear in the list.
        if (msg.msg == "来了" || msg.msg == "來了") {
            if (msg.userLv >= 25 && msg.userLv < 40) {
                startTranslateAnim_jc2(msg.userLv, msg.nick)
            } else if (msg.userLv >= 40) {
                startTranslateAnim_jc(msg.userLv, msg.nick)
            }
        }
        // Each message that passes the filter is appended and the list scrolls to the newest row.
        messageData.add(msg)
        messageAdapter?.notifyDataSetChanged()
        requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message)
            .scrollToPosition(messageData.size - 1)
    }
    /**
     * Asks IM for the current member count; the result arrives in getGroupMembers, which only logs
     * it.
     */
    override fun updateMembers() {
        ImUtils.getGroupNum(anchorId.toString(), this)
    }
    /**
     * Once the group is joined, the arrival greeting is sent as type 1 so other clients can show
     * entry banners.
     */
    override fun joinGroupSuccess() {
        sendText("来了", 1)
        ImUtils.getGroupNum(anchorId.toString(), this)
    }
    override fun getGroupMembers(num: Long) {
        Log.i("ImUtils5", "更新群人数：$num")
    }
    override fun followSuccess() {
        requireView().findViewById<View>(R.id.iv_follow).visibility =
            View.GONE
        showToast(this@LayerFragment, getString(R.string.tv_follow_success))
    }

    override fun ShareRewardSuccess(shareReward: ShareReward) {
        // Clears the flag that matches the request kind so the reward is not offered again, then
        // shows the server response in the share dialog. For the chat reward the keyboard is also
        // closed.
        when (share_type) {
            1 -> {
                liveinfo_sharepd = false
                mDialogHelper.showShareChatDialog(
                    activity!!,
                    shareReward.a,
                    shareReward.c
                )
            }
            2 -> {
                liveinfo_chatpd = false
                mDialogHelper.showShareChatDialog(
                    activity!!,
                    shareReward.a,
                    shareReward.c
                )
                hideKeyboard()
            }
        }
    }

    private var mGiftDialog: AlertDialog? = null
    /**
     * The dialog is kept in mGiftDialog so that updateGold can refresh its gold label while it
     * stays open.
     */
    override fun getGiftListSuccess(giftList: GiftList, isGif: Boolean) {
        if (isGif) {
            val userSex = CacheData.mSex
            mGiftDialog = mDialogHelper.showGiftDialog(
                activity!!,
                giftList,
                this, userSex
            )
        }
    }

    /**
     * The server's new level is applied to both the user level and the avatar level. The gift is
     * then broadcast using giftItem and count saved by clickGift, so clickGift must have run
     * before this callback.
     */
    override fun sendGiftSuccess(gold: Gold) {
        CacheData.mUserLv = gold.level
        CacheData.mUserAvatarLv = gold.level
        sendGiftMsg(giftItem!!, count)
        val map: MutableMap<String, Any> = HashMap()
        map["num"] = "1"
        MobclickAgent.onEventObject(context, "gift_inRoom", map)
    }

    var giftItem: GiftItem? = null
    /**
     * Saves the gift and count for sendGiftSuccess and encodes the order as "giftId:count"; for
     * example, gift 12 sent 3 times becomes "12:3". The last argument of SendGift is 0.
     */
    override fun clickGift(position: Int, giftItem: GiftItem, giftCount: Int) {
        Log.i("发送礼物", "imageUrl=" + giftItem.imageUrl)
        this.giftItem = giftItem
        count = giftCount
        val list: MutableList<String> = java.util.ArrayList()
        list.add(giftItem.giftId.toString() + ":" + giftCount)
        mPresenter.sendGift(
            SendGift(
                CacheData.mUserId,
                list,
                anchorId,
                0
            )
        )
    }

    override fun receiveGiftMsgSuccess(giftItem: SendGiftBean) {
        // A png image URL goes to the small gift strip; any other URL is queued in largeGift and
        // fetched as an SVGA animation.
        val giftImg = giftItem.giftImg
        if (giftImg.indexOf(".png") != -1) {
            requireView().findViewById<RewardLayout>(R.id.gift_content).put(giftItem as GiftIdentify)
        } else {
            largeGift.add(giftItem)
            val giftImg = giftItem.giftImg
            loadAnimation(giftImg)
        }
    }

    /**
     * Builds the broadcast gift record from the chosen item, the sender's cached profile and the
     * room, wrapped in Msg kind 2 and sent to the room group.
     */
    private fun sendGiftMsg(giftItem: GiftItem, giftCount: Int) {
        val msg = GiftMsg(
            giftItem.giftId, giftItem.name, giftCount,
            CacheData.mUserId.toString(),
            CacheData.mAvatar,
            anchorId.toString(),
            "0", CacheData.mNick, giftItem.price,
            giftItem.imageUrl, CacheData.mUserLv, CacheData.mUserAvatarLv, giftItem.animationUrl, userInLiveType, 2, "520", ""
        )
        val m = Msg(2, msg)
        val s = Gson().toJson(m)
        ImUtils.sendGroupMsg(s, anchorId.toString(), CacheData.mUserId.toString())
    }

    /**
     * Methods called by the page's JavaScript. WebView runs them on its own bridge thread rather
     * than the main thread, so view and list changes are posted with runOnUiThread.
     */
    inner class JsGiftAnimInterface {
        // js播放完成
        @JavascriptInterface
        fun playEnd() {
            isShowGiftAnim = false // 动画播放完成，记为false
            requireActivity().runOnUiThread {
                requireView().findViewById<RelativeLayout>(R.id.layout_large_gift).visibility = View.GONE
            }
            Log.i(JsGiftAnimInterface::class.java.simpleName, "动画播放完成")
        }

        // 开始播放
        @JavascriptInterface
        fun playStart(giftId: Int) {
            Log.i(JsGiftAnimInterface::class.java.simpleName, "动画开始播放")
        }

        // 资源加载加载完
        @JavascriptInterface
        fun loadEnd(giftId: Int) {
            Log.i(JsGiftAnimInterface::class.java.simpleName, "动画加载完成$giftId")
            requireActivity().runOnUiThread {
                giftIds.add(giftId)
            }
        }

        // 资源加载失败
        @JavascriptInterface
        fun loadError(giftId: Int) {
            requireActivity().runOnUiThread {
                giftErrors[giftId] = (giftErrors[giftId] ?: 0) + 1
            }
        }
    }

    /**
     * 加载带有透明通道的动画
     */
    fun playSvgAnim(giftImage: String, giftId: Int) {
        Log.i(
            JsGiftAnimInterface::class.java.simpleName,
            "isShowGiftAnim=$isShowGiftAnim"
        )
        // Plays by gift id only when no animation is running and the player has already reported
        // that id as loaded.
        if (!isShowGiftAnim && giftIds.contains(giftId)) {
            Log.i(
                JsGiftAnimInterface::class.java.simpleName,
                "isShowGiftAnim=$giftId"
            )
            isShowGiftAnim = true
            requireView().findViewById<MyWeb>(R.id.svg_web).loadUrl("javascript:playStart($giftId)")

            startTranslateAnim() //页面滑动相关效果
        }
        requireView().findViewById<MyWeb>(R.id.svg_web).loadUrl("javascript:playStart('\"$giftImage\"')")

        startTranslateAnim() //页面滑动相关效果
    }
    /**
     * Shows the large gift banner for the newest queued gift. The icon URL swaps "svga" for "png".
     * The banner slides from half the screen width to -800 px over 4 s and hides when the slide
     * ends; for example, on a 1080 px wide screen it starts at x = 540.
     */
    private fun startTranslateAnim() {
        requireView().findViewById<RelativeLayout>(R.id.layout_large_gift).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_gift_icon).visibility = View.VISIBLE
        if (largeGift.size != 0) {
            ImageLoader.loadCircle(
                context,
                largeGift[largeGift.size - 1].userAvatar,
                requireView().findViewById(R.id.iv_gift_avatar)
            )
            requireView().findViewById<TextView>(
                R.id.send_gift_nick
            ).text = largeGift[largeGift.size - 1].userName
            requireView().findViewById<TextView>(
                R.id.tv_send_gift_name
            ).text = largeGift[largeGift.size - 1].giftName
            ImageLoader.load(
                context,
                largeGift[largeGift.size - 1].giftImg.replace(
                    "svga", "png"
                ),
                requireView().findViewById(R.id.iv_gift_icon)
            )
            val screenWidth = DisplayManager.screenWidth!!.toFloat() / 2
            val mShowAction = TranslateAnimation(screenWidth, -800f, 0f, 0f)
            mShowAction.duration = 4000
            mShowAction.setFillEnabled(true)
            mShowAction.fillAfter = true
            requireView().findViewById<RelativeLayout>(R.id.layout_large_gift).animation = mShowAction
            mShowAction.startNow()
            mShowAction.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    Log.i("9999999", "onAnimationStart")
                }

                override fun onAnimationEnd(animation: Animation) {
                    Log.i("9999999", "onAnimationEnd")
                    requireView().findViewById<RelativeLayout>(R.id.layout_large_gift).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_gift_icon).visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * Animated arrival banner. The badge background is chosen by level band: 38 to 40 uses
     * anim_vip1, 41 to 50 anim_vip2, 51 to 60 anim_vip3, 61 and above anim_vip4, and any other
     * level the static lv_<level> image. For example, level 45 plays anim_vip2.
     */
    private fun startTranslateAnim_jc(user_lv: Int, user_content: String) {
        val currentLevel = context!!.resources.getIdentifier("lv_$user_lv", "mipmap", context!!.packageName)
        if (user_lv >= 38 && user_lv < 41) {
            requireView().findViewById<LinearLayout>(
                R.id.lin_level
            ).setBackgroundResource(R.drawable.anim_vip1)
            val frameAnimation =
                requireView().findViewById<LinearLayout>(
                    R.id.lin_level
                )
                    .background as AnimationDrawable
            frameAnimation.start()
        } else if (user_lv >= 41 && user_lv < 51) {
            requireView().findViewById<LinearLayout>(
                R.id.lin_level
            ).setBackgroundResource(R.drawable.anim_vip2)
            val frameAnimation =
                requireView().findViewById<LinearLayout>(
                    R.id.lin_level
                )
                    .background as AnimationDrawable
            frameAnimation.start()
        } else if (user_lv >= 51 && user_lv < 61) {
            requireView().findViewById<LinearLayout>(
                R.id.lin_level
            ).setBackgroundResource(R.drawable.anim_vip3)
            val frameAnimation =
                requireView().findViewById<LinearLayout>(
                    R.id.lin_level
                )
                    .background as AnimationDrawable
            frameAnimation.start()
        } else if (user_lv >= 61) {
            requireView().findViewById<LinearLayout>(
                R.id.lin_level
            ).setBackgroundResource(R.drawable.anim_vip4)
            val frameAnimation =
                requireView().findViewById<LinearLayout>(
                    R.id.lin_level
                )
                    .background as AnimationDrawable
            frameAnimation.start()
        } else {
            val currentLevel_gl = context!!.resources.getIdentifier(
                "lv_$user_lv",
                "mipmap",
                context!!.packageName
            )
            requireView().findViewById<LinearLayout>(
                R.id.lin_level
            ).setBackgroundResource(currentLevel_gl)
        }
        requireView().findViewById<TextView>(R.id.text_level).text = user_lv.toString()
        requireView().findViewById<TextView>(
            R.id.jinchang_text
        ).text = "$user_content 来了!"
        requireView().findViewById<RelativeLayout>(
            R.id.re_jinchang_bg
        ).visibility = View.VISIBLE
        // The banner slides from -200 to 50 over 1.2 s while the shine image is held invisible.
        val animator1 =
            ObjectAnimator.ofFloat(
                requireView().findViewById<RelativeLayout>(
                    R.id.re_jinchang_bg
                ),
                "translationX",
                -200f,
                50f
            )
        animator1.duration = 1200
        val animator4 =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(
                    R.id.jinchang_sg
                ),
                "alpha",
                0.0f,
                0.0f
            )
        animator4.duration = 1200
        val animator7 =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(
                    R.id.jinchang_sg
                ),
                "alpha",
                1f,
                0f
            )
        animator7.duration = 500
        val animator10 =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(
                    R.id.jinchang_sg
                ),
                "translationX",
                -500f,
                500f
            )
        animator10.duration = 500
        val animator13 =
            ObjectAnimator.ofFloat(
                requireView().findViewById<RelativeLayout>(
                    R.id.re_jinchang_bg
                ),
                "alpha",
                1f,
                1f
            )
        animator13.duration = 5000
        animatorSet = AnimatorSet() // 每次进场一组新的，之前的动画和监听不再跟着重放
        // Every before() in this chain is relative to animator1, so the shine fade, the shine
        // sweep and the 5 s hold all start together when the slide ends. The banner is therefore
        // hidden after about 1.2 + 5 = 6.2 s.
        animatorSet.play(animator1).with(animator4).before(animator7).before(animator10)
            .before(animator13)
        animatorSet.start()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Log.e("anim", "444444")
            }

            override fun onAnimationEnd(animation: Animator) { // 播放完毕回调

                requireView().findViewById<RelativeLayout>(
                    R.id.re_jinchang_bg
                ).visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.e("anim", "33333")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.e("anim", "11111")
            }
        })
    }

    /**
     * Simple arrival banner with a static badge. Levels 38 and above share one image per band
     * (lv_38, lv_41, lv_51, lv_61); otherwise lv_<level> is used, so level 30 shows lv_30. The 1.2
     * s slide is followed by a 5 s hold, and the banner hides after about 6.2 s.
     */
    private fun startTranslateAnim_jc2(user_lv: Int, user_content: String) {
        val currentLevel =
            context!!.resources.getIdentifier("lv_$user_lv", "mipmap", context!!.packageName)
        val currentLevel_gl: Int = if (user_lv >= 38 && user_lv < 41) {
            context!!.resources.getIdentifier("lv_38", "mipmap", context!!.packageName)
        } else if (user_lv >= 41 && user_lv < 51) {
            context!!.resources.getIdentifier("lv_41", "mipmap", context!!.packageName)
        } else if (user_lv >= 51 && user_lv < 61) {
            context!!.resources.getIdentifier("lv_51", "mipmap", context!!.packageName)
        } else if (user_lv >= 61) {
            context!!.resources.getIdentifier("lv_61", "mipmap", context!!.packageName)
        } else {
            context!!.resources.getIdentifier("lv_$user_lv", "mipmap", context!!.packageName)
        }
        requireView().findViewById<LinearLayout>(
            R.id.lin_level2
        )
            .setBackgroundResource(currentLevel_gl)
        requireView().findViewById<TextView>(R.id.text_level2).text = user_lv.toString()
        requireView().findViewById<TextView>(
            R.id.jinchang_text2
        ).text = "$user_content 来了!"
        requireView().findViewById<RelativeLayout>(
            R.id.re_jinchang_bg2
        ).visibility = View.VISIBLE
        val animator1 =
            ObjectAnimator.ofFloat(
                requireView().findViewById<RelativeLayout>(
                    R.id.re_jinchang_bg2
                ),
                "translationX",
                -200f,
                50f
            )
        animator1.duration = 1200
        val animator4 =
            ObjectAnimator.ofFloat(
                requireView().findViewById<RelativeLayout>(
                    R.id.re_jinchang_bg2
                ),
                "alpha",
                1f,
                1f
            )
        animator4.duration = 5000
        animatorSet = AnimatorSet() // 每次进场一组新的，之前的动画和监听不再跟着重放
        animatorSet.play(animator1).before(animator4)
        animatorSet.start()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Log.e("anim", "444444")
            }

            override fun onAnimationEnd(animation: Animator) { // 播放完毕回调
                Log.e("anim", "22222")
                requireView().findViewById<RelativeLayout>(
                    R.id.re_jinchang_bg2
                ).visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.e("anim", "33333")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.e("anim", "11111")
            }
        })
    }

    private inner class LayerWebViewClient : WebViewClient()

    /**
     * videoFullView is created on first read as a FrameLayout filling its parent, and later reads
     * return that same view.
     */
    private inner class LayerWebChromeClient : WebChromeClient() {
        //全屏播放时填充视频的View
        var videoFullView: View? = null
            get() {
                if (field == null) {
                    val frameLayout = FrameLayout(context!!)
                    field = frameLayout
                    frameLayout.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                return field
            }
            private set

        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            if (callback != null) {
                callback.onCustomViewHidden()
            }
            if (videoFullView == null) {
                return
            }
            videoFullView!!.visibility = View.GONE
            videoFullView!!.layoutParams = AbsoluteLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0
            )
        }
    }

    override fun shareClickCallBack(shareTypePlatform: Int) {
        // Platform 1 shares the cached share URL with the user's nick and id to LINE, platform 3
        // copies the URL to the clipboard, and any other value is ignored.
        when (shareTypePlatform) {
            1 -> { //LINE
                ShareUtils().shareToLine(
                    context!!,
                    CacheData.mShareUrl,
                    CacheData.mNick,
                    CacheData.mUserId.toString()
                )
            }
            3 -> { //复制链接
                copyText(CacheData.mShareUrl)
            }
            else -> {
            }
        }
    }

    /**
     * 复制某段文字内容到剪切板
     *
     * @param str 要复制到剪切板的内容
     */
    private fun copyText(str: String) {
        val clipboard =
            activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("simple text", str)
        clipboard.setPrimaryClip(clip)
        showToast(this@LayerFragment, getString(R.string.copy_success_clipboard))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGold(event: UpdateMoney) {
        if (mGiftDialog != null) {
            val mGoldNum =
                mGiftDialog!!.getView<View>(R.id.tv_user_gold_num) as TextView?
            mGoldNum?.text = event.goldNum
        }
    }

    override fun onStart() {
        super.onStart()
        Log.e("appzt", "进入前台")
    }

    override fun onStop() {
        super.onStop()
        Log.e("appzt", "进入后台")
    }

    /**
     * 加载网络SVG动画
     */
    private fun loadAnimation(url: String) {
        // Decodes the SVGA file from the network with the shared parser. On success it plays once
        // in animationView, starts the gift banner and hides any helper dialog. A malformed URL is
        // only logged, and decode errors are ignored, so nothing is shown for that gift.
        try {
            val parser = SVGAParser.shareParser()
            parser.init(context!!)
            val url2 = URL(url)
            SVGAParser.shareParser().decodeFromURL(url2, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    Log.d("##", "## FromNetworkActivity load onComplete")
                    requireView().findViewById<SVGAImageView>(
                        R.id.animationView
                    ).setVideoItem(videoItem)
                    requireView().findViewById<SVGAImageView>(
                        R.id.animationView
                    ).loops = 1
                    requireView().findViewById<SVGAImageView>(
                        R.id.animationView
                    ).startAnimation()
                    startTranslateAnim()
                    if (mDialogHelper.dialog != null) {
                        mDialogHelper.dialog!!.hide()
                    }
                }

                override fun onError() {}
            })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

}
