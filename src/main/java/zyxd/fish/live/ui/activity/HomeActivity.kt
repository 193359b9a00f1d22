/*
 * Hosts the four bottom tabs as fragments. Each is added on first use and then shown or hidden.
 * start fetches the IM signature for login and begins a heartbeat whose next run follows the
 * server's interval. It also loads tasks and requests greeting and video-effect configs, each of
 * which starts a countdown timer. Cached Google payment orders that were never reported are sent
 * again from initView and cleared after a successful report. Every timer and the pending heartbeat
 * are tracked, so onDestroy can cancel them.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.callenia.baselibrary.bean.ChatUpUserList
import com.callenia.baselibrary.bean.GoogleIAPCallBack
import com.callenia.baselibrary.bean.Heart
import com.callenia.baselibrary.bean.HelloCfgList
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.ImSig
import com.callenia.baselibrary.bean.Order
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.refreshHelloRequest
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import java.util.concurrent.atomic.AtomicReference
import kotlin.random.Random
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.manager.TaskManager
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.EtcContract
import zyxd.fish.live.mvp.contract.HomeContract
import zyxd.fish.live.mvp.presenter.EtcPresenter
import zyxd.fish.live.mvp.presenter.HomePresenter
import zyxd.fish.live.ui.fragment.ChatFragment
import zyxd.fish.live.ui.fragment.DynamicFragment
import zyxd.fish.live.ui.fragment.FindTotalFragment
import zyxd.fish.live.ui.fragment.MineFragment2
import zyxd.fish.live.ui.view.ActivityQiXiDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogUtil
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.MyCountDownTimer
import zyxd.fish.live.utils.SettingUtil

/**
 * 首页：底部四个栏目（首页推荐、动态、消息、我的），
 * 登录 IM、心跳、任务/签到、活动弹框、自动打招呼与视频特效定时器、搭讪助手数据。
 */
class HomeActivity : BaseActivity(), HomeContract.View, EtcContract.View {

    private val TAG = "HomeActivity_"

    val mPresenter: HomePresenter by lazy(HomeActivityMPresenterClosure2)
    private val mPresenter_etc: EtcPresenter by lazy(HomeActivityMPresenterEtcClosure2)

    private val findFragment: FindTotalFragment by lazy(HomeActivityFindFragmentClosure2)
    private val dynamicFragment: DynamicFragment by lazy(HomeActivityDynamicFragmentClosure2)
    private val chatFragment: ChatFragment by lazy(HomeActivityChatFragmentClosure2)
    private val mineFragment: MineFragment2 by lazy { MineFragment2().getFragment(3) }

    /**
     * The visible fragment. showFragment hides it before showing the next one.
     */
    private var currentFragment: Fragment? = null

    // 任务数据已加载
    internal var haseInitTaskData = false

    /**
     * Every countdown started here is added to this list, so onDestroy can cancel them all.
     */
    private val timers: MutableList<MyCountDownTimer> = ArrayList()

    /**
     * A single Runnable instance, so removeCallbacks can find and drop a pending heartbeat.
     */
    private val heartRunnable = Runnable { uploadHeart() }

    /**
     * Kept as a field, so the same instance can be removed in onDestroy.
     */
    private val unreadWatcher = ConversationManagerKit.MessageUnreadWatcher { count ->
        updateUnread(count)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_home
    }

    override fun initData() {
        CacheData.isLogin = true // 进入首页即已登录：再次启动时 LoginActivity 直接进首页
        mPresenter.attachView(this)
        mPresenter_etc.attachView(this)
        ZyBaseAgent.cacheActivity(this)
        ZyBaseAgent.cacheHomeActivity(this)
        findViewById<HorizontalScrollView>(R.id.homeScreenScroll)
            .setOnClickListener(HomeActivityInitDataClosure3)
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.home_gold_back_re).setOnClickListener(HomeActivityInitViewClosure6)
        findViewById<LinearLayout>(R.id.homeBottomBar).setOnClickListener(HomeActivityInitViewClosure7)

