/*
 * Shows a paged list of relation users for the current user and opens a one-to-one chat when a row
 * is tapped. initView attaches the presenter and wires up the list and the refresh layout.
 * lazyLoad asks the presenter for the page held in currentPage, and the presenter answers through
 * getRelationListSuccess. Pull-to-refresh and a home_shuaxin event of type 1 both restart at page
 * 1, while load-more moves forward only while pages remain. mRelationUsers is the same list the
 * adapter reads, so it is changed in place and the adapter is then notified.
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

class CloseFragment : BaseFragment(), RelationContract.View {
    private var isRefreshing = false
    /**
     * The adapter holds this exact list instance, so it must be cleared and refilled rather than
     * reassigned, or the adapter keeps showing the old list.
     */
    private var mRelationUsers: MutableList<Relation> = ArrayList()

    private var currentPage = 1
    /**
     * Starting at 1 means load-more requests nothing until a response sets the real page count.
     */
    private var totalPage = 1

    private val mAdapter by lazy { RelationListAdapter(mRelationUsers) }

    private val mPresenter by lazy { RelatinPresenter() }

    override fun initView() {
        // The view is attached before any request so that the presenter's callbacks reach this
        // fragment.
        mPresenter.attachView(this)

        val manager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcl_anchor).apply {
            isNestedScrollingEnabled=true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.layout_item -> {
                    val chatInfo = ChatInfo()
                    chatInfo.type = TIMConversationType.C2C
                    // The position indexes mRelationUsers directly, which matches the adapter
                    // because both share one list.
                    chatInfo.id = mRelationUsers[position].relationId.toString()
                    chatInfo.chatName = mRelationUsers[position].nickname.toString()
                    MFGT.gotoChatActivity(context!!, chatInfo)
                }
            }

        }

        /**
         * 下拉刷新监听
         */
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            Log.i("999999999", "刷新中")
            currentPage = 1
            lazyLoad()
            // The refresh indicator closes after 500 ms whether or not the response has arrived.
            it.finishRefresh(500)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener {
            // With currentPage 2 and totalPage 3, page 3 is requested. At 3 of 3 nothing is
            // requested, but the indicator is still closed.
            if (currentPage < totalPage) {
                ++currentPage
                lazyLoad()
            }
            it.finishLoadMore(500)
        }

    }

    override fun lazyLoad() {
        // Each request asks for 5 entries for CacheData.mUserId at the current page.
        mPresenter.getRelationList(RelationRequest(CacheData.mUserId, 5, currentPage))
    }

    /**
     * POSTING runs the handler on the thread that posted the event. Only type 1 triggers a reload
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: home_shuaxin) {
        if (event.type == 1) {
            currentPage = 1
            lazyLoad()
        }

    }



    override fun getRelationListSuccess(relationList: RelationList) {

        // An empty response shows the tip row, and a non-empty one hides it.
        if(relationList.relations.size==0){
            val childrenTv = requireView().findViewById<TextView>(R.id.close_text_tip)
            childrenTv.setText("暂无亲密用户，聊天或送礼物可增加亲密度哦~")
            requireView().findViewById<LinearLayout>(R.id.close_text_tiplin).visibility = View.VISIBLE

        }else{
            requireView().findViewById<LinearLayout>(R.id.close_text_tiplin).visibility = View.GONE

        }
        // The page count for load-more comes from the response's pageSize field.
        totalPage = relationList.pageSize
        // Page 1 replaces the list so that a refresh does not duplicate rows. Later pages are
        // appended.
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

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(
            code,
            msgCode,
            activity!!,
            msg
        )
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_hot
    }


    override fun removeBlackListSuccess(position: Int) {
    }

    fun shuaxin(context: Context) {
    }

    companion object {
        /**
         * The cid is stored in the fragment's arguments under the key "cid".
         */
        fun getInstance(
            cid: Int
        ) =
            CloseFragment().apply {
                arguments = Bundle().apply {
                    putInt("cid", cid)
                }
            }
    }
}
