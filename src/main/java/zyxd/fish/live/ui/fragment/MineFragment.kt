/*
 * Builds the personal-profile tab: it wires the row click handlers once in initView, then on every
 * onResume fires two requests whose callbacks fill the views. initHtml stores page links into
 * CacheData and a Preference field. initUsrInfo then drives visibility, counters, avatar, VIP
 * display and the switches in Constants. Several branches read CacheData.mSex, so rows shown in
 * initView can be overridden later by checkUserState. initInvite reads CacheData.inviteUrl, so the
 * invite row appears only if initHtml has already stored a non-empty link by the time the
 * user-info response arrives.
 */
package zyxd.fish.live.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.callenia.baselibrary.bean.HtmlInfo
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.UserStatus
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.presenter.MinePresenter
import zyxd.fish.live.request.RequestHtml
import zyxd.fish.live.request.RequestUserInfo
import zyxd.fish.live.ui.activity.BeautyActivity
import zyxd.fish.live.ui.activity.DynamicMinePage
import zyxd.fish.live.ui.activity.MyInComeActivity
import zyxd.fish.live.ui.activity.VideoCoverActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.CornerViewUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.showToast

/**
 * @describe 个人信息
 */
class MineFragment : BaseFragment() {

    /**
     * Delegated to Preference under its own key with an empty default; initHtml overwrites payH5
     * on every successful page-link response.
     */
    protected var goidlogH5 by Preference("goidlogH5", "")
    protected var payH5 by Preference("payH5", "")

    protected var videoVerifyState by Preference("videoVerifyState", -1)//视频认证
    protected var phoneVerifyState by Preference("phoneVerifyState", -1)//手机认证
    protected var realNameVerifyState by Preference("realNameVerifyState", -1)//实名认证

    /**
     * Set from isSyncHelloMsg in initUsrInfo, which also copies the same value into
     * Constants.sayHelloSwitch.
     */
    private var sayHello = 0
    private var userCurrentStatus = 0
    /**
     * Holds r from the last user-info response, or 2 after a UserStatus event; it is sent to the
     * income screen as "usercode".
     */
    internal var userStatus = 0
    private val mPresenter: MinePresenter by lazy(MineFragmentMPresenterClosure2)

