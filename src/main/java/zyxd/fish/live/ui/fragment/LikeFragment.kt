/*
 * Shows the current user's relations of type 2 as a paged vertical list and opens a one-to-one
 * chat when an item is tapped. initView attaches the presenter to this view and wires the adapter,
 * the pull-to-refresh and the load-more listeners. Refresh, load-more and a home_shuaxin event of
 * type 1 each set currentPage and call lazyLoad, which asks the presenter for that page. The
 * presenter answers through getRelationListSuccess, which fills mRelationUsers, updates totalPage
 * and shows or hides the empty tip.
 */
package zyxd.fish.live.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.Relation
import com.callenia.baselibrary.bean.RelationList
import com.callenia.baselibrary.bean.RelationRequest
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.adapter.RelationListAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.home_shuaxin
import zyxd.fish.live.mvp.contract.RelationContract
import zyxd.fish.live.mvp.presenter.RelatinPresenter
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.RecyclerViewAtViewPager2
import zyxd.fish.live.utils.SettingUtil

class LikeFragment : BaseFragment(), RelationContract.View {
    /**
     * Filled only by getRelationListSuccess; the item click handler looks up the tapped entry here
     * by adapter position.
     */
    private var mRelationUsers: MutableList<Relation> = ArrayList<Relation>()
    private val mAdapter: RelationListAdapter by lazy {
        RelationListAdapter(
            mRelationUsers
        )
    }
    private val mPresenter: RelatinPresenter by lazy { RelatinPresenter() }
    private var isRefreshing = false
    /**
     * Page numbers start at 1; page 1 replaces the list contents, and any later page is appended
     * to them.
     */
    private var currentPage = 1
    /**
     * Taken from the response's pageSize and used as the limit for load-more.
     */
    private var totalPage = 1

    companion object {
        /**
         * Puts the cid value into the fragment's arguments under the key "cid".
         */
        fun getInstance(cid: Int): LikeFragment {
            val fragment = LikeFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        mPresenter.attachView(this)
        val layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        val rcl_anchor = view!!.findViewById<RecyclerViewAtViewPager2>(R.id.rcl_anchor)
        rcl_anchor.isNestedScrollingEnabled = true
        rcl_anchor.adapter = mAdapter
        rcl_anchor.layoutManager = LinearLayoutManager(rcl_anchor.context, RecyclerView.VERTICAL, false)
        rcl_anchor.setHasFixedSize(true)
        // The chat id is the tapped relation's relationId as text, and its nickname becomes the
        // chat name.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.layout_item -> {
                    val info = ChatInfo().apply {
                        this.type = TIMConversationType.C2C
                        this.id = mRelationUsers[position].relationId.toString()
                        this.chatName = mRelationUsers[position].nickname.toString()
                    }
                    MFGT.gotoChatActivity(context!!, info)
                }
            }

        }
        val smartRefresh = view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // Resetting to page 1 makes the next response replace the list; finishRefresh(500) ends
        // the indicator after that delay, whether or not the response has come back.
        smartRefresh.setOnRefreshListener {
            Log.i("999999999", "刷新中")

            currentPage = 1
            lazyLoad()
            it.finishRefresh(500)
        }
        smartRefresh.setOnLoadMoreListener {

            // With totalPage 3 and currentPage 3, no request is sent and only the load-more
            // indicator is closed.
            if (currentPage < totalPage) {
                currentPage++
                lazyLoad()
            }
            it.finishLoadMore(500)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_hot
    }

    /**
     * Asks for the cached user's list of type 2 at currentPage; the result arrives through
     * getRelationListSuccess.
     */
    override fun lazyLoad() {
        mPresenter.getRelationList(
            RelationRequest(
                CacheData.mUserId,
                2, currentPage
            )
        )
    }

    /**
     * eventbus
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: home_shuaxin) {
        // Other event types are ignored; POSTING runs this handler on the thread that posted the
        // event.
        if (1 == event.type) {
            currentPage = 1
            lazyLoad()
        }
    }

    override fun removeBlackListSuccess(position: Int) {

    }

    /**
     * The empty tip depends only on this response, so an empty later page also shows it even when
     * earlier entries are still listed.
     */
    override fun getRelationListSuccess(relationList: RelationList) {
        if (relationList.relations.size == 0) {
            val close_text_tip = view!!.findViewById<TextView>(R.id.close_text_tip)
            close_text_tip.text = "暂无喜欢的用户\n点击【喜欢】后ta会出现在此处哦~"
            val closetiplin = view!!.findViewById<LinearLayout>(R.id.close_text_tiplin)
            closetiplin.visibility = View.VISIBLE
        } else {
            val closetiplin = view!!.findViewById<LinearLayout>(R.id.close_text_tiplin)
            closetiplin.visibility = View.GONE
        }
        totalPage = relationList.pageSize
        // Example: a refresh sets the page to 1, so old entries are cleared first; page 2 keeps
        // them and adds the new ones.
        if (currentPage == 1) {
            mRelationUsers.clear()
            mRelationUsers.addAll(relationList.relations)
        } else {
            mRelationUsers.addAll(relationList.relations)
        }
        mAdapter.notifyDataSetChanged()
    }


    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * The error is passed on only while the fragment is attached to an activity.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }

    fun shuaxin(context: Context) {
    }
}
