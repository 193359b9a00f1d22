/*
 * Shows the screen after a live stream ends, in one of two modes chosen by whether the current
 * user is the anchor. The anchor sees a summary requested through endLive and delivered to
 * endLiveAccountSuccess. Any other viewer sees the anchor's avatar, nickname and follow state,
 * plus a two-column grid of other anchors, all requested through getCloseLiveRoomInfo.
 * LiveAboutPresenter runs the requests and calls back into the LiveAboutContract.View methods
 * here, including the loading and error hooks. A successful follow posts FollowStatus(1) on
 * EventBus.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.Anchor
import com.callenia.baselibrary.bean.AnchorAccount
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRoomClose
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MayLikeAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.event.FollowStatus
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.LiveAboutContract
import zyxd.fish.live.mvp.presenter.LiveAboutPresenter
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil

class LiveAboutActivity : BaseActivity(), LiveAboutContract.View {

    private var anchorId: Long = 0L
    private var isFollow: Boolean = false
    private var anchorAvatar: String = ""
    /**
     * The adapter is built over this same list object, so the list is refilled in place rather
     * than replaced.
     */
    private var mLikes: MutableList<Anchor> = ArrayList()

    private val mAdapter: MayLikeAdapter by lazy { MayLikeAdapter(mLikes) }

    private val mPresenter: LiveAboutPresenter by lazy { LiveAboutPresenter() }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_live_about
    }

    override fun initData() {
        anchorId = intent.getLongExtra("anchor_id", 0L)
        // The caller must pass anchor_avatar, because a missing extra makes this cast throw; a
        // missing anchor_id just leaves 0.
        anchorAvatar = intent.getStringExtra("anchor_avatar") as String
    }

    override fun initView() {
        // Attached first so the callbacks from the requests started below reach this view.
        mPresenter.attachView(this)
        // Equal ids mean the anchor is viewing their own ended stream, so the summary layout is
        // shown and the viewer layout is hidden.
        if (mUserId == anchorId) {
            findViewById<LinearLayout>(R.id.layout_user).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_anchor).visibility = View.VISIBLE
            mPresenter.endLive(User().apply { a = anchorId })
            ImageLoader.loadCircle(this, anchorAvatar, findViewById<ImageView>(R.id.iv_anchor_avatar))
        } else {
            findViewById<LinearLayout>(R.id.layout_user).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_anchor).visibility = View.GONE
            val mLayoutManager = GridLayoutManager(App.context, 2)
            findViewById<RecyclerView>(R.id.rcl_may_like).apply {
                isNestedScrollingEnabled = false
                adapter = mAdapter
                layoutManager = mLayoutManager
                setHasFixedSize(true)
            }
            mPresenter.getCloseLiveRoomInfo(LiveInfoRequest(mUserId, anchorId))
            // Entries whose a equals 1 open their live room, and any other entry opens the user
            // info page for its b.
            mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (mLikes[position].a == 1) {
                        MFGT.gotoLiveRoomActivity(this@LiveAboutActivity, mLikes[position], false)
                    } else {
                        MFGT.gotoUserInfoActivity(this@LiveAboutActivity, mLikes[position].b)
                    }
                }
            })
            findViewById<Button>(R.id.btn_back_one).setOnClickListener {
                finish()
            }
        }

        // Registered in both modes, and sends a Follow that holds only this anchor's id.
        findViewById<Button>(R.id.btn_follow).setOnClickListener {
            val ids = ArrayList<Long>()
            ids.add(anchorId)
            mPresenter.follow(Follow(mUserId, ids))
        }
        findViewById<Button>(R.id.btn_back).setOnClickListener {
            finish()
        }
    }

    override fun start() {

    }

    override fun followSuccess() {
        EventBus.getDefault().post(FollowStatus(1))
        isFollow = true
        findViewById<Button>(R.id.btn_follow).text = getString(R.string.tv_is_follow)
    }

    override fun cancelFollowSuccess() {

    }

    override fun endLiveAccountSuccess(anchorAccount: AnchorAccount) {
        // Splits a into hours, minutes and seconds by division and subtraction. With an integer a
        // of 3725, h is 1, m is 2 and s is 5, shown as 1小时2分钟5秒.
        val h = anchorAccount.a / 3600
        val m = (anchorAccount.a - h * 3600) / 60
        val s = anchorAccount.a - h * 3600 - m * 60

        findViewById<TextView>(R.id.tv_get_diamond_num).text = "${anchorAccount.b}"
        findViewById<TextView>(R.id.tv_add_follow_num).text = "${anchorAccount.c}"
        findViewById<TextView>(R.id.tv_live_time).text = "${h}小时${m}分钟${s}秒"
    }

    override fun getCloseLiveRoomInfoSuccess(liveRoomClose: LiveRoomClose) {
        // message is loaded as the round avatar, title is shown as the nickname, and forced
        // decides the follow label below.
        ImageLoader.loadCircle(this, liveRoomClose.message, findViewById<ImageView>(R.id.iv_avatar))
        findViewById<TextView>(R.id.tv_nick).text = liveRoomClose.title
        isFollow = liveRoomClose.forced
        if (liveRoomClose.forced) {
            findViewById<Button>(R.id.btn_follow).text = getString(R.string.tv_is_follow)
        } else {
            findViewById<Button>(R.id.btn_follow).text = getString(R.string.tv_follow)
        }
        // Cleared and refilled in place, then notifyDataSetChanged redraws the whole grid from the
        // new contents.
        mLikes.clear()
        mLikes.addAll(liveRoomClose.anchors)
        mAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Error display is handed to SettingUtil, with this activity passed as the context.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }
}