        findViewById<TextView>(R.id.homeTabHome).setOnClickListener {
            updateByHome()
            doHomeLogic()
        }
        findViewById<TextView>(R.id.homeTabDynamic).setOnClickListener {
            updateByDynamic()
            doDynamicLogic()
        }
        findViewById<RelativeLayout>(R.id.homeTabChatParent).setOnClickListener {
            updateByChat()
            doChatLogic()
        }
        findViewById<RelativeLayout>(R.id.homeTabMineParent).setOnClickListener {
            updateByMine()
            doMineLogic()
        }
        // Opens the home tab by default before any click.
        updateByHome()
        doHomeLogic()

        ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher)
        uploadUnfinishedOrders()
    }

    override fun start() {
        mPresenter.getImSig(User(CacheData.mUserId))
        mPresenter.getsyncUserStartApp(Test(CacheData.mUserId))
        // The first heartbeat goes out right away. Later ones are chained by uploadHeartSuccess.
        uploadHeart()
        initTaskManager()
        mPresenter.getHelloCfgV2(Test(CacheData.mUserId))
        mPresenter.getVideoEffectCfg(Test(CacheData.mUserId))
        // Quick-accost users are requested only when mSex is 0. The success callback then
        // schedules the next round.
        if (CacheData.mSex == 0) {
            mPresenter.getQuickAccostUser(Test(CacheData.mUserId))
        }
        checkLocationPermission()
    }

    override fun onResume() {
        super.onResume()
        ZyBaseAgent.cacheActivity(this)
        ZyBaseAgent.cacheHomeActivity(this)
        // Recounts unread messages on every resume, so the badge matches messages read or received
        // while another page was on top.
        updateChat()
    }

    // 谷歌支付未上报成功的订单重新上报
    private fun uploadUnfinishedOrders() {
        val json = CacheData.myOrderJson
        if (TextUtils.isEmpty(json)) {
            return
        }
        // A cache that fails to parse is logged and skipped, and the cached JSON stays in place.
        val orders: List<Order>? = try {
            Gson().fromJson<List<Order>>(json, HomeActivityInitViewClosure3().type)
        } catch (e: Exception) {
            LogUtil.d(TAG + "订单解析失败:" + e.message)
            null
        }
        // Each cached order is sent as its own request. paySuccess2 clears the whole cache on the
        // first response with code 0.
        orders?.forEach {
            mPresenter_etc.pay2(GoogleIAPCallBack(CacheData.mUserId, it.orderId, it.productName, it.payMethod))
        }
    }

    private fun initTaskManager() {
        TaskManager.request(this, CacheData.mUserId, HomeActivityInitTaskManagerClosure(this))
    }

    private fun checkLocationPermission() {
        RxPermissions(this).requestEach(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(HomeActivityCheckLocationPermissionClosure)
    }

    private fun uploadHeart() {
        mPresenter.uploadHeart(Heart(CacheData.mUserId, 0L, 0, "", ""), false)
    }

    //—————— 底部栏目 ——————//

    private fun selectTab(tag: String) {
        // Fixed colors. tag must equal one of the four literal tags; any other value leaves every
        // tab in the normal color.
        val selected = Color.parseColor("#6E3AF9")
        val normal = Color.parseColor("#666666")
        findViewById<TextView>(R.id.homeTabHome).setTextColor(if (tag == "home") selected else normal)
        findViewById<TextView>(R.id.homeTabDynamic).setTextColor(if (tag == "dynamic") selected else normal)
        findViewById<TextView>(R.id.homeTabChat).setTextColor(if (tag == "chat") selected else normal)
        findViewById<TextView>(R.id.homeTabMine).setTextColor(if (tag == "mine") selected else normal)
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        // The menu tag and the chat reminder are updated even when the tab is already showing.
        Constants.menuTag = tag
        DialogUtil.closeChatRemind(tag)
        if (currentFragment === fragment) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding instead of removing keeps each fragment's state and views alive between tab
        // switches.
        currentFragment?.let { transaction.hide(it) }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.homeFragmentContainer, fragment, tag)
        }
        // commitAllowingStateLoss lets a tab switch after onSaveInstanceState go ahead instead of
        // throwing, at the cost of possibly losing that change on restore.
        transaction.commitAllowingStateLoss()
        currentFragment = fragment
    }

    fun updateByHome() {
        selectTab("home")
    }

    fun doHomeLogic() {
        showFragment(findFragment, "home")
    }

    fun updateByDynamic() {
        selectTab("dynamic")
    }

    fun doDynamicLogic() {
        showFragment(dynamicFragment, "dynamic")
    }

    fun updateByChat() {
        selectTab("chat")
    }

    fun doChatLogic() {
        showFragment(chatFragment, "chat")
    }

    fun updateByMine() {
        selectTab("mine")
    }

    fun doMineLogic() {
        showFragment(mineFragment, "mine")
    }

    // 刷新消息栏目未读数
    fun updateChat() {
        // Sums as a Long over all IM conversations, then narrows to Int for the badge.
        var count = 0L
        for (c in TIMManager.getInstance().conversationList) {
            count += c.unreadMessageNum
        }
        updateUnread(count.toInt())
    }

    private fun updateUnread(count: Int) {
        val unread = findViewById<TextView>(R.id.homeChatUnread) ?: return
        if (count > 0) {
            unread.visibility = View.VISIBLE
            // Caps the badge text: 150 shows "99+", and 7 shows "7".
            unread.text = if (count > 99) "99+" else count.toString()
        } else {
            unread.visibility = View.GONE
        }
    }

    // 我的栏目红点：有任务奖励可领时显示
    fun updateMineRedCircle(hide: Boolean) {
        findViewById<View>(R.id.homeMineRedCircle).visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun getScreenScroll(): HorizontalScrollView {
        return findViewById<HorizontalScrollView>(R.id.homeScreenScroll)
    }

    // 一键打招呼入口（首页推荐栏目）
    fun updateSayHello(show: Boolean) {
        findFragment.updateSayHello(show, object : MsgCallback {
            override fun onUpdate(type: Int) {
                mPresenter.getChatUpList(Test(CacheData.mUserId), false)
            }
        })
    }

    // 每日任务提示
    fun showRewardTaskTip(isShow: Boolean, isClick: Boolean) {
        findFragment.showRewardTaskTip(isShow, isClick)
    }

    fun showActivityQiXiDialog() {
        ActivityQiXiDialog().activityQiXiDialog(this, CacheData.mUserId, object : MsgCallback {
            override fun onUpdate(type: Int) {
            }
        })
    }

    // 女用户真人认证提示
    fun showRealPersonVerifyGirlDialog() {
        if (isFinishing) {
            return
        }
        AlertDialog.Builder(this)
            .setMessage("完成真人认证后才能获得更多推荐哦")
            .setNegativeButton("稍后") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("去认证") { dialog, _ ->
                dialog.dismiss()
                LoginManger.startActivity(this, 15, false)
            }
            .show()
    }

    // 没有悬浮窗权限时跳系统设置，返回 true
    fun requestOverlayPermission(): Boolean {
        // Below Android 6.0 no check is made and false is returned. Otherwise the settings screen
        // is opened with request code 122.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
            startActivityForResult(intent, 122)
            return true
        }
        return false
    }

    fun packageName(context: Context): String {
        return context.packageName
    }

    // min..max 之间的随机数
    fun getNum2(max: Int, min: Int): Int {
        // Arguments come in the order (max, min), and max ≤ min returns min. nextInt's upper bound
        // is exclusive, hence max + 1: getNum2(30, 10) returns 10 to 30 inclusive.
        if (max <= min) {
            return min
        }
        return Random.nextInt(min, max + 1)
    }

    // label 形如 "10-30"（秒）
    private fun labelDelay(label: String, labelA: AtomicReference<String?>, labelB: AtomicReference<String?>): Long {
        // "10-30" sets A to "10" and B to "30", giving 10000 to 30000 ms. "15" with no dash sets
        // both to "15", giving exactly 15000 ms. A part that is not a number makes toInt throw
        // NumberFormatException.
        val index = label.indexOf("-")
        if (index < 0) {
            labelA.set(label)
            labelB.set(label)
        } else {
            labelA.set(label.substring(0, index))
            labelB.set(label.substring(index + 1))
        }
        return getNum2(labelB.get()!!.toInt(), labelA.get()!!.toInt()) * 1000L
    }

    //—————— HomeContract.View ——————//

    override fun getImSigSuccess(imSig: ImSig) {
        // Logs in to IM with the new signature, together with the cached user id, avatar and
        // nickname.
        CacheData.mSig = imSig.a
        ImUtils.loginIm(CacheData.mUserId.toString(), CacheData.mSig, CacheData.mAvatar, CacheData.mNick)
    }

    override fun getImSigSuccess2(imSig: ImSig) {
        getImSigSuccess(imSig)
    }

    // 按服务器给的间隔（秒）继续心跳
    override fun uploadHeartSuccess(time: Int, type: Boolean) {
        // Any pending heartbeat is removed first, so at most one is queued. A time of 0 or less,
        // or a finishing Activity, stops the chain. For example, 30 schedules the next heartbeat
        // in 30000 ms.
        ZyBaseAgent.HANDLER.removeCallbacks(heartRunnable)
        if (time > 0 && !isFinishing) {
            ZyBaseAgent.HANDLER.postDelayed(heartRunnable, time * 1000L)
        }
    }

    override fun uploadHeartFail() {
    }

    override fun getHelloCfgV2Success(te: HelloCfgList) {
        // Only the first config item is used, and an empty list starts nothing.
        if (te.items.isEmpty()) {
            return
        }
        // Mutable holders passed to the timer closure. remaining starts with the first delay taken
        // from the label; that delay is also passed as the countdown length, with a 1000 ms tick.
        val counter = AtomicReference<Int?>(0)
        val labelA = AtomicReference<String?>()
        val labelB = AtomicReference<String?>()
        val remaining = AtomicReference<Long?>()
        // One greeting refresh is requested right away, before the first countdown ends.
        mPresenter.getrefreshHello(refreshHelloRequest(CacheData.mUserId, te.items[0].position, te.items[0].limit))
        remaining.set(labelDelay(te.items[0].label, labelA, labelB))
        val timer = HomeActivityGetHelloCfgV2SuccessTimerClosure(
            this, counter, te, labelA, labelB, remaining, remaining.get()!!, 1000L
        )
        timers.add(timer)
        timer.start()
    }

    override fun getHelloCfgSuccess(te: HelloCfgList) {
    }

    override fun getrefreshHelloSuccess(te: refreshHello) {
        LogUtil.d(TAG + "自动打招呼:" + te)
    }

    /**
     * Same setup as getHelloCfgV2Success, but no refresh is requested up front.
     */
    override fun getVideoEffectCfgSuccess(test: HelloCfgList) {
        if (test.items.isEmpty()) {
            return
        }
        val counter = AtomicReference<Int?>(0)
        val labelA = AtomicReference<String?>()
        val labelB = AtomicReference<String?>()
        val remaining = AtomicReference<Long?>()
        remaining.set(labelDelay(test.items[0].label, labelA, labelB))
        val timer = HomeActivityGetVideoEffectCfgSuccessTimerClosure(
            this, counter, test, labelA, labelB, remaining, remaining.get()!!, 1000L
        )
        timers.add(timer)
        timer.start()
    }

    override fun getrefreshVideoEffectSuccess(test: refreshHello) {
        LogUtil.d(TAG + "视频特效:" + test)
    }

    // 搭讪用户存入搭讪助手，一分钟后再取
    override fun getQuickAccostUserSuccess(te: QuickAccostUserResult) {
        if (te.users.isNotEmpty()) {
            // Appends each non-empty result as JSON followed by a comma and increments accost_num.
            // The cached string grows with every round.
            CacheData.accost_msg = CacheData.accost_msg + Gson().toJson(te) + ","
            CacheData.accost_num = CacheData.accost_num + 1
        }
        // Starts a 60000 ms countdown with 1000 ms ticks even when users is empty, so the polling
        // continues.
        val timer = HomeActivityGetQuickAccostUserSuccessTimerClosure(
            this, AtomicReference<Int?>(0), 60_000L, 1000L
        )
        timers.add(timer)
        timer.start()
    }

    // 一键打招呼：给推荐用户发招呼
    override fun getChatUpListSuccess(test: ChatUpUserList) {
        val ids = test.users.map { it.userId }
        if (ids.isEmpty()) {
            AppUtil.showToast(this, "暂无可打招呼的用户")
            return
        }
        // Sends one greeting request carrying all user ids and an empty message.
        mPresenter.sendChatUpList(sendchatupHttpResult(CacheData.mUserId, ids, ""))
    }

    override fun getChatUpListSuccess2(test: ChatUpUserList) {
        getChatUpListSuccess(test)
    }

    override fun sendChatUpListSuccess(test: refreshHello) {
        AppUtil.showToast(this, "打招呼成功")
    }

    override fun sendChatUpListV2Success(test: refreshHello) {
        AppUtil.showToast(this, "打招呼成功")
    }

    override fun getbannerListSuccess(banner: bannerList, isRefresh: Int) {
        AppUtil.updateIsShowAdvertiseWoman(this, banner)
    }

    override fun getsyncUserStartAppSuccess(test: refreshHello) {
    }

    override fun getVersionInfoSuccess(versionInfo: VersionInfo) {
    }

    override fun startUpdate(url: String) {
    }

    override fun getVersionInfoSuccess2(versionInfo: VersionInfo) {
    }

    override fun followSuccess() {
    }

    override fun getdynamicPlazaSuccess(test: PersonaDynamicRespondList) {
    }

    override fun getlikeDynamicSuccess(test: refreshHello) {
    }

    //—————— EtcContract.View ——————//

    // 补传订单成功，清除缓存订单
    override fun paySuccess2(payData: HttpResult<PayData>) {
        // Code 0 clears the whole cached order JSON. Other codes keep it, so initView sends it
        // again next time.
        if (payData.code == 0) {
            CacheData.myOrderJson = ""
        }
    }

    override fun checkRemarkNicknameSuccess(payData: refreshHello) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun onDestroy() {
        // Stops the heartbeat chain, cancels every timer and removes the unread watcher before
        // detaching the presenters, so none of these fire into a destroyed Activity.
        ZyBaseAgent.HANDLER.removeCallbacks(heartRunnable)
        for (t in timers) {
            t.cancel()
        }
        timers.clear()
        ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher)
        mPresenter.detachView()
        mPresenter_etc.detachView()
        super.onDestroy()
    }
}
