/*
 * Shows a user's profile page. It builds a two-page photo/video pager for the user id passed in
 * the intent under "anchor_id", asks UserInfoPresenter for that user's details, and fills the
 * header, status, level frame and counters once getUserInfoSuccess arrives. When that id equals
 * mUserId the page runs in self mode, with an edit icon and without the follow and message
 * buttons. Otherwise it offers follow or unfollow, report and blacklist, private chat, and voice
 * or video calls that are checked against balance and camera and microphone permissions. initView
 * relies on anchorId and mAdapter being set by initData, and start re-sends both requests, also
 * whenever an UpdateInfo event is delivered.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.EditUserDetailRequest
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.UserLevInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.DisplayManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.ImagePagerIndicator
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.adapter.MyPagerAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.bean.LiveInfo2
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.event.FollowStatus
import zyxd.fish.live.event.UpdateInfo
import zyxd.fish.live.mvp.contract.UserInfoContract
import zyxd.fish.live.mvp.presenter.UserInfoPresenter
import zyxd.fish.live.ui.fragment.PicFragment
import zyxd.fish.live.ui.fragment.VideoFragment
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.MathUtils
import zyxd.fish.live.utils.ResizableImageView
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

class UserInfoActivity : BaseActivity(), UserInfoContract.View {
    /**
     * Set by checkVideoPermission from the "#"-separated flag string and passed to the voice/video
     * choice dialog; both stay false unless that string splits into exactly two parts.
     */
    private var isCanVideo = false
    private var isCanSound = false
    /**
     * Call prices copied from the user data only on another user's page; they are compared with
     * mUserBalance before a call and passed to the call screen as a Long, and stay 0 on one's own
     * page.
     */
    private var videoPri = 0
    private var voicePri = 0
    private var mAdapter: MyPagerAdapter? = null
    private var mFragments: MutableList<Fragment> = arrayListOf()
    /**
     * 0 means not followed; any other value counts as followed, both for the button label and for
     * choosing follow or cancelFollow on tap.
     */
    private var mFollowStatus = 0

    /**
     * Id of the profile being viewed, read from the "anchor_id" extra; it is 0 when the extra is
     * missing.
     */
    private var anchorId: Long = 0

    /**
     * Tab labels kept in the same order as mFragments, photo first and video second, so indicator
     * index 0 matches PicFragment.
     */
    private val titles: ArrayList<String> = arrayListOf()

    /**
     * Loaded from the user data, then flipped locally between 0 and 1 by addBlackSuccess without a
     * new fetch; the report dialog receives the current value each time it opens.
     */
    private var currentBlackStatus = 0

    /**
     * Filled only in self mode but passed to gotoCallActivity, so on another user's page it is
     * still 0 when a call starts.
     */
    private var sex: Int = 0

    private var mSign: String = ""
    private var mBirthday: String = ""
    private var anchorAvatar = ""
    private var anchorNick = ""
    private var myMoney = 0
    private var videoFragment: VideoFragment? = null
    private var picFragment: PicFragment? = null

    private val mPresenter: UserInfoPresenter by lazy(UserInfoActivityMPresenterClosure2)

    private val mDialogHelper: DialogHelper by lazy(UserInfoActivityMDialogHelperClosure2)

    /**
     * The fragments get pager positions 0 and 1, and each receives anchorId right after it is read
     * from the intent, so both pages load content for the same user.
     */
    override fun initData() {
        titles.add(getString(R.string.tv_photo))
        titles.add(getString(R.string.tv_video))
        picFragment = PicFragment.getInstance(0)
        videoFragment = VideoFragment.getInstance(1)
        mFragments.add(picFragment!!)
        mFragments.add(videoFragment!!)
        mAdapter = MyPagerAdapter(this, mFragments)
        anchorId = intent.getLongExtra("anchor_id", 0)
        picFragment?.updateData(anchorId)
        videoFragment?.updateData(anchorId)
        findViewById<LinearLayout>(R.id.layout_user_status).setOnClickListener(UserInfoActivityInitDataClosure)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_user_info_better
    }

    override fun initView() {
        // The view is attached before viewListener or start can reach the presenter, so the
        // presenter has this activity to report back to.
        mPresenter.attachView(this)
        findViewById<ViewPager2>(R.id.pic_pager).adapter = mAdapter
        viewListener()
        attach(
            findViewById<ViewPager2>(R.id.pic_pager),
            findViewById<ImagePagerIndicator>(R.id.mIndicator)
        )
        setScrollViewListener()
        // Self mode is chosen by comparing the viewed id with the logged-in id; only the follow
        // and private-message buttons are hidden here, while the call button is hidden later in
        // updateUserInfo.
        if (anchorId == mUserId) {
            findViewById<TextView>(R.id.btn_private_letter).visibility = View.GONE
            findViewById<TextView>(R.id.btn_follow).visibility = View.GONE
            doMyself()
        } else {
            doUser()
        }
    }

    /**
     * 主页显示-自己 （修改我的）
     */
    private fun doMyself() {
        AppUtil.initBackView(
            this,
            "", R.mipmap.edit_icon_one, false, object : EventCallback {
                // Back closes the page and the right-hand edit icon opens the edit screen; the two
                // checks are separate ifs, so any other event type does nothing.
                override fun callback(eventType: EventType?) {
                    if (eventType === EventType.TOP_VIEW_BACK) {
                        finish()
                    }
                    if (eventType === EventType.TOP_VIEW_RIGHT_ICON) {
                        MFGT.gotoEditActivity(this@UserInfoActivity)
                    }
                }
            })
    }

    /**
     * 主页显示-其他用户
     */
    private fun doUser() {
        AppUtil.initBackView(
            this,
            "", R.mipmap.ellipsis_hor_black_icon, false, object : EventCallback {
                override fun callback(eventType: EventType?) {
                    if (eventType === EventType.TOP_VIEW_BACK) {
                        finish()
                    }
                    if (eventType === EventType.TOP_VIEW_RIGHT_ICON) {
                        // A new DialogHelper is created on each tap, and this activity is passed
                        // both as context and as the listener, since it implements addBlackList
                        // and addBlackSuccess from UserInfoContract.View.
                        DialogHelper().showReportDialog(
                            this@UserInfoActivity, anchorId,
                            this@UserInfoActivity, currentBlackStatus, anchorNick, anchorAvatar
                        )
                    }
                }
            })
    }


    /**
     * 更新用户资料
     */
    private fun updateUserInfo(data: com.callenia.baselibrary.bean.UserInfo?) {

        // Null data changes nothing. Self mode and other-user mode fill different state: only the
        // other-user branch sets prices, follow and blacklist state, and only self mode sets
        // mSign, mBirthday and sex.
        data?.let {
            val mRe_rz = findViewById<RelativeLayout>(R.id.re_rz)
            // The re_rz block is shown only when r equals 1; any other value hides it.
            if (it.r == 1) {
                mRe_rz.visibility = View.VISIBLE
            } else {
                mRe_rz.visibility = View.GONE
            }
            anchorAvatar = it.l
            anchorNick = it.a
            //判断是否是自己的主页
            if (anchorId == mUserId) {
                findViewById<LinearLayout>(R.id.btn_can_video).visibility = View.GONE
                setMNick(it.a)
                mBirthday = it.w
                mSign = it.e
                sex = it.b
                setMSex(it.b)
                // When x is non-empty it becomes the avatar and layout_examine keeps its
                // visibility from the layout; otherwise l is used and that block is hidden.
                if (!TextUtils.isEmpty(it.x)) {
                    setMAvatar(it.x)
                } else {
                    findViewById<LinearLayout>(R.id.layout_examine).visibility = View.GONE
                    setMAvatar(it.l)
                }
                ImageLoader.loadCircle(this, mAvatar, (findViewById<ResizableImageView>(R.id.iv_user_avatar)))
            } else {
                videoPri = it.m
                voicePri = it.n
                // Runs before the status switch, so for sta 1 or 3 the call button is already
                // hidden when the status label is set.
                checkVideoPermission(it.o, it.sta)
                findViewById<LinearLayout>(R.id.layout_user_status).visibility = View.VISIBLE
                currentBlackStatus = it.y
                mFollowStatus = it.z
                // Any non-zero z shows the cancel-follow label, the same rule updateFollowStatus
                // uses.
                if (it.z != 0) {
                    findViewById<TextView>(R.id.btn_follow).text = getString(R.string.tv_cancel_follow)
                } else {
                    findViewById<TextView>(R.id.btn_follow).text = getString(R.string.tv_follow)
                }
                ImageLoader.loadCircle(this, it.l, (findViewById<ResizableImageView>(R.id.iv_user_avatar)))
            }
            // sta 0, 1 and 2 are fixed states with their own labels; every other value, negatives
            // included, falls to else and its absolute value is shown as elapsed time, so sta =
            // -90 calls updateOfflineTime(90).
            when (it.sta) {
                0 -> {
                    findViewById<TextView>(R.id.tv_user_status).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_status_one).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_status_two).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_status_two)
                        .setBackgroundResource(R.drawable.pointer_online)
                    findViewById<TextView>(R.id.tv_user_status).text =
                        "   ${getString(R.string.tv_online)}"
                }

                1 -> {
                    findViewById<TextView>(R.id.tv_user_status).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_status_two).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_status_one).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_status_one)
                        .setImageResource(R.mipmap.anchor_status_no_online)
                    findViewById<TextView>(R.id.tv_user_status).text =
                        getString(R.string.tv_live)
                }

                // Case 2 makes iv_user_status_one visible without setting its image, so it keeps
                // whatever image it already had.
                2 -> {
                    findViewById<TextView>(R.id.tv_user_status).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_status_two).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_status_one).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_user_status).text =
                        getString(R.string.tv_hide)
                }

                else -> {
                    findViewById<TextView>(R.id.tv_user_status).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_user_status_one).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_status_two).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_user_status_two)
                        .setBackgroundResource(R.drawable.pointer_on_off)
                    updateOfflineTime(abs(it.sta))
                }
            }

            findViewById<TextView>(R.id.tv_user_nick).text = it.a

            // The id shown is anchorId from the intent, not a value from the response.
            findViewById<TextView>(R.id.tv_user_id).text = "ID: $anchorId"
            //设置等级框背景色
            val lvBackground: Int = resources.getIdentifier("lv_${it.v}", "mipmap", packageName)
            // Levels 38 and up pick one of four animated frames by range and start them at once,
            // and the cast requires those drawables to be animation lists. Below 38, the static
            // "lv_<v>" mipmap found by getIdentifier is used; if no such resource exists
            // getIdentifier returns 0 and the background is cleared.
            if (it.v in 38..40) {
                //头像展示38-40
                findViewById<RelativeLayout>(R.id.layout_user_avatar_level).setBackgroundResource(R.drawable.anim_vip1)
                (findViewById<RelativeLayout>(R.id.layout_user_avatar_level).background as AnimationDrawable).start()
            } else if (it.v in 41..50) {
                //头像展示41-50
                findViewById<RelativeLayout>(R.id.layout_user_avatar_level).setBackgroundResource(R.drawable.anim_vip2)
                (findViewById<RelativeLayout>(R.id.layout_user_avatar_level).background as AnimationDrawable).start()
            } else if (it.v in 51..60) {
                //头像展示51-60
                findViewById<RelativeLayout>(R.id.layout_user_avatar_level).setBackgroundResource(R.drawable.anim_vip3)
                (findViewById<RelativeLayout>(R.id.layout_user_avatar_level).background as AnimationDrawable).start()
            } else if (it.v >= 61) {
                //头像展示61及以上
                findViewById<RelativeLayout>(R.id.layout_user_avatar_level).setBackgroundResource(R.drawable.anim_vip4)
                (findViewById<RelativeLayout>(R.id.layout_user_avatar_level).background as AnimationDrawable).start()
            } else {
                findViewById<RelativeLayout>(R.id.layout_user_avatar_level).setBackgroundResource(lvBackground)
            }

            //头像下等级显示
            findViewById<TextView>(R.id.tv_user_level).text = "${it.v}"
            // The riches level repeats v, the same value shown under the avatar, while the charm
            // level comes from charmLev.
            findViewById<TextView>(R.id.tvCharmLv).text = "${it.charmLev}"
            findViewById<TextView>(R.id.tvRichesLv).text = "${it.v}"

            findViewById<TextView>(R.id.tv_user_sign).text = "${it.e}"
            // The two totals are formatted through MathUtils.numToStr, while the fan and follow
            // counts are shown as raw numbers.
            findViewById<TextView>(R.id.tv_send_gold_num).text = MathUtils().numToStr(it.j)
            findViewById<TextView>(R.id.tv_get_diamond_num).text = MathUtils().numToStr(it.k)
            findViewById<TextView>(R.id.tv_fans_num).text = "${it.g}"
            findViewById<TextView>(R.id.followNum).text = "${it.h}"

            // b equal to 0 selects the female icon and every other value the male icon.
            if (it.b == 0) {
                //女
                findViewById<ImageView>(R.id.iv_anchor_sex).setImageResource(R.mipmap.anchor_sex_woman)
            } else {
                //男
                findViewById<ImageView>(R.id.iv_anchor_sex).setImageResource(R.mipmap.anchor_sex_man)
            }
        }
    }

    /**
     * Empties the fragment list given to the adapter and hides the dialog held by the base
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mFragments.clear()
        dialog.hide()
    }

    /**
     * 检查用户视频聊天
     */
    private fun checkVideoPermission(o: String, sta: Int) {
        // o holds two "#"-separated flags, sound first and video second, so "1#0" allows sound but
        // not video. Any other number of parts leaves both flags unchanged, and a non-numeric part
        // makes toInt throw NumberFormatException.
        val split: List<String> = o.split("#")
        if (split.size == 2) {
            isCanSound = split[0].toInt() == 1
            isCanVideo = split[1].toInt() == 1
        }
        LogUtil.d("用户状态:$sta")
        // sta 1 or 3 hides the call button; this method only ever hides it.
        if (sta == 1 || sta == 3) {
            findViewById<LinearLayout>(R.id.btn_can_video).visibility = View.GONE
        }

    }

    /**
     * The thresholds read lastTime as minutes: under 60 it shows minutes, under 1440 whole hours,
     * under 43200 whole days, and above that 30-day months, each by integer division. For example
     * 90 shows 1 hour, 2000 shows 1 day and 100000 shows 2 months. A value of 0 matches no branch
     * and leaves the text unchanged.
     */
    private fun updateOfflineTime(lastTime: Int) {
        if (1 <= lastTime && 60 > lastTime) {
            findViewById<TextView>(R.id.tv_user_status).text =
                "" + lastTime + getString(R.string.tv_before_minute)
        } else if (60 <= lastTime && 1440 > lastTime) {
            findViewById<TextView>(R.id.tv_user_status).text =
                "" + (lastTime / 60) + getString(R.string.tv_time_hour_before)
        } else if (1440 <= lastTime && 43200 > lastTime) {
            findViewById<TextView>(R.id.tv_user_status).text =
                "" + (lastTime / 1440) + getString(R.string.tv_time_day_before)
        } else if (lastTime >= 43200) {
            findViewById<TextView>(R.id.tv_user_status).text =
                "" + (lastTime / 43200) + getString(R.string.tv_time_month_before)
        }
    }

    private fun setScrollViewListener() {
        var statusLine = 1000
        // The measurement is posted so that it runs after layout, when getLocationInWindow returns
        // real coordinates; statusLine becomes the bar's top minus the status bar height and holds
        // 1000 until then.
        findViewById<LinearLayout>(R.id.inside_fixed_bar_parent).post(object : Runnable {
            override fun run() {
                val location = IntArray(2)
                findViewById<LinearLayout>(R.id.inside_fixed_bar_parent).getLocationInWindow(
                    location
                )
                statusLine =
                    location[1] - DisplayManager.getStatusBarHeight(this@UserInfoActivity)
                System.out.println("getLocationInWindow:" + statusLine + "," + location[1])
            }
        })
    }

    //点击事件
    private fun viewListener() {
        //点击聊天
        findViewById<TextView>(R.id.btn_video).setOnClickListener {
            // Sends an analytics event with a single "num" entry of "1" before the choice dialog
            // opens.
            val mMap: HashMap<String, Any> = HashMap()
            mMap["num"] = "${1}"
            MobclickAgent.onEventObject(
                this@UserInfoActivity, "click_DatingBT_inPersonalHomepage",
                mMap
            )
            // Passes the flags from checkVideoPermission; selectChat handles the type picked in
            // the dialog.
            DialogHelper().showSelectVideoOrSoundDialog(
                this@UserInfoActivity, isCanVideo,
                isCanSound, this@UserInfoActivity
            )
        }

        //关注用户
        findViewById<TextView>(R.id.btn_follow).setOnClickListener {
            // follow takes a list of ids, here holding only anchorId, while cancelFollow takes one
            // id. The label and mFollowStatus change only when updateFollowStatus is called back,
            // not at this point.
            if (mFollowStatus == 0) {
                val toTypedArray = ArrayList<Long>()
                toTypedArray.add(anchorId)
                mPresenter.follow(Follow(mUserId, toTypedArray))
            } else {
                mPresenter.cancelFollow(CancelFollow(mUserId, anchorId))
            }
        }
        //私信
        findViewById<TextView>(R.id.btn_private_letter).setOnClickListener {
            val mMap: HashMap<String, Any> = HashMap()
            mMap["num"] = "${1}"
            MobclickAgent.onEventObject(
                this@UserInfoActivity, "click_PrivateMessageBT_inPersonalHomepage",
                mMap
            )
            // Opens a one-to-one conversation keyed by the user id as text and titled with the
            // nickname currently on screen, so before the data arrives the title is whatever
            // tv_user_nick held.
            val chatInfo = ChatInfo()
            chatInfo.type = TIMConversationType.C2C
            chatInfo.id = "$anchorId"
            chatInfo.chatName = findViewById<TextView>(R.id.tv_user_nick).text.toString()
            //跳转到聊天界面
            MFGT.gotoChatActivity(this, chatInfo)
        }

    }

    private fun attach(viewPager: ViewPager2, tabIndicator: ImagePagerIndicator) {
        // Titles use text size 14 and the indicator starts on page 0.
        tabIndicator.setTabTitles(titles, 14f)
        tabIndicator.setViewPager(viewPager, 0)
    }

    /**
     * UserInfoRequest takes the viewer id, 0L and the viewed id; the edit-detail request is sent
     * as well, though its success handler does nothing.
     */
    override fun start() {
        //请求用户详细信息 参数三主播ID
        mPresenter.getUserInfo(UserInfoRequest(mUserId, 0L, anchorId))

        //获取编辑用户详情信息
        mPresenter.getEditDetailInfo(EditUserDetailRequest(mUserId))

    }

    override fun getUserInfoSuccess(userInfo: com.callenia.baselibrary.bean.UserInfo) {
        updateUserInfo(userInfo)
    }

    override fun getEditDetailInfoSuccess(detailInfo: EditUserDetailInfo) {
    }

    override fun getUserLevInfoSuccess(userInfo: UserLevInfo) {
    }

    override fun getLiveInfoSuccess(liveInfo: LiveInfo) {
        liveInfo.let {
            val info = LiveInfo2().apply {
                anchorAvatar = liveInfo.streamUrl
                anchorNick = liveInfo.coverUrl
                anchorId = liveInfo.roomId
                url = liveInfo.title
            }
            MFGT.gotoLiveRoomActivity2(this, info, false)
        }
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

    /**
     * Any UpdateInfo event re-sends both requests; ThreadMode.MAIN keeps the resulting view
     * updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adminUpdate(event: UpdateInfo) {
        // 更新用户信息
        start()
    }

    /**
     * Only sends the request; local blacklist state changes in addBlackSuccess.
     */
    override fun addBlackList(blackId: Long) {
        mPresenter.addBlackList(AddBlack(mUserId, blackId))
    }

    override fun addBlackSuccess() {
        // Toggles local state: 0 becomes 1 with the added toast, and any other value becomes 0
        // with the removed toast. addBlackList sends the same AddBlack request in both directions.
        if (currentBlackStatus == 0) {
            currentBlackStatus = 1
            this.showToast("加入黑名单成功")
        } else {
            currentBlackStatus = 0
            this.showToast("移出黑名单成功")
        }
    }

    /**
     * Updates the label and then posts FollowStatus on the default EventBus for subscribers
     * elsewhere.
     */
    override fun updateFollowStatus(followStatus: Int) {
        mFollowStatus = followStatus
        if (followStatus == 0) {
            findViewById<TextView>(R.id.btn_follow).text = getString(R.string.tv_follow)
        } else {
            findViewById<TextView>(R.id.btn_follow).text =
                getString(R.string.tv_cancel_follow)
        }
        EventBus.getDefault().post(FollowStatus(followStatus))
    }

    override fun selectChat(chatType: Int) {
        // 1 means voice and 2 means video; any other value is ignored.
        when (chatType) {
            1 -> doVoiceLogic(chatType)
            2 -> doVideoLogic(chatType)
        }
    }

    private fun doVoiceLogic(chatType: Int) {
        //如果当前是男用户并且余额不足时，给予弹框
        if (AppUtils.getMyGender(this) == 1 && mUserBalance < voicePri) {
            mDialogHelper.showCloseDialog(this, "您的金币不足哦", "取消", "前往充值")
            return
        }
        checkUserPermission(chatType, voicePri)
    }

    private fun doVideoLogic(chatType: Int) {
        //如果当前是男用户并且余额不足时，给予弹框
        if (AppUtils.getMyGender(this) == 1 && mUserBalance < videoPri) {
            mDialogHelper.showCloseDialog(this, "您的金币不足哦", "取消", "前往充值")
            return
        }
        checkUserPermission(chatType, videoPri)
    }

    private fun checkUserPermission(chatType: Int, price: Int) {
        // requestEachCombined emits one combined Permission for camera and microphone, so granted
        // means both were granted. A denial that can still be asked again shows one toast, and a
        // denial that cannot be asked again tells the user to enable it in settings.
        RxPermissions(this)
            .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe { permission: Permission ->
                if (permission.granted) {
                    //两个权限都已经授权
                    // 开始通话
                    MFGT.gotoCallActivity(
                        this@UserInfoActivity, anchorAvatar,
                        anchorNick, anchorId, chatType,
                        price.toLong(), sex, ""
                    )
                } else if (permission.shouldShowRequestPermissionRationale) {
                    val no_permission = getString(R.string.no_permission)
                    showToast(no_permission)
                } else {
                    val toast = getString(R.string.please_open_permission_to_setting)
                    showToast(toast)
                }
            }
    }

    /**
     * Only shows a no-gold dialog when the balance is below the matching price; with enough
     * balance, or for an unknown type, nothing happens here.
     */
    override fun sureStartChat(chatType: Int) {
        LogUtil.d("开始聊天：$chatType")
        when (chatType) {
            1 -> {
                if (mUserBalance < voicePri) {
                    DialogHelper().showNoGoldDialog(this, getString(R.string.no_gold_sound_chat))
                }
            }

            2 -> {
                if (mUserBalance < videoPri) {
                    DialogHelper().showNoGoldDialog(this, getString(R.string.no_gold_video_chat))
                }
            }
        }
    }

    //观看视频
    override fun videolook() {
        TODO("Not yet implemented")
    }


}
