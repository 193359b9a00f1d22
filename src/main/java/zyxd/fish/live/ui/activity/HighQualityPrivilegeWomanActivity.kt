/*
 * Shows a female user's weekly high-quality status. On start the presenter is attached and
 * TaskManager fetches task data, and when its callback reports code 1 the privilege info held by
 * RequestTask drives the apply button, the points progress header and a three-column privilege
 * grid. The current-week open flag is also written to CacheData on each render. Tapping the apply
 * button goes through DailyRewardPresenter, whose success callback sets initTagType to 1 and
 * fetches again, so that render refills the existing list instead of replacing it.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.PrivilegeInfo
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.WomanPrivilegeInfo
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.m7.imkfsdk.view.SpaceItemDecoration

import zyxd.fish.live.R
import zyxd.fish.live.adapter.HighQualityPrivilegeWomanAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.TaskManager
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.request.RequestTask
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

/**
 * 优质女嘉宾特权
 */
class HighQualityPrivilegeWomanActivity : BaseActivity(), DailyRewardContract.View {
    private val TAG = "优质女嘉宾特权："
    private var initTagType = 0//初始化标签-0正常初始化1重新初始化
    private var tabMap: LinkedHashMap<String, Int>? = null
    /**
     * Holds the grid's rows. It is replaced by the server list on the first render and refilled in
     * place on later ones.
     */
    private var womanPrivilegeData = mutableListOf<PrivilegeInfo>()
    private val mPresenter by lazy {
        DailyRewardPresenter()
    }
    /**
     * Lazy, so it is created at the first adapter assignment in initHighQualityPrivilegeTabView,
     * after the first render has already pointed womanPrivilegeData at the server list.
     */
    private val highQualityAdapter by lazy {
        HighQualityPrivilegeWomanAdapter(womanPrivilegeData)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_high_quality_privilege_layout
    }

    override fun initData() {
        mPresenter.attachView(this)
        getDailyTaskData()
    }

    override fun initView() {
        initBackView()
    }

    //初始化顶部view
    private fun initBackView() {
        AppUtil.initBackView(
            this,
            "优质女嘉宾特权",
            0, false, null
        )
    }

    /**
     * 初始化优质女嘉宾
     */
    private fun initHighQualityPrivilegeView() {
        RequestTask.getInstance().data?.let {
            val info = it.privilegeInfo
            // Null RequestTask data or a null privilege info leaves the screen untouched; the
            // three render steps below only run together.
            if (info != null) {
                LogUtil.d(TAG, "刷新优质女嘉宾信息--" + info + "-状态-" + initTagType)
                CacheData.womanPrivilegeNowWeekStatus = info.isOpen
                getNextWeekPrivilegeClick(info)
                initHighQualityPrivilegeTobView(info)
                initHighQualityPrivilegeTabView(info)
            }
        }
    }

    private fun initHighQualityPrivilegeTobView(data: WomanPrivilegeInfo) {
        val high_quality_privilege_ll = findViewById<LinearLayout>(R.id.high_quality_privilege_ll)
        high_quality_privilege_ll.visibility = View.VISIBLE
        //请登录查看，隐藏
        val high_quality_look_txt = findViewById<TextView>(R.id.high_quality_look_txt)
        high_quality_look_txt.visibility = View.GONE
        //头像
        GlideUtil.loadRoundIv(this, findViewById(R.id.high_quality_user_img), CacheData.mAvatar)
        //进度
        val high_quality_progress_left_txt =
            findViewById<TextView>(R.id.high_quality_progress_left_txt)
        high_quality_progress_left_txt.text = data.level.toString()
        val high_quality_progress_right_txt =
            findViewById<TextView>(R.id.high_quality_progress_right_txt)
        high_quality_progress_right_txt.text = "/${data.days}积分"
        //进度百分比
        val number = data.level.toFloat()
        val total = data.days.toFloat()
        var percent = (number / total) * 100
        var percentInt = percent.toInt()
        LogUtil.d(TAG, "进度百分比-$percent--$percentInt")

        val high_quality_progress = findViewById<ProgressBar>(R.id.high_quality_progress)
        high_quality_progress.progress = percentInt
        //规则提示
        val my_privilege_tip = findViewById<LinearLayout>(R.id.my_privilege_tip)
        my_privilege_tip.visibility = View.VISIBLE
        val high_quality_tip_txt = findViewById<TextView>(R.id.high_quality_tip_txt)
        // The rule text embeds the same days target shown after the slash in the progress label.
        high_quality_tip_txt.text = "1.每周积分达到${data.days}，即可申请下周成为优质女嘉宾。"
        //本周的获得状态/下个周的状态
        //本周获得标识
        if (data.isOpen) {
            val high_quality_icon_img = findViewById<ImageView>(R.id.high_quality_icon_img)
            high_quality_icon_img.setImageResource(R.mipmap.excellent_icon)
            val high_quality_get_txt = findViewById<TextView>(R.id.high_quality_get_txt)
            high_quality_get_txt.text = "本周已获得"
        } else {
            val high_quality_icon_img = findViewById<ImageView>(R.id.high_quality_icon_img)
            high_quality_icon_img.setImageResource(R.mipmap.hight_quality_woman_normal_icon)
            val high_quality_get_txt = findViewById<TextView>(R.id.high_quality_get_txt)
            high_quality_get_txt.text = "本周未获得"
        }
        //下周是否可申请、按钮状态
        if (data.level >= data.days) {
            val high_quality_next_txt = findViewById<TextView>(R.id.high_quality_next_txt)
            high_quality_next_txt.text = "下周目标-已达成："
        } else {
            val high_quality_next_txt = findViewById<TextView>(R.id.high_quality_next_txt)
            high_quality_next_txt.text = "下周目标-未达成："
        }
    }