    companion object {
        // Packs cid into the arguments bundle before the fragment is attached, so it survives the
        // fragment being recreated.
        fun getInstance(cid: Int): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        AppUtils.getTitleBarHeight(
            ZyBaseAgent.getActivity() as Activity
        )

        // Sex 1 hides the beauty row here; the guardian row and the online badge follow the same
        // sex check in their own methods.
        if (CacheData.mSex == 1) {
            layout_beauty_setting.visibility = View.GONE
        } else {
            layout_beauty_setting.visibility = View.VISIBLE
        }
        layout_video_approve.setOnClickListener {
            Constants.updateMine = 1
            LoginManger.startActivity(activity, 12, false)
        }
        // The income link comes from the RequestHtml singleton at click time, not from the
        // incomeUrl field filled by initUsrInfo.
        mineIncomeClick.setOnClickListener {
            Constants.updateMine = 1

            val intent = Intent(context,
                MyInComeActivity::class.java)

            intent.putExtra(
                "incomeUrl",
                RequestHtml.getInstance().incomeUrl
            )
            intent.putExtra(
                "usercode",
                userStatus
            )
            context?.startActivity(intent)
        }

        layout_user_info.setOnClickListener(
            MineFragmentInitViewClosure3
        )
        mine_recharge_click.setOnClickListener {
            Constants.updateMine = 1
            MFGT.gotoEtcActivity(context!!)

            // The analytics event carries a single attribute, num = "1", on every recharge tap.
            val attributes = HashMap<String, Any>()
            attributes["num"] = "1"
            MobclickAgent.onEventObject(
                context,
                "click_RechargeBT_inMyPage",
                attributes
            )
        }

        layout_setting.setOnClickListener {
            val intent = Intent(
                context,
                VideoCoverActivity::class.java
            )
            startActivity(intent)
        }
        layout_visual_setting.setOnClickListener {
            Constants.updateMine = 1

            MFGT.gotoVisualSettingActivity(context!!)
        }
        layout_beauty_setting.setOnClickListener {
            Constants.updateMine = 1
            // While CacheData.iswindow is true the beauty screen is blocked with a toast, so the
            // camera is never requested during a call.
            if (CacheData.iswindow) {
                showToast(this, "正在通话中，请稍后再试")
            } else {
                gotoBeauty()
            }
        }

        // The three relation rows open the same screen and differ only in the tab argument: 1
        // friends, 2 follows, 3 fans.
        layout_friend.setOnClickListener { MFGT.gotoRelationActivity(context, 1) }
        layout_follow.setOnClickListener { MFGT.gotoRelationActivity(context, 2) }
        layout_fans.setOnClickListener { MFGT.gotoRelationActivity(context, 3) }
        my_cope.setOnClickListener {
            val mClipboardManager =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the numeric user ID as plain text, for example 1047 becomes "1047", then
            // confirms with a toast.
            val mClipData = ClipData.newPlainText("text", CacheData.mUserId.toString())
            mClipboardManager.setPrimaryClip(mClipData)
            showToast(this, "复制成功")
        }

        mine_send.setOnClickListener {
            AppUtil.trackEvent(
                ZyBaseAgent.getApplication(),
                "click_Moments_InMyPage"
            )

            val intent = Intent(
                context,
                DynamicMinePage::class.java
            )
            startActivity(intent)

        }
        // Shows the cached level until the user-info response replaces it with v in initUsrInfo.
        tv_user_level.text = CacheData.mUserLv.toString()
        checkUserState()
        initGuardian()
        initHelpCentre()
    }

    /**
     * Requests CAMERA through RxPermissions and opens BeautyActivity only when it is granted; both
     * denial branches, whether the user can be asked again or not, show the same toast and do
     * nothing else.
     */
    private fun gotoBeauty() {

        // 请求相关权限
        RxPermissions(this).requestEachCombined(
            Manifest.permission.CAMERA
        )
            .subscribe { permission ->
                if (permission.granted) {// 权限允许，允许并操作
                    val intent1 =
                        Intent(context, BeautyActivity::class.java)
                    startActivity(intent1)

                } else if (permission.shouldShowRequestPermissionRationale) {// 权限拒绝，允许继续询问
                    showToast(this, "为了您更好的体验，请打开此权限")
                } else {// 权限拒绝，不允许继续询问
                    showToast(this, "为了您更好的体验，请打开此权限")
                }
            }
    }


    private fun checkUserState() {
        val mSex = CacheData.mSex
        LogUtil.d("我的性别:$mSex")
        if (mSex == 1) {
            mineOnLineState.visibility = View.GONE
        }
    }

    /**
     * The whole block depends on showTaskInTab; when it is false the container keeps its layout
     * visibility. When it is true the container is shown and only the red dot follows hasRewards.
     */
    private fun initDailyRewards(hasRewards: Boolean) {
        LogUtil.d("是否有可领取的任务:$hasRewards")
        if (RequestUserInfo.getInstance().showTaskInTab()) {
            if (hasRewards) {
                redCircleMineDailyRewards.visibility = View.VISIBLE
                AppUtils.setRoundBg(
                    redCircleMineDailyRewards,
                    "#FF0000",
                    "#FF0000"
                )
            } else {
                redCircleMineDailyRewards.visibility = View.GONE
            }
            dailyRewardsContainer.visibility = View.VISIBLE
            dailyRewardsContainer.setOnClickListener(MineFragmentInitDailyRewardsClosure(this))
        }
    }

    private fun initHelpCentre() {
        helpCentreContainer.setOnClickListener(MineFragmentInitHelpCentreClosure)
    }

    var incomeUrl: String = ""

