/*
 * Shows the current user's system notices and records which ones were received. initView attaches
 * the presenter, binds NoticeAdapter over mMessages and makes pull-to-refresh rerun start. start
 * asks NoticePresenter for the notices of CacheData.mUserId. On success the list is replaced, the
 * notice types are stored in a preference as a '#'-separated string, and an UpdateNotice event is
 * posted so subscribers can react. Loading and error callbacks are routed to the base dialogs and
 * SettingUtil.
 */
package zyxd.fish.live.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.SystemMsgList
import com.callenia.baselibrary.bean.SystemNotice
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.adapter.NoticeAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.constant.UpdateNotice
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.NoticeContract
import zyxd.fish.live.mvp.presenter.NoticePresenter
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.SettingUtil

class SystemNoticeActivity : BaseActivity(), NoticeContract.View {
    //记录未读的系统公告
    private var noticeNum by Preference("no_read_notice_num", "")
    /**
     * Backing list shared with the adapter; its contents are fully replaced on each successful
     * fetch.
     */
    private val mMessages = mutableListOf<SystemNotice>()

    private val mPresenter by lazy {
        NoticePresenter()
    }

    private val mAdapter by lazy {
        NoticeAdapter(mMessages)
    }

    override fun initView() {
        DefaultNavigationBar
            .Builder(this)
            .setTitle(getString(R.string.systom_notice))
            .builder()

        // Attached here so the presenter can report results back through getNoticeListSuccess, the
        // loading callbacks or showError on this activity.
        mPresenter.attachView(this)

        val rclNotice = findViewById<RecyclerView>(R.id.rcl_notice)
        rclNotice.isNestedScrollingEnabled = true
        rclNotice.adapter = mAdapter
        rclNotice.layoutManager =
            LinearLayoutManager(rclNotice.context, RecyclerView.VERTICAL, false)
        rclNotice.setHasFixedSize(true)

        val smartRefresh = findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh reissues the same request, and finishRefresh(500) stops the spinner
                // after 500 ms whether or not the request has returned.
                start()
                refreshLayout.finishRefresh(500)
            }
        })
    }

    override fun start() {
        mPresenter.getNoticeList(User(CacheData.mUserId))
    }

    override fun getNoticeListSuccess(systemMsgList: SystemMsgList) {
        mMessages.clear()
        StringBuilder().run {
            // Each type is followed by '#', so types 1 and 2 give "1#2#", trailing separator
            // included, and the stored value is overwritten.
            for (n in systemMsgList.a) {
                append(n.type)
                append("#")
            }
            noticeNum = toString()
            // Posted after noticeNum is written, so a subscriber that reads the preference sees
            // the new value.
            EventBus.getDefault().post(UpdateNotice())
        }
        // Added after the clear, keeping the server's order.
        mMessages.addAll(systemMsgList.a)
        mAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Passes both codes, the message and this activity as context to SettingUtil.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_system_notice
    }

    override fun initData() {

    }
}
