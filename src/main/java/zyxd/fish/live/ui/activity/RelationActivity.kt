/*
 * Shows a paged list of users linked to the current user, with the kind of link read from the
 * launching intent's "user_relation" extra. Pull-to-refresh and load-more set currentPage and call
 * start(), which asks the presenter for that page. getRelationListSuccess replaces the list on
 * page 1 and appends to it on later pages. The adapter holds the same list, so every change is
 * followed by notifyDataSetChanged.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.Relation
import com.callenia.baselibrary.bean.RelationList
import com.callenia.baselibrary.bean.RelationRequest
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import zyxd.fish.live.R
import zyxd.fish.live.adapter.RelationListAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.RelationContract
import zyxd.fish.live.mvp.presenter.RelatinPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil

class RelationActivity : BaseActivity(), RelationContract.View {
    private var title: String = ""
    /**
     * The adapter is built on this same list object, so it must be changed in place rather than
     * reassigned.
     */
    private var mRelationUsers: MutableList<Relation> = ArrayList()
    private val mPresenter by lazy { RelatinPresenter() }
    // 1 好友, 2 我喜欢的, 3 喜欢我的, 4 黑名单
    private var relation = 1
    private var currentPage: Int = 1
    /**
     * Overwritten by each response; load-more stops asking once currentPage reaches it, e.g. with
     * 3 it fetches pages 2 and 3, then ignores further pulls.
     */
    private var totalPage: Int = 1//总页数
    private val mAdapter by lazy { RelationListAdapter(mRelationUsers) }
    /**
     * The view is attached before any request so that the presenter's callbacks reach it, and
     * initTitle runs before initBackView because it fills title.
     */
    override fun initView() {
        mPresenter.attachView(this)
        initTitle()
        AppUtil.initBackView(this, title, 0, true, null)
        initViewListener()
    }

    override fun initData() {
    }

    private fun initViewListener() {
        //下拉刷新事件
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            //这里执行网络请求或者本地数据刷新操作
            Log.i("999999999", "刷新中")
            currentPage = 1
            start()
            //结束下拉刷新
            it.finishRefresh(1000)
        }
        //上拉加载更多页
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener {
            // The spinner is closed at once, whether or not another page is requested.
            it.finishLoadMore(500)
            if (currentPage < totalPage) {
                currentPage = currentPage + 1
                start()
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rcl_user)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager =
            LinearLayoutManager(
                recyclerView.context, RecyclerView.VERTICAL,
                false
            )
        recyclerView.setHasFixedSize(true)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_remove_blacklist -> {
                    // Only the blacklist screen acts on this button; on the other kinds the click
                    // does nothing.
                    if (relation == 4) {
                        mPresenter.removeBlackList(
                            AddBlack(CacheData.mUserId, mRelationUsers[position].relationId),
                            position
                        )
                    }
                }
                R.id.layout_item -> {
                    MFGT.gotoUserInfoActivity(this, mRelationUsers[position].relationId)
                }
            }
        }

    }

    private fun initTitle() {
        relation =
            intent.getIntExtra("user_relation", 1)
        // Values outside 1 to 4 leave title empty, but relation keeps that value and start() still
        // sends it.
        when (relation) {
            1 -> title = getString(R.string.tv_friend)
            2 -> title = "我喜欢的"
            3 -> title = "喜欢我的"
            4 -> title = getString(R.string.tv_black_list)
        }
        mAdapter.setRelationType(relation)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_relation
    }

    override fun start() {
        mPresenter.getRelationList(RelationRequest(CacheData.mUserId, relation, currentPage))
    }

    override fun getRelationListSuccess(relationList: RelationList) {
        totalPage = relationList.pageSize
        // Clearing on page 1 makes a refresh replace the rows instead of duplicating them.
        if (currentPage == 1) {
            mRelationUsers.clear()
            mRelationUsers.addAll(relationList.relations)
        } else
            mRelationUsers.addAll(relationList.relations)
        mAdapter.notifyDataSetChanged()
    }

    override fun removeBlackListSuccess(position: Int) {
        // The position is the index captured at click time, so the list must not have changed
        // before this callback arrives.
        mRelationUsers.removeAt(position)
        mAdapter.notifyDataSetChanged()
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
}