    private fun test() {
        MFGT.gotoCommentActivity(
            ZyBaseAgent.getActivity() as Activity,
            1,
            1047,
            1065,
            CacheData.mNick,
            CacheData.mAvatar,
            false,
            "8"
        )
    }

    /**
     * Only sex 0 shows and wires the guardian row; otherwise it keeps its layout visibility.
     */
    private fun initGuardian() {
        if (CacheData.mSex == 0) {
            mineGuardianContainer.visibility = View.VISIBLE
            mineGuardianContainer.setOnClickListener(MineFragmentInitGuardianClosure)
        }
    }

    /**
     * Both requests run on every resume, so data changed on screens opened from this tab is shown
     * again on return.
     */
    override fun onResume() {
        super.onResume()
        requestHtml()
        LogUtil.d("当前的onResume")
        requestUserInfo()
    }

    override fun lazyLoad() {}
    private fun requestHtml() {
        RequestHtml.getInstance().request(
            activity,
            CacheData.mUserId,
            object : MsgCallback {
                override fun onUpdate(i: Int) {
                    // Only status 1 with non-null data reaches initHtml; any other status leaves
                    // the cached links unchanged.
                    if (i == 1) {
                        val info =
                            RequestHtml.getInstance().data
                        if (info != null) {
                            initHtml(info)
                        }
                    }
                }
            }
        )
    }

    private fun requestUserInfo() {
        RequestUserInfo.getInstance().request(
            activity as Activity? ,
                CacheData.mUserId ,
            object : RequestCallback {
                override fun onSuccess(
                    data: Any? ,
                    msg: String? ,
                    code: Int ,
                    fromCache: Int
                ) {
                    (data as UserInfo).let {
                        initUsrInfo(it)
                        LogUtil.d("用户信息：${it}")
                        initDailyRewards(it.isHaveTaskReward)
                    }

                }

                // Failures are ignored, so the views keep whatever the previous successful
                // response showed.
                override fun onFail(msg: String? , code: Int , fromCache: Int) {

                }
            }
        )
    }

    private fun initHtml(info: HtmlInfo) {
        payH5 = info.payH5

        // 充值记录页面
        DataUtil.payRecord(
            context,
            info.payRecord
        )
        // inviteUrl and helpCenterUrl are stored in CacheData for the invite and help rows, which
        // use these links.
        CacheData.inviteUrl =
            info.inviteH5
        CacheData.helpCenterUrl = info.helpCenter
    }

    private fun initUsrInfo(info: UserInfo) {
        LogUtil.d("我的主页更新成功,邀请开关:${info.inviteTag}")
        sayHello = info.isSyncHelloMsg
        initInvite(info.inviteTag)
        // b equal to 1 hides both the visual-setting and video-approve rows, and any other value
        // shows them.
        if (info.b == 1) {
            layout_visual_setting.visibility = View.GONE
            layout_video_approve.visibility = View.GONE
        } else {
            layout_visual_setting.visibility = View.VISIBLE
            layout_video_approve.visibility = View.VISIBLE
        }
        // Sex 0 shows the bare income number; other values also reveal the diamond-exchange entry
        // and append "钻石", so 120 becomes "120钻石".
        if (CacheData.mSex == 0) {
            tv_mymoney.text = info.income.toString()
        } else {
            mineChangeDiamond.visibility = View.VISIBLE
            tv_mymoney.text = "${info.income}钻石"
        }
        tv_ML_level.text = info.charmLev.toString()
        tv_user_level.text = info.v.toString()
        mine_recharge_tv.text = info.s.toString()

        incomeUrl = info.incomeUrl

        if (info.r == 1) {
            mineOnLineState.visibility = View.VISIBLE
        } else {
            mineOnLineState.visibility = View.GONE
        }
        LogUtil.d("语音通话费用:" + info.n + " 视频通话费用:" + info.m)
        chargeInfo.text = "语音${info.n}金币/分钟，视频${info.m}金币/分钟"

        // The voice rate n and video rate m are cached through AppUtils right after they are
        // formatted into the rate text.
        AppUtils.cacheVoicePri(context, info.n)
        AppUtils.cacheVideoPri(context, info.m)
        LogUtil.d("邀请链接:" + CacheData.inviteUrl)

        userStatus = info.r

        tv_id.text = "ID".plus(CacheData.mUserId)
        // Prefers x for the circular avatar and falls back to l when x is empty.
        if (!TextUtils.isEmpty(info.x)) {
            ImageLoader.loadCircle(context, info.x, iv_avatar)
        } else {
            ImageLoader.loadCircle(context, info.l, iv_avatar)
        }
        updateVip(info)

        // The balance s is written to CacheData and also shown on the recharge label above.
        CacheData.mUserBalance = info.s
        tv_friend_num.text = info.t.toString()
        tv_follow_num.text = info.h.toString()
        tv_fans_num.text = info.g.toString()
        //更新用户状态
        userCurrentStatus = info.r
        // With sex 1 and r = 1 the badge is set visible here, but checkUserState just below hides
        // it again, so sex 1 never shows the badge.
        if (userCurrentStatus == 1) {
            mineOnLineState.visibility = View.VISIBLE
        }

        checkUserState()


        // These values go into Constants only on a successful response; until then Constants keeps
        // its earlier values.
        Constants.sayHelloSwitch = info.isSyncHelloMsg
        Constants.sayHelloAuthSwitch = info.authHello
        // 是否展示定位信息
        Constants.locationSwitch = info.showLocation
    }

