/*
 * Shows one of three live-room user lists for an anchor, picked by the manager_type extra: room
 * admins, users kicked from the room, or muted users. start asks the presenter for the matching
 * list, and the success callbacks refill the shared admins list that the adapter renders. Tapping
 * a row's child view toggles that row's position in a selection. The confirm button turns the
 * selected positions into user ids and asks the presenter to remove admin rights or lift the kick
 * or mute. A success callback then closes the screen.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.Admin
import com.callenia.baselibrary.bean.AdminList
import com.callenia.baselibrary.bean.BanLiveUser
import com.callenia.baselibrary.bean.LiveAction
import com.callenia.baselibrary.bean.RemoveLiveRoomManager
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.adapter.AdminAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.AdminUpdate
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.AdminManagerContract
import zyxd.fish.live.mvp.presenter.AdminManagerPresenter
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

/**
 * 管理员列表
 */
class AdminManageActivity : BaseActivity(), AdminManagerContract.View {

    private var anchorId = 0L
    /**
     * Any value other than 4 or 5 is handled like 6 by start and by the confirm button, but it
     * gets an empty title.
     */
    private var viewType = 0   // 4 为管理员列表，5 为踢出房间的用户列表，6 禁言用户列表
    /**
     * This is the same list instance the adapter is built with, so loads change it in place with
     * clear and addAll instead of reassigning it.
     */
    private var admins: MutableList<Admin> = mutableListOf()
    /**
     * Holds adapter positions into admins, not user ids. They stay valid because admins only
     * changes when a whole list is loaded.
     */
    private var mSelectAdmins = mutableListOf<Int>()
    private var ids = mutableListOf<Long>()
    private val mPresenter by lazy { AdminManagerPresenter() }
    private val mLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    private val mAdapter by lazy { AdminAdapter(admins) }

    override fun initData() {
        // Missing extras leave anchorId at 0 and viewType at 0.
        this.anchorId = intent.getLongExtra("anchor_id", 0L)
        this.viewType = intent.getIntExtra("manager_type", 0)
    }

    override fun initView() {
        // Attaches this screen as the presenter's view before start sends any request.
        mPresenter.attachView(this)
        val title = when (viewType) {
            4 -> getString(R.string.tv_admin_manage)
            5 -> getString(R.string.tv_kick_user_manage)
            6 -> getString(R.string.tv_stop_speak_manage)
            else -> ""
        }
        DefaultNavigationBar.Builder(this)
            .setTitle(title)
            .builder()
        val recycler = findViewById<RecyclerView>(R.id.rcl_admin)
        recycler.isNestedScrollingEnabled = false
        recycler.adapter = mAdapter
        recycler.layoutManager = mLayoutManager
        recycler.setHasFixedSize(true)
        findViewById<Button>(R.id.btn_sure).setOnClickListener {
            // For example, with rows 0 and 2 selected, admins[0].a and admins[2].a are collected
            // into ids, and one request carries both.
            if (mSelectAdmins.size != 0) {
                for (i in mSelectAdmins) {
                    val admin = admins[i]
                    ids.add(admin.a)
                }
                if (viewType == 4) {
                    val remove = RemoveLiveRoomManager(anchorId, ids)
                    mPresenter.removeRoomManager(remove)
                } else if (viewType == 5) {
                    // The last argument mirrors start: 2 for the kicked list, 1 for the muted
                    // list.
                    val live = BanLiveUser(CacheData.mUserId, anchorId, ids, 2)
                    mPresenter.cancelBanLiveUser(live)
                } else {
                    val live = BanLiveUser(CacheData.mUserId, anchorId, ids, 1)
                    mPresenter.cancelBanLiveUser(live)
                }
            } else {
                showToast(this, "请至少选择一个用户")
            }
        }

        // Each child click toggles membership, so a second tap on the same row deselects it.
        // Selection order is the order in which ids are sent.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            if (!mSelectAdmins.contains(position)) {
                mSelectAdmins.add(position)
            } else {
                mSelectAdmins.remove(position)
            }
        }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_admin_manage

    override fun start() {
        val u = User()
        u.a = anchorId
        if (viewType == 4) {
            mPresenter.getLiveRoomAdminList(u)
        } else if (viewType == 5) {
            val banUser = LiveAction(CacheData.mUserId, anchorId, 2)
            mPresenter.getLiveBanUserList(banUser)
        } else {
            val banUser = LiveAction(CacheData.mUserId, anchorId, 1)
            mPresenter.getLiveBanUserList(banUser)
        }
    }

    override fun getLiveRoomAdminListSuccess(adminList: AdminList) {
        admins.clear()
        admins.addAll(adminList.a)
        mAdapter.notifyDataSetChanged()
    }

    override fun getLiveBanUserListSuccess(banUserList: List<Admin>) {
        Log.i("获取直播间被踢出或者禁言列表", "size = ${banUserList.size}")
        admins.clear()
        admins.addAll(banUserList)
        mAdapter.notifyDataSetChanged()
    }

    override fun cancelBanLiveUserSuccess() {
        showToast(this, "设置成功")
        finish()
    }

    override fun removeRoomManagerSuccess() {
        // Broadcasts the removed ids together with the list type to AdminUpdate subscribers. Only
        // the admin-removal path posts this event; the kick and mute path does not.
        EventBus.getDefault().post(AdminUpdate(viewType, ids))
        showToast(this, "删除场控成功")
        finish()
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

    override fun onDestroy() {
        super.onDestroy()
        admins.clear()
    }
}
