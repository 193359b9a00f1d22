/*
 * Shows the daily reward screen: two task lists, a sign-in row and, for users with mSex 0, a
 * weekly quality-privilege panel, all filled from the task data held by RequestTask. initData
 * attaches the presenter and copies the cached task sections into the activity's own lists, and
 * initView binds those lists to adapters and builds the sign-in and privilege views. Tapping a
 * task either opens the page that completes it or asks the presenter to claim its reward, and
 * applying for next week's privilege also goes through the presenter. Presenter success callbacks
 * and every onResume ask TaskManager to reload the task data. When it answers 1, the lists are
 * refilled in place and the affected views are rebuilt.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.TaskInfo
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.WomanPrivilegeInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.R
import zyxd.fish.live.R.id as ViewIds
import zyxd.fish.live.adapter.RewardTaskAdapter
import zyxd.fish.live.adapter.RewardTaskRealAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.EditDataManager
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.manager.TaskManager
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.request.RequestTask
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

/**
 * 每日奖励页面
 */
class DailyRewardActivity : BaseActivity(), DailyRewardContract.View {
    private val TAG = "每日奖励："

    /**
     * Created on first access, which the attachView call in initData triggers.
     */
    private val mPresenter by lazy(DailyRewardActivityMPresenterClosure2)

    // 脱单任务List
    private var outSingleTaskInfoList: MutableList<TaskInfo> = arrayListOf()

    // 脱单任务adapter
    private val rewardTaskAdapter by lazy {
        // The adapter keeps whichever list object outSingleTaskInfoList points to when the adapter
        // is first built. setTaskInfoList reassigns that field, so it has to run before this first
        // access. Otherwise the adapter and the click handler, which reads outSingleTaskInfoList
        // by position, would be looking at different lists.
        RewardTaskAdapter(outSingleTaskInfoList)
    }

    // 真实交友任务List
    private var realTaskInfoList: MutableList<TaskInfo> = arrayListOf()

    // 真实交友任务adapter
    private val rewardTaskRealAdapter by lazy {
        // Same rule as the other adapter: it binds to the realTaskInfoList object present at its
        // first access, so later refreshes must change that list in place.
        RewardTaskRealAdapter(realTaskInfoList)
    }

    override fun start() {}

    override fun attachLayoutRes(): Int = R.layout.activity_daily_reward

    override fun initData() {
        // Attaching first means the presenter has its view before any task click can call
        // sendTaskReward or applyLastWeekSuperUser.
        mPresenter.attachView(this)
        setTaskInfoList(0)
    }

    override fun initView() {
        initBackView()
        initDailyTaskView()
    }

    /**
     * 初始化返回按钮
     */
    private fun initBackView() {
        AppUtil.initBackView(this, "每日奖励", 0, false, null)
    }

    /**
     * 初始化每日奖励所有任务-真实交友任务，脱单任务
     */
    private fun initDailyTaskView() {
        // Each section reads its list or the cached data at this moment, so the lists should
        // already be filled by setTaskInfoList.
        initRealTaskView()
        initOutSingleTaskView()
        initHighQualityPrivilegeView()
    }