    /**
     * 根据VIP状态更新昵称与VIP标识
     */
    private fun updateVip(info: UserInfo) {
        LogUtil.d("当前userInfo信息:$info")
        // For VIP users the nickname moves to tv_nick_vip and is passed through AppUtils.splitDate
        // with 6; an empty nickname falls back to the user ID.
        if (info.isVip) {
            //VIP状态
            mineVipIcon.visibility = View.VISIBLE
            tv_nick_vip.visibility = View.VISIBLE
            mineVipTime.visibility = View.VISIBLE
            tv_nick.visibility = View.GONE
            if (!TextUtils.isEmpty(info.a)) {
                tv_nick_vip.text = AppUtils.splitDate(info.a, 6)
            } else {
                tv_nick_vip.text = CacheData.mUserId.toString()
            }
            // The expiry label is hidden when vip is empty, but it still gets its corner
            // background below.
            if (!TextUtils.isEmpty(info.vip)) {
                mineVipTime.text = info.vip
            } else {
                mineVipTime.visibility = View.GONE
            }

            CornerViewUtil.setCornerBg(mineVipTime, "#ffffff", "#FF5C5C", 4)
        } else {
            //非VIP状态
            tv_nick_vip.visibility = View.GONE
            mineVipIcon.visibility = View.GONE
            mineVipTime.visibility = View.GONE
            tv_nick.visibility = View.VISIBLE
            tv_nick.text = info.a

            // Non-VIP users see the plain nickname, or the user ID when a is empty.
            if (!TextUtils.isEmpty(info.a)) {
                tv_nick.text = info.a
            } else {
                tv_nick.text = CacheData.mUserId.toString()
            }
        }
    }

    /**
     * 邀请开关
     * @param isOpen 1 开启
     */
    private fun initInvite(isOpen: Int) {
        LogUtil.d("邀请开关:$isOpen")
        // The row is only ever made visible here, never hidden, so once shown it stays until the
        // view is rebuilt.
        if (isOpen == 1) {
            if (!TextUtils.isEmpty(CacheData.inviteUrl)) {
                layout_invite.visibility = View.VISIBLE
                layout_invite.setOnClickListener(MineFragmentInitInviteClosure)
            }
        }
    }

    /**
     * Runs on the main thread for any UserStatus event and sets 2 regardless of the event's
     * content; the next user-info response overwrites it with r.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserStatus(updateUserStatus: UserStatus) {
        this.userStatus = 2
    }

}
