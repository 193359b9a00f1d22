/*
 * Shows a weekly ranking list for the current anchor. When lazyLoad runs, it asks the presenter
 * for ranking data using the cached user id and the stored anchor id. On success the shared list
 * is refilled, a summary event is posted and the adapter is refreshed. Loading and errors go to
 * the base fragment helpers and SettingUtil.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.RankItem
import com.callenia.baselibrary.bean.RankList
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.visiterList

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.R
import zyxd.fish.live.adapter.RankAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.UpdateRankData
import zyxd.fish.live.mvp.contract.RankContract
import zyxd.fish.live.mvp.presenter.RankPresenter
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.SettingUtil

/**
 * Des: 周星榜
 */
class RankWeekFragment : BaseFragment(), RankContract.View {

    /**
     * Created on first use; initView attaches this fragment as the view so the presenter's
     * callbacks land here.
     */
    private val mPresenter by lazy {
        RankPresenter()
    }

    /**
     * The adapter wraps the same list object as ranks, so the in-place clear and addAll below are
     * visible to it; assigning a new list to ranks would leave the adapter showing the old one.
     */
    private val mAdapter by lazy {
        RankAdapter(ranks)
    }

    private var ranks = mutableListOf<RankItem>()

    /**
     * Read from and written to stored preferences under "anchor_id", falling back to 0 when
     * nothing is stored.
     */
    private var anchorId by Preference("anchor_id", 0L)

    override fun initView() {
        mPresenter.attachView(this)
        // view!! throws if this runs before the fragment's view exists.
        view!!.findViewById<RecyclerView>(R.id.rcl_rank_week).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
            setHasFixedSize(true)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_rank_week
    }

    override fun lazyLoad() {
        // The request carries CacheData.mUserId in both the first and third positions, with
        // anchorId between them.
        mPresenter.getLiveRankList(
            UserInfoRequest(
                CacheData.mUserId,
                anchorId,
                CacheData.mUserId
            )
        )
    }

    override fun getLiveRankListSuccess(rankList: RankList) {
        // Clearing first replaces the list instead of appending, so repeated loads do not
        // duplicate entries.
        ranks.clear()
        ranks.addAll(rankList.weekly)
        // Other subscribers get the update time and total count before the list redraws.
        EventBus.getDefault().post(UpdateRankData(rankList.updateTime, rankList.totalCount))
        mAdapter.notifyDataSetChanged()
    }

    override fun getvisiterListSuccess(rankList: visiterList) {

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // If the fragment is detached, activity is null and the error is dropped.
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }

    companion object {
        /**
         * The cid value travels in the fragment's arguments bundle under the key "cid".
         */
        fun getInstance(cid: Int): RankWeekFragment {
            val fragment = RankWeekFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
