/*
 * Shows a paged two-column grid of online users, with an optional banner header, as the view side
 * of FindContract backed by FindPresenter. Pull-to-refresh, load-more and onResume set currentPage
 * and call getOnlineUserList, which sends that page to the presenter. The presenter answers
 * through getOnlineUserListSuccess, which clears the shared onlineUsers list on page 1 and appends
 * on later pages, so currentPage must be set before each request. lazyLoad asks for banners and
 * uploads the device location when one is found, and a banner reply with total 0 adds the banner
 * as a full-width grid header.
 */
package zyxd.fish.live.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.CheckIn
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.Location
import com.callenia.baselibrary.bean.OnlineUser
import com.callenia.baselibrary.bean.OnlineUserList
import com.callenia.baselibrary.bean.OnlineUserRequest
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.maplocation
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView

import kotlinx.android.synthetic.main.fragment_find.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R
import zyxd.fish.live.adapter.OnlineUserAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.event.FollowStatus2
import zyxd.fish.live.manager.CheckInManager
import zyxd.fish.live.mvp.contract.FindContract
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.ui.activity.BannerActivity
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.LocationUtils
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil

class FishHomeFra : BaseFragment(), FindContract.View {

    /**
     * Used only as the tag for the location log in lazyLoad.
     */
    private val TAG = "FindFragment"
    val context22 = context

    /**
     * The same list instance is handed to mAdapter when the adapter is first built, so it is
     * cleared and appended in place and the adapter always reads from it.
     */
    private var onlineUsers: MutableList<OnlineUser> = mutableListOf()

    /**
     * Load-more only asks for another page while currentPage < totalPage. For example, with
     * totalPage 3 and currentPage 3, no request is sent and ref_text is shown instead.
     */
    private var currentPage = 1
    private var totalPage = 1
    private var sex = -1
    private var onlineTime: Int = 0
    var url: String = ""

    /**
     * Set to true by each list request and reset by the delayed task posted in onResume.
     */
    private var userInfoLoading = false //开始获取用户信息