    /**
     * 初始化真实交友adapter
     */
    private fun initRealTaskView() {
        LogUtil.d(TAG, "初始化真实交友 adapter")
        // An empty list hides the whole real-friend section and skips binding the adapter and
        // click listener. This visibility is decided only here; refreshes update the list but do
        // not re-run this check.
        if (realTaskInfoList.size <= 0) {
            findViewById<LinearLayout>(ViewIds.llDailyContainer1).visibility = View.GONE
            return
        }
        findViewById<LinearLayout>(ViewIds.llDailyContainer1).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.rvCheckInRealTask).apply {
            adapter = rewardTaskRealAdapter
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
        rewardTaskRealAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                // position indexes the activity's list directly, which lines up with the adapter's
                // rows only while both share the same list instance.
                val data = realTaskInfoList[position]
                if (view.id == ViewIds.llRewardTask) {
                    LogUtil.d(TAG, "真实交友：点击事件${adapter.data} $position")
                    // total acts as the button state: 0 opens the page that completes the task, 1
                    // claims the reward, and any other value does nothing. For example, total 0
                    // with sortOrder 9 passes buttonText to jumpToH5ActivityPage as the URL.
                    when (data.total) {
                        0 -> toCompleteTaskJump(data.sortOrder, data.buttonText) //（0：去完成）
                        1 -> receiveTaskReward(data.taskId) //（1：领取）
                    }
                }
            }
        })
    }

    /**
     * 初始化脱单任务adapter
     */
    private fun initOutSingleTaskView() {
        LogUtil.d(TAG, "初始化脱单秘籍 adapter")
        // mSex 1 gets the 脱单秘籍 title plus the sign-in row. Any other value gets 每日互动 and leaves
        // the sign-in row's visibility as the layout sets it.
        if (CacheData.mSex == 1) {
            findViewById<TextView>(ViewIds.tvRewardTask).text = "脱单秘籍"
            initSignItemView()
        } else {
            findViewById<TextView>(ViewIds.tvRewardTask).text = "每日互动"
        }
        findViewById<RecyclerView>(ViewIds.rvCheckInTask).apply {
            adapter = rewardTaskAdapter
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
        rewardTaskAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                // The lookup is by position into outSingleTaskInfoList, relying on the adapter
                // holding this same list.
                val data = outSingleTaskInfoList[position]
                if (view.id == ViewIds.llRewardTask) {
                    LogUtil.d(TAG, "脱单秘籍：点击事件${adapter.data} $position")
                    // Same state rule as the real-friend list: 0 goes to the task page, 1 claims
                    // the reward, other values are ignored.
                    when (data.total) {
                        0 -> toCompleteTaskJump(data.sortOrder, data.buttonText) //（0：去完成）
                        1 -> receiveTaskReward(data.taskId) //（1：领取）
                    }
                }
            }
        })
    }

    /**
     * 初始化签到item条目
     */
    private fun initSignItemView() {
        val signStatus = TaskManager.isShowSignDialog() // true-显示   false-隐藏
        // When the sign-in entry is not to be shown, the row is hidden and nothing else in it is
        // set up.
        if (!signStatus) {
            findViewById<LinearLayout>(ViewIds.llRewardSignItem).visibility = View.GONE
            return
        }
        LogUtil.d(TAG, "显示签到入口")
        findViewById<LinearLayout>(ViewIds.llRewardSignItem).visibility = View.VISIBLE

        // 今日是否签到
        val sign = TaskManager.hasSignToday()// true-已签到  false-未签到
        // Not signed today: the row is made clickable with the reward background, and the click
        // listener is only attached in this branch.
        if (!sign) {
            LogUtil.d(TAG, "签到：去签到 ${TaskManager.hasSignToday()}")
            findViewById<LinearLayout>(ViewIds.llTaskSign).isClickable = true
            findViewById<TextView>(ViewIds.tvTaskSign)
                .setBackgroundResource(R.mipmap.check_in_get_reward_bg)
            findViewById<TextView>(ViewIds.tvTaskSign).text = "去签到"
            findViewById<TextView>(ViewIds.tvTaskSign)
                .setTextColor(resources.getColor(R.color.white))
            findViewById<LinearLayout>(ViewIds.llTaskSign)
                .setOnClickListener(DailyRewardActivityInitSignItemViewClosure(this))
        } else {
            // Already signed: the row is made unclickable and greyed out, with the
            // come-back-tomorrow text.
            LogUtil.d(TAG, "签到：明天再来 ${TaskManager.hasSignToday()}")
            findViewById<LinearLayout>(ViewIds.llTaskSign).isClickable = false
            findViewById<TextView>(ViewIds.tvTaskSign)
                .setBackgroundResource(R.mipmap.check_in_finish_bg)
            findViewById<TextView>(ViewIds.tvTaskSign).text = "明天再来"
            findViewById<TextView>(ViewIds.tvTaskSign)
                .setTextColor(resources.getColor(R.color.color_b6b6b6_app))
        }
    }

    /**
     * 初始化优质女嘉宾特权
     */
    private fun initHighQualityPrivilegeView() {
        LogUtil.d(TAG, "初始化优质女嘉宾特权")
        // Only mSex 0 sees the privilege panel. When privilegeInfo is null, the panel keeps
        // whatever visibility it already had. Refreshes call this method again, so the look-text
        // listener is replaced each time.
        if (CacheData.mSex == 0) {
            val data = RequestTask.getInstance().data
            data?.privilegeInfo?.let {
                LogUtil.d(TAG, "优质女嘉宾信息：$it")
                getNextWeekPrivilegeClick(it)
                initHighQualityPrivilegeTobView(it)
                // The look text opens the web view page with this activity as the context.
                findViewById<TextView>(ViewIds.high_quality_look_txt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        AppUtil.jumpToMyWebViewNoScreenshots(this@DailyRewardActivity)
                    }
                })
            }
        } else {
            findViewById<LinearLayout>(ViewIds.high_quality_privilege_ll).visibility = View.GONE
        }
    }

    /**
     * 初始化优质女嘉宾特权
     */
    private fun initHighQualityPrivilegeTobView(privilegeInfo: WomanPrivilegeInfo) {
        findViewById<LinearLayout>(ViewIds.high_quality_privilege_ll).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.high_quality_look_txt).visibility = View.VISIBLE
        // The avatar comes from CacheData.mAvatar, not from privilegeInfo.
        GlideUtil.loadRoundIv(this, findViewById<ImageView>(ViewIds.high_quality_user_img), CacheData.mAvatar)
        findViewById<TextView>(ViewIds.high_quality_progress_left_txt).text =
            privilegeInfo.level.toString() // 进度-左

        findViewById<TextView>(ViewIds.high_quality_progress_right_txt).text =
            "/${privilegeInfo.days}积分" // 进度-右

        // The percentage is level over days, truncated by toInt. For example, level 3 with days 7
        // gives 42.857 and a progress of 42. If days is 0, the float division yields Infinity,
        // which toInt turns into Int.MAX_VALUE, or NaN when level is also 0, which becomes 0.
        val scale = privilegeInfo.level.toFloat() / privilegeInfo.days.toFloat() * 100
        val progress = scale.toInt()
        LogUtil.d(TAG, "进度百分比-$scale--$progress")
        findViewById<ProgressBar>(ViewIds.high_quality_progress).progress = progress

        // 本周获得状态 true-已获得   false-未获得
        if (privilegeInfo.isOpen) {
            findViewById<ImageView>(ViewIds.high_quality_icon_img)
                .setImageResource(R.mipmap.excellent_icon)
            findViewById<TextView>(ViewIds.high_quality_get_txt).text = "本周已获得"
        } else {
            findViewById<ImageView>(ViewIds.high_quality_icon_img)
                .setImageResource(R.mipmap.hight_quality_woman_normal_icon)
            findViewById<TextView>(ViewIds.high_quality_get_txt).text = "本周未获得"
        }

        // The target counts as reached when level is at least days; for example, level 10 with
        // days 10 shows 已达成.
        findViewById<TextView>(ViewIds.high_quality_next_txt).text = if (privilegeInfo.level >= privilegeInfo.days) {
            "下周目标-已达成：" // 达到下周资质拿取标准
        } else {
            "下周目标-未达成：" // 未达到下周资质拿取标准
        }
    }

    /**
     * 下周优质申请点击
     */
    private fun getNextWeekPrivilegeClick(privilegeInfo: WomanPrivilegeInfo) {
        LogUtil.d(TAG, "if-本周申请状态-${privilegeInfo.isAutoRenew}-进度-${privilegeInfo.level}-${privilegeInfo.days}")
        // 进度-b当前值 c目标值
        var toBeApplied = "申请下周优质" // 本周未申请
        // The apply button is live only when auto-renew is off and the points have reached the
        // target. Tapping it sends the current user id to applyLastWeekSuperUser.
        if (!privilegeInfo.isAutoRenew && privilegeInfo.level >= privilegeInfo.days) {
            findViewById<LinearLayout>(ViewIds.high_quality_get_button)
                .setBackgroundResource(R.mipmap.real_person_verify_button)
            findViewById<TextView>(ViewIds.high_quality_click_txt).text = toBeApplied
            findViewById<LinearLayout>(ViewIds.high_quality_get_button).isClickable = true
            findViewById<LinearLayout>(ViewIds.high_quality_get_button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mPresenter.applyLastWeekSuperUser(this@DailyRewardActivity, UserId(CacheData.mUserId))
                }
            })
        } else {
            LogUtil.d(TAG, "else-本周申请状态-${privilegeInfo.isAutoRenew}-进度-${privilegeInfo.level}-${privilegeInfo.days}")
            // With auto-renew on, the button reads 已申请. Otherwise the target is not met yet, so
            // the apply label stays but the button is greyed and unclickable.
            toBeApplied = if (privilegeInfo.isAutoRenew) "已申请" else toBeApplied // 本周申请中或者是已申请
            findViewById<LinearLayout>(ViewIds.high_quality_get_button)
                .setBackgroundResource(R.mipmap.sign_uncheck_bt_bg)
            findViewById<TextView>(ViewIds.high_quality_click_txt).text = toBeApplied
            findViewById<LinearLayout>(ViewIds.high_quality_get_button).isClickable = false
        }
    }


    /**
     * Only setType 0 does anything. With no cached data, or a missing section, the matching list
     * stays empty.
     */
    private fun setTaskInfoList(setType: Int) {
        val data = RequestTask.getInstance().data
        if (data != null && setType == 0) {
            // toMutableList copies the tasks, so the activity's lists are separate from the cached
            // response objects.
            data.dailyTasks?.let { outSingleTaskInfoList = it.tasks.toMutableList() }
            data.newbieTasks?.let { realTaskInfoList = it.tasks.toMutableList() }
        }
    }


    // 刷新真实交友优质特权
    private fun refreshHighPrivilegeData() {
        LogUtil.d(TAG, "申请成功刷新按钮状态-${CacheData.mUserId}")
        // Reloads the task data through TaskManager before redrawing the privilege panel.
        TaskManager.request(this, CacheData.mUserId, object : MsgCallback {
            override fun onUpdate(result: Int) {
                LogUtil.d(TAG, "申请成功刷新按钮状态2-${CacheData.mUserId}-回调-$result")
                // Only result 1 redraws the panel from the refreshed RequestTask data; other
                // results leave the old state on screen.
                if (result == 1) {
                    initHighQualityPrivilegeView()
                }
            }
        })
    }

    // 刷新每日签到数据
    private fun refreshDailyTaskData(isRefreshSignItemData: Boolean) {
        LogUtil.d(TAG, "领取成功刷新-${CacheData.mUserId}")
        // Reloads the task data; the panel and lists are updated only if the callback reports 1.
        TaskManager.request(this, CacheData.mUserId, object : MsgCallback {
            override fun onUpdate(result: Int) {
                LogUtil.d(TAG, "领取成功刷新2-${CacheData.mUserId}-回调-$result")
                if (result == 1) {
                    // onResume asks for the sign-in row to be rebuilt too, while a reward claim
                    // does not.
                    if (isRefreshSignItemData) {
                        LogUtil.d(TAG, "刷新签到 Item 数据")
                        initSignItemView()
                    }

                    val data = RequestTask.getInstance().data
                    // The privilege panel is rebuilt from the same refreshed data before the two
                    // lists are refilled.
                    initHighQualityPrivilegeView()
                    LogUtil.d(TAG, "任务数据刷新---$data")
                    data.dailyTasks?.let {
                        // Clearing and adding into the existing list, rather than assigning a new
                        // one, keeps the adapter and the click handlers on the same object.
                        outSingleTaskInfoList.clear()
                        outSingleTaskInfoList.addAll(it.tasks)
                        rewardTaskAdapter.notifyDataSetChanged()
                    }

                    data.newbieTasks?.let {
                        realTaskInfoList.clear()
                        realTaskInfoList.addAll(it.tasks)
                        rewardTaskRealAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * 每日任务，跳转方式
     *
     * @param taskType 任务类型
     * @param url      H5链接
     */
    private fun toCompleteTaskJump(taskType: Int, url: String) {
        LogUtil.d(TAG, "去完成任务跳转状态-$taskType-链接-$url")
        // taskType comes from the task's sortOrder. Values outside 1 to 9 fall through with no
        // jump.
        when (taskType) {
            1 -> jumpToHomePage()
            2 -> jumpToDynamicPage()
            3 -> jumpToChatPage()
            4 -> AppUtil.jumpToVideoCoverPage(this)
            5 -> jumpToUploadVoicePage()
            6 -> jumpToUpPublishNewsPage()
            7 -> jumpToEditPersonInfoPage()
            8 -> jumpToBindPhonePage()
            // Only type 9 uses url; for the other types it is ignored.
            9 -> jumpToH5ActivityPage(url)
        }
    }

    /**
     * 领取任务奖励
     *
     * @param taskRewardId type 任务编号
     */
    private fun receiveTaskReward(taskRewardId: Int) {
        LogUtil.d(TAG, "领取奖励：请求领取接口")
        // The request carries the cached user id and the task id. On success,
        // sendTaskRewardSuccess refreshes the lists.
        mPresenter.sendTaskReward(this, TaskInfoRequest(CacheData.mUserId, taskRewardId))
    }

    /**
     * 去首页
     */
    private fun jumpToHomePage() {
        LogUtil.d(TAG, "跳转首页")
        // The home activity is fetched before finish, and the stored reference is cleared only
        // after the tab switch has been requested.
        TaskManager.goToHome(ZyBaseAgent.getHomeActivity())
        finish()
        ZyBaseAgent.clearHomeActivity()
    }

    /**
     * 去动态
     */
    private fun jumpToDynamicPage() {
        LogUtil.d(TAG, "跳转动态页")
        // Same pattern as jumpToHomePage, switching the home screen to its dynamic tab.
        TaskManager.goToDynamic(ZyBaseAgent.getHomeActivity())
        finish()
        ZyBaseAgent.clearHomeActivity()
    }

    /**
     * 去聊天列表
     */
    private fun jumpToChatPage() {
        LogUtil.d(TAG, "跳转聊天页")
        // Same pattern as jumpToHomePage, switching the home screen to its chat list.
        TaskManager.gotoChat(ZyBaseAgent.getHomeActivity())
        finish()
        ZyBaseAgent.clearHomeActivity()
    }

    /**
     * 去自定义招呼页
     */
    private fun jumpToUploadVoicePage() {
        LogUtil.d(TAG, "跳转自定义招呼页")
        AppUtils.startActivity(this, CustomHelloActivity::class.java, false)
    }

    /**
     * 去编辑资料页
     */
    private fun jumpToEditPersonInfoPage() {
        LogUtil.d(TAG, "跳转编辑资料页面")
        // The edit state is reset before the edit page opens, and the click is tracked as an
        // event.
        EditDataManager.getInstance().reset(this)
        AppUtil.trackEvent(this, "click_FinishBT_InCompleteMaterial")
        MFGT.gotoEditActivity(this)
    }

    /**
     * 去绑定手机页
     */
    private fun jumpToBindPhonePage() {
        LogUtil.d(TAG, "跳转绑定手机页面")
        AppUtil.trackEvent(this, "click_FinishBT_InBindPhone")
        // The tag string passed here names this activity as the caller.
        LoginManger.startActivity(this, 1, false, false, "DailyRewardActivity")
    }

    /**
     * 去我的动态页面
     */
    private fun jumpToUpPublishNewsPage() {
        LogUtil.d(TAG, "跳转我的动态页面")
        AppUtils.startActivity(this, DynamicMinePage::class.java, false)
    }

    /**
     * 特殊任务--H5活动链接
     */
    private fun jumpToH5ActivityPage(url: String) {
        LogUtil.d(TAG, "跳转H5活动页面")
        // The URL is handed over through CacheData.dailyRewardTaskUrl rather than in the launch
        // call, so it must be set before gotoWebAgentActivity.
        CacheData.dailyRewardTaskUrl = url
        MFGT.gotoWebAgentActivity(this, 10)
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, such as coming back from a task page, so completed
        // tasks and sign-in state are redrawn from fresh data.
        refreshDailyTaskData(true)
    }

    // ----------------------------------------------------网络请求------------------------------------------------------
    /**
     * 领取奖励成功
     */
    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
        LogUtil.d(TAG, "领取成功 $taskInfoResponds")
        // After a claim, only the lists and the privilege panel are refreshed; the sign-in row is
        // left as it is.
        refreshDailyTaskData(false)
    }

    override fun setContactDetailsSuccess(code: Int, msg: String) {
    }

    // 下周优质申请成功
    override fun applyLastWeekSuperUserSuccess(code: Int, msg: String) {
        LogUtil.d(TAG, "下周资质申请成功")
        // The refresh redraws the apply button from the server state, while the toast and event
        // fire straight away.
        refreshHighPrivilegeData() // 申请成功，更新到最新Item
        AppUtil.trackEvent(this, "SuccessApplyQualityNextWeek")
        showToast(this, "申请成功")
    }

    override fun uploadUserAuthDataSuccess(code: Int, msg: String) {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Error display is left to SettingUtil, which gets both codes, this activity and the
        // message.
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }
}
