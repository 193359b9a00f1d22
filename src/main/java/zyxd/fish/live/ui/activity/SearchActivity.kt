/*
 * A user search screen. Typing in the search box schedules a request for page 1 through
 * SearchPresenter after one second without further edits. The reply arrives in
 * getSearchUserListSuccess, which replaces or extends searchUsers, the list the adapter shows.
 * Load-more asks for the next page only while currentPage is below totalPage. Emptying the box
 * clears the results and shows the input hint again.
 */
package zyxd.fish.live.ui.activity

import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.HomeSearch
import com.callenia.baselibrary.bean.HomeSearchItem
import com.callenia.baselibrary.bean.HomeSearchList

import kotlinx.android.synthetic.main.activity_search.*

import zyxd.fish.live.R
import zyxd.fish.live.adapter.HomeSearchAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.SearchContract
import zyxd.fish.live.mvp.presenter.SearchPresenter
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.WeakHandler

/**
 * exp: 搜索界面
 */
class SearchActivity : BaseActivity(), SearchContract.View , WeakHandler.IHandler {
    /**
     * Debounces searches: the pending search runnable is removed on every text change and posted
     * again for non-empty text.
     */
    private val mHandler: WeakHandler = WeakHandler(this)

    //搜索用户
    private var currentPage: Int = 1
    private var totalPage: Int = 1;
    private var searchUsers: MutableList<HomeSearchItem> = mutableListOf()
    private val mAdapter by lazy { HomeSearchAdapter(searchUsers) }
    private val mPresenter: SearchPresenter by lazy { SearchPresenter() }

    override fun getSearchUserListSuccess(searchList: HomeSearchList) {
        // totalPage comes from field c of the reply and limits load-more in initView.
        totalPage = searchList.c
        // Page 1 replaces the list and later pages append to it, so a page of 20 users followed by
        // a second page of 20 shows 40 rows.
        if (currentPage == 1) {
            searchUsers.clear()
        }
        searchUsers.addAll(searchList.a)
        // Only an empty list for the search as a whole shows the no-result hint, since searchUsers
        // still holds earlier pages when a later page comes back empty.
        if (searchUsers.isNotEmpty()) {
            layout_default_view.visibility = View.GONE
            rcl_search_user.visibility = View.VISIBLE
        } else {
            tv_hint.text = getString(R.string.no_user_about_info_go_hot_see)
            layout_default_view.visibility = View.VISIBLE
            rcl_search_user.visibility = View.GONE
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_search
    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)

        btn_cancel.setOnClickListener {
            finish()
        }

        iv_clear_search.setOnClickListener {
            et_search_content.text.clear()
        }

        et_search_content.addTextChangedListener(mEditListener)

        smart_refresh.setOnLoadMoreListener {
            // The loading indicator is closed after 500 ms whether or not a request is made.
            it.finishLoadMore(500)
            // With currentPage 3 and totalPage 3 no request is sent. The next page uses the text
            // currently in the box.
            if (currentPage < totalPage) {
                currentPage++
                mPresenter.getSearchUserList(HomeSearch(CacheData.mUserId, et_search_content.text.toString(), currentPage))
            }
        }

        //搜索用户
        rcl_search_user.isNestedScrollingEnabled = true
        rcl_search_user.adapter = mAdapter
        rcl_search_user.layoutManager = LinearLayoutManager(
            rcl_search_user.context, RecyclerView.VERTICAL, false
        )
        rcl_search_user.setHasFixedSize(true)
        // The position indexes searchUsers directly because the adapter was built on that same
        // list instance.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            MFGT.gotoUserInfoActivity(this@SearchActivity, searchUsers[position].a)
        }
    }

    override fun start() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    // 搜索框绑定文本改变监听器
    private val mEditListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Typing "a" then "b" within one second cancels the first scheduled search, so only
            // one request for "ab" is sent.
            mHandler.removeCallbacks(mStartVideoRunnable)
            // Empty text sends no request; it clears the shown results and restores the default
            // hint view.
            if (TextUtils.isEmpty(s?.toString())) {
                iv_clear_search.visibility = View.GONE
                searchUsers.clear()
                mAdapter.notifyDataSetChanged()
                layout_default_view.visibility = View.VISIBLE
                rcl_search_user.visibility = View.GONE
                tv_hint.text = getString(R.string.input_user_id_or_nick_to_search)
            } else {
                iv_clear_search.visibility = View.VISIBLE
                mHandler.postDelayed(mStartVideoRunnable, 1000)
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * The text is read when the runnable runs, not when it is posted, so it always searches the
     * latest input.
     */
    private var mStartVideoRunnable: Runnable? = Runnable {
        Log.i("请求列表", "search")
        // a new search text starts again from the first page
        currentPage = 1
        mPresenter.getSearchUserList(HomeSearch(CacheData.mUserId, et_search_content.text.toString(), currentPage))
    }

    override fun handleMsg(msg: Message?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the watcher so edits during teardown no longer touch the views or post
        // searches.
        et_search_content.removeTextChangedListener(mEditListener)
    }
}
