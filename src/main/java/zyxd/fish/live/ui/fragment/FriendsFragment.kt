/*
 * Shows a paged list of Relation entries and opens a one-to-one chat when an item is tapped.
 * initView attaches the presenter and wires the list, pull-to-refresh and load-more handlers.
 * lazyLoad asks the presenter for page currentPage, and the presenter answers through
 * getRelationListSuccess, which replaces or extends the shared list. currentPage and totalPage are
 * shared between the scroll handlers, the EventBus handler and that callback, so a request must
 * set currentPage before calling lazyLoad.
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

class FriendsFragment : BaseFragment(), RelationContract.View {
    // 页码
    private var currentPage = 1
    // 总页数
    private var totalPage = 1
    private var mRelationUsers: MutableList<Relation> = mutableListOf()
    /**
     * The adapter holds this same list instance, so the screen changes only by mutating
     * mRelationUsers and then notifying the adapter; assigning a new list to the field would leave
     * the adapter on the old one.
     */
    private val mAdapter: RelationListAdapter by lazy { RelationListAdapter(mRelationUsers) }
    private val mPresenter: RelatinPresenter by lazy { RelatinPresenter() }

    private var isRefreshing = false
    override fun initView() {
        mPresenter.attachView(this)
        val mLayoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcl_anchor)
            .apply {
                isNestedScrollingEnabled = true
                adapter = mAdapter
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
            }

        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.layout_item) {
                val chatInfo = ChatInfo()
                chatInfo.type = TIMConversationType.C2C// 单聊
                // The click position indexes mRelationUsers directly, which holds because the
                // adapter displays that exact list.
                chatInfo.id = mRelationUsers[i].relationId.toString() //对方的 ID
                chatInfo.chatName = mRelationUsers[i].nickname.toString() //对方的姓名
                MFGT.gotoChatActivity(context!!, chatInfo)
            }

        }


// 下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            Log.i("999999999", "刷新中")
            //刷新接口
            //初始化页码
            currentPage = 1
            lazyLoad()

            //刷新动画需要停止在此处写
            it.finishRefresh(500)
        }

// 上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnLoadMoreListener {
                // 页码+1
                if (currentPage < totalPage) {
                    currentPage++
                    lazyLoad()
                }
                it.finishLoadMore(500)
            }

    }

    override fun lazyLoad() {
        // The page number is read at call time, so callers set currentPage first; the second
        // argument is always 1.
        mPresenter.getRelationList(RelationRequest(CacheData.mUserId, 1, currentPage))
    }

    /**
     * POSTING runs this handler on whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(mEvent: home_shuaxin) {
        if (mEvent.type == 1) {
            currentPage = 1
            lazyLoad()
        }
    }

    override fun getRelationListSuccess(relationList: RelationList) {
        // Any empty response, including one for a later page, shows the empty tip; a non-empty one
        // hides it.
        if (relationList.relations.isEmpty()) {
            requireView().findViewById<TextView>(R.id.close_text_tip).text = "暂无好友，互相喜欢后可成为好友哦~"
            requireView().findViewById<LinearLayout>(R.id.close_text_tiplin).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.close_text_tiplin).visibility = View.GONE
        }
        // pageSize from the response becomes the upper bound checked by load-more.
        totalPage = relationList.pageSize
        // On page 1 the list is replaced, so a refresh after reaching page 3 leaves only the new
        // first page; later pages are appended.
        if (currentPage == 1) {
            mRelationUsers.clear()
            mRelationUsers.addAll(relationList.relations)
        } else {
            mRelationUsers.addAll(relationList.relations)
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun removeBlackListSuccess(position: Int) {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Errors are handled only while the fragment is attached to an activity; otherwise they are
     * dropped.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }

    /**
     * This layout must contain every view id that initView and getRelationListSuccess look up.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_hot
    }

    companion object {
        fun getInstance(cid: Int): FriendsFragment {
            val cf =
                FriendsFragment()
            // cid is placed in the arguments bundle under the key "cid".
            val args = Bundle()
            args.putInt(
                "cid",
                cid
            )
            cf.arguments = args
            return cf
        }
    }

    fun shuaxin(context: Context) {

    }
}
