/*
 * Shows a paged, pull-to-refresh list of users fetched by the presenter's visiter-list request for
 * the logged-in user. currentPage chooses which page each start() call requests. The success
 * callback records totalPage and either replaces or extends mRelationUsers, which was given to the
 * adapter. Tapping a row opens that user's info screen using the row's a field.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.callenia.baselibrary.bean.HomeFollow
import com.callenia.baselibrary.bean.RankList
import com.callenia.baselibrary.bean.visiter
import com.callenia.baselibrary.bean.visiterList
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import zyxd.fish.live.R
import zyxd.fish.live.adapter.RelationListAdapter2
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.RankContract
import zyxd.fish.live.mvp.presenter.RankPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT

class visiterActivity : BaseActivity(), RankContract.View {
    private val mPresenter by lazy { RankPresenter() }
    private var relation = 1
    private var title: String = ""

    private var currentPage = 1
    private var totalPage = 1
    private var mRelationUsers: MutableList<visiter> = arrayListOf()
    /**
     * Built from mRelationUsers; the success callback changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private val mAdapter: RelationListAdapter2 by lazy {
        RelationListAdapter2(mRelationUsers)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_visiter
    }
    override fun initView() {
        AppUtil.initBackView(this, "谁看过我", 0, true, null)
        mPresenter.attachView(this)
        initViewListener()
    }

    override fun start() {
        // Asks for page currentPage of the logged-in user's list; the reply arrives in
        // getvisiterListSuccess.
        mPresenter.getvisiterList(HomeFollow(CacheData.mUserId, currentPage))
    }

    override fun initData() {
    }

    private fun initViewListener() {
        findViewById<SmartRefreshLayout>(R.id.visitersmart_refresh).setOnRefreshListener {
            Log.i("999999999", "刷新中")
            // Resetting to 1 makes the success callback clear the list instead of appending.
            currentPage = 1
            start()
            // The refresh indicator closes after a fixed 1000 ms, whether or not the response has
            // come back.
            it.finishRefresh(1000)
        }
        findViewById<SmartRefreshLayout>(R.id.visitersmart_refresh).setOnLoadMoreListener {
            // The load-more indicator closes even when no page is left; e.g. with totalPage 3 and
            // currentPage 3 no request is sent.
            it.finishLoadMore(500)
            if (currentPage < totalPage) {
                currentPage += 1
                start()
            }
        }
        findViewById<RecyclerView>(R.id.visiter_user).run {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
        }



        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

                // i indexes mRelationUsers directly, and its a field is passed as the user id.
                MFGT.gotoUserInfoActivity(this@visiterActivity,mRelationUsers[i].a)

            }
        })
    }
    override fun getvisiterListSuccess(rankList: visiterList) {
        // 获取相关人列表数据成功
        Log.e("rankper", rankList.a.toString())
        // Updated on every response; it limits how far load-more can go.
        totalPage = rankList.b
        // Page 1 replaces the list so a refresh leaves no stale rows; later pages are appended.
        if (currentPage == 1) {
            mRelationUsers.clear()
            mRelationUsers.addAll(rankList.a)
        } else {
            mRelationUsers.addAll(rankList.a)
        }
        mAdapter.notifyDataSetChanged()
    }
    override fun getLiveRankListSuccess(rankList: RankList) {
    }
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
    }
}