    private val mPresenter: FindPresenter by lazy { FindPresenter() }
    private val mAdapter: OnlineUserAdapter by lazy {
        OnlineUserAdapter(
            onlineUsers
        )
    }
    /**
     * Two columns, vertical. getbannerListSuccess later replaces its span lookup so the header can
     * fill a whole row.
     */
    var gridLayoutManager: GridLayoutManager? = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)

    //参数的获得与绑定。。。
    companion object {

        // Stores cid in the arguments bundle before the fragment is attached.
        fun getInstance(cid: Int): FishHomeFra {
            val findFragment = FishHomeFra()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            findFragment.arguments = bundle
            return findFragment
        }
    }

    override fun initView() {
        // The presenter needs this view attached before any request, because every reply is
        // delivered through this fragment's contract methods.
        mPresenter.attachView(this)
        initViewClickListener()

        // 刷新
        view!!.smart_refresh.setOnRefreshListener {
            Log.i("999999999", "刷新中")
            LogUtil.d("刷新111111")
            // Page 1 makes getOnlineUserListSuccess clear the list instead of appending. The
            // refresh spinner is closed after 1000 ms whether or not the reply has arrived.
            currentPage = 1
            getOnlineUserList()
            it.finishRefresh(1000)
        }

        //加载更多
        view!!.smart_refresh.setOnLoadMoreListener {
            // The load-more spinner is closed after 500 ms, separately from the request it may
            // start.
            it.finishLoadMore(500)
            LogUtil.d("拉取更多")
            if (currentPage < totalPage) {
                view!!.ref_text.visibility = View.GONE
                currentPage++
                getOnlineUserList()
            } else {
                view!!.ref_text.visibility = View.VISIBLE
            }
        }

        val recyclerView = view!!.rcl_find
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = mAdapter

        recyclerView.layoutManager = gridLayoutManager
        // Tells the RecyclerView that adapter changes do not change its own size.
        recyclerView.setHasFixedSize(true)
        //点击事件处理
        mAdapter.setOnItemChildClickListener { _, _, position ->
            MFGT.gotoUserInfoActivity(context!!, onlineUsers[position].userId)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("主页onResume")
        // A check-in request is sent on every resume, tagged "home".
        CheckInManager.request(activity, mUserId, "home", null)   //签到
        // After 3000 ms the loading flag is cleared and the loading dialog is hidden, whether or
        // not the list reply came back.
        ZyBaseAgent.HANDLER.postDelayed({
            userInfoLoading = false  //清除这个true
            hideLoading()
            hideLoadingDialog()
        }, 3000)

        // 刷新
        currentPage = 1
        // Every resume reloads page 1, so returning to the fragment replaces the list rather than
        // extending it.
        getOnlineUserList()
    }

    //初始化View的事件
    //点击监听
    private fun initViewClickListener() {
        //筛选面板
        view!!.iv_filter.setOnClickListener {
            // This fragment is passed to the filter dialog as its target.
            DialogHelper().showFilterOnlineUserDialog(activity!!, this)
        }
    }

    /**
     * 懒加载
     */
    override fun lazyLoad() {
        // The banner request carries the user id and the app's version name. A null name becomes
        // the text "null" through toString.
        mPresenter.getbannerList(
            bannerRequest(
                mUserId,
                packageName(context!!).toString()
            )
        )

        //获取当前位置
        val location =
            LocationUtils(activity).showLocation()

        // A location is uploaded only when LocationUtils returns one; otherwise nothing is sent.
        if (location != null) {
            //获取当前位置，这里只用到了经纬度
            val currentPlace = Location(
                mUserId,
                location.longitude.toString(),
                location.latitude.toString()
            )
            val address =
                "纬度：" + location.latitude + "经度：" + location.longitude
            Log.i(TAG, "address = $address")
            mPresenter.uploadLocation(requireActivity(), currentPlace)
        }
    }

    //获取在线用户列表
    private fun getOnlineUserList() {
        LogUtil.d("获取首页数据start_")

        userInfoLoading = true

        // The request carries only the user id and the page number.
        val onlineUserRequest = OnlineUserRequest(mUserId, currentPage)
        mPresenter.getOnlineUserList(onlineUserRequest)
    }

    /**
     * 关注成功
     */
    override fun updateFollowStatus(currentFollowStatus: Int) {
        LogUtil.d("关注成功")
    }

    //关注的监听
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: FollowStatus2) {
        // The event's currentFollowStatus is used as the target user id and wrapped in a
        // one-element list for the follow request.
        var followList = mutableListOf<Long>()
        followList.add(event.currentFollowStatus.toLong())
        LogUtil.d("开始关注")
        mPresenter.follow(Follow(mUserId, followList))//哪个用户关注了 对方用户id
    }

    override fun getbannerListSuccess(list: bannerList, total: Int) {
        // The banner header is installed only when total is 0; any other total leaves the grid
        // without a banner.
        if (total == 0) {
            Log.e("banner", list.toString())

            // The header row gets the full spanCount (2) and every user cell gets 1, so the header
            // fills a row and users still pair up beneath it.
            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (mAdapter.getItemViewType(position) ==
                        BaseQuickAdapter.HEADER_VIEW
                    ) {
                        gridLayoutManager!!.spanCount
                    } else {
                        1
                    }
                }
            }

            // Inflated with no parent because the adapter attaches it as the header view.
            val item = LayoutInflater.from(context).inflate(R.layout.home_banner_xml, null)
            val banner = item.findViewById<Banner>(R.id.home_banner)
            val indicator =
                IndicatorView(context).setIndicatorColor(Color.parseColor("#cccccc"))
                    .setIndicatorSelectorColor(Color.WHITE)

            // The banner items come from the list's a field.
            val adapter = ImageAdapter(list.a)

            banner.setIndicator(indicator)
            banner.setAdapter(adapter)
            mAdapter.setHeaderView(item)
        }
    }

    /**
     * Each banner loads its img through Glide, and tapping it opens BannerActivity with that
     * banner's url and title as extras.
     */
    inner class ImageAdapter(data: MutableList<banner>) :
        BaseQuickAdapter<banner, BaseViewHolder>(R.layout.banner_img_xml, data) {
        override fun convert(holder: BaseViewHolder, item: banner) {
            Log.e("imagebase", item.img)
            Glide.with(this@FishHomeFra.context!!).load(item.img)
                .into(holder.getView<ImageView>(R.id.find_banner))

            holder.getView<ImageView>(R.id.find_banner).setOnClickListener {
                val intent = Intent(this@FishHomeFra.context!!, BannerActivity::class.java)
                intent.putExtra("url", item.url)
                intent.putExtra("title", item.title)
                this@FishHomeFra.context!!.startActivity(intent)
            }

        }
    }

    //获取用户信息并处理成功时
    override fun getOnlineUserListSuccess(onlineUserList: OnlineUserList) {
        Log.e("fishref", onlineUserList.users.toString())

        // The server's total replaces totalPage on every reply, which is what the load-more check
        // compares against.
        totalPage = onlineUserList.total
        // ref_text is shown whenever a reply has no users, including an empty first page.
        if (onlineUserList.users.isNotEmpty()) {
            view!!.ref_text.visibility = View.GONE
        } else {
            view!!.ref_text.visibility = View.VISIBLE
        }

        //是刷新则先清空
        if (currentPage == 1) {
            onlineUsers.clear()
        }
        onlineUsers.addAll(onlineUserList.users)
        // The whole grid is redrawn, because items may have been both removed and added.
        mAdapter.notifyDataSetChanged()
    }

    //筛选后，根据性别筛选
    override fun startFilter(selctSex: Int, time: Int) {
        // The chosen sex and time are stored and the page is reset to 1; no request is sent from
        // here.
        this.currentPage = 1
        this.sex = selctSex
        this.onlineTime = time
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // The error code, message code and text are all handed to SettingUtil for handling.
        SettingUtil.dealWithError(code, msgCode, context!!, msg)
    }

    override fun getCheckInSuccess(checkInfo: CheckIn) {}

    /**
     * Returns the versionName of the app's own package, or null when the package lookup throws
     * NameNotFoundException.
     */
    fun packageName(context: Context): String? {
        val manager = context.packageManager
        var name: String? = null
        try {
            val info = manager.getPackageInfo(context.packageName, 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return name
    }


    override fun getLocationSuccess(map: maplocation) {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_find
    }

}