    private fun getNextWeekPrivilegeClick(data: WomanPrivilegeInfo) {
        LogUtil.d(TAG, "if-本周申请状态-" + data.isAutoRenew + "-进度-" + data.level + "-" + data.days)
        // There are three outcomes. Not yet applied with the target met gives an active, clickable
        // apply button. Already applied shows a disabled applied button. Not applied with the
        // target unmet shows the apply text on the disabled background.
        if (!data.isAutoRenew && data.level >= data.days) {
            //下周优质
            val high_quality_get_button =
                findViewById<LinearLayout>(R.id.high_quality_get_button)
            high_quality_get_button.setBackgroundResource(R.mipmap.real_person_verify_button)
            val high_quality_click_txt = findViewById<TextView>(R.id.high_quality_click_txt)
            high_quality_click_txt.text = "申请下周优质"
            val high_quality_get_button2 =
                findViewById<LinearLayout>(R.id.high_quality_get_button)
            // The listener set just after this sends the apply request, with the cached user id,
            // to the presenter.
            high_quality_get_button2.isClickable = true
            //点击申请下周的监听事件
            findViewById<LinearLayout>(R.id.high_quality_get_button).setOnClickListener {
                //已有下周申请状态，点击申请
                mPresenter.applyLastWeekSuperUser(this, UserId(CacheData.mUserId))
            }
        } else {
            LogUtil.d(TAG, "else-本周申请状态-" + data.isAutoRenew + "-进度-" + data.level + "-" + data.days)
            //已申请
            when (data.isAutoRenew) {
                true -> {
                    val high_quality_get_button =
                        findViewById<LinearLayout>(R.id.high_quality_get_button)
                    high_quality_get_button.setBackgroundResource(R.mipmap.sign_uncheck_bt_bg)
                    val high_quality_click_txt = findViewById<TextView>(R.id.high_quality_click_txt)
                    high_quality_click_txt.text = "已申请"
                    val high_quality_get_button2 =
                        findViewById<LinearLayout>(R.id.high_quality_get_button)
                    // A listener from an earlier enabled render stays attached; turning
                    // clickability off is what keeps taps from reaching it.
                    high_quality_get_button2.isClickable = false
                }
                false -> {
                    val high_quality_get_button =
                        findViewById<LinearLayout>(R.id.high_quality_get_button)
                    high_quality_get_button.setBackgroundResource(R.mipmap.sign_uncheck_bt_bg)
                    val high_quality_click_txt = findViewById<TextView>(R.id.high_quality_click_txt)
                    high_quality_click_txt.text = "申请下周优质"
                    val high_quality_get_button2 =
                        findViewById<LinearLayout>(R.id.high_quality_get_button)
                    high_quality_get_button2.isClickable = false
                }
            }
        }
    }

    /**
     * 初始化我的特权列表
     */
    private fun initHighQualityPrivilegeTabView(data: WomanPrivilegeInfo) {
        LogUtil.d(TAG, "加载我的特权列表-" + data.used)
        //先清除数据，再加载
        if (initTagType == 1) {
            womanPrivilegeData.clear()
            womanPrivilegeData.addAll(data.privileges)
            highQualityAdapter.notifyDataSetChanged()
        } else {
            // First render only: the field is pointed at the server's list before the lazy adapter
            // is touched below, so the adapter is created on this list.
            womanPrivilegeData = data.privileges as MutableList<PrivilegeInfo>
        }
        // A negative quota or used count skips the update, leaving the label with its layout text.
        if (data.quota >= 0 && data.used >= 0) {
            val my_privilege_txt = findViewById<TextView>(R.id.my_privilege_txt)
            my_privilege_txt.text = "我的特权（${data.quota}/${data.used}）"
        }

        // A fresh three-column grid manager is set on every render, including refreshes.
        val layoutManager =
            GridLayoutManager(
                this,
                3,
                GridLayoutManager.VERTICAL, false
            )
        val spaceWidth = AppUtil.dip2px(this, 15F)
        val spaceHeight = AppUtil.dip2px(this, 20F)
        val my_privilege_rl = findViewById<RecyclerView>(R.id.my_privilege_rl)
        //绑定数据
        my_privilege_rl.adapter = highQualityAdapter
        my_privilege_rl.isNestedScrollingEnabled = true
        my_privilege_rl.layoutManager = layoutManager
        my_privilege_rl.setHasFixedSize(true)
        // This check stops repeated renders from stacking another spacing decoration on the grid.
        if (my_privilege_rl.itemDecorationCount == 0) {
            my_privilege_rl.addItemDecoration(
                SpaceItemDecoration(
                    spaceWidth,
                    spaceHeight
                )
            )
        }
    }

    /**
     * 获取每日任务数据
     */
    private fun getDailyTaskData() {
        //后面每次进来检查当前状态
        TaskManager.request(this, CacheData.mUserId, object : MsgCallback {
            override fun onUpdate(mCode: Int) {
                // Only code 1 renders the screen; any other code leaves the current views as they
                // are.
                if (mCode == 1) {
                    initHighQualityPrivilegeView()
                }
            }
        })
    }

    override fun start() {
    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
    }

    override fun applyLastWeekSuperUserSuccess(code: Int, msg: String) {
        LogUtil.d(TAG, "下周资质申请成功")
        //重新请求积分数据
        initTagType = 1
        getDailyTaskData()
        //埋点
        AppUtil.trackEvent(this, "SuccessApplyQualityNextWeek")
        showToast(this,"申请成功")
    }


    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Error handling is left to SettingUtil, which receives both codes, this activity and the
     * message.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }


    override fun uploadUserAuthDataSuccess(code: Int, msg: String) {
    }

    override fun setContactDetailsSuccess(code: Int, msg: String) {
    }
}
