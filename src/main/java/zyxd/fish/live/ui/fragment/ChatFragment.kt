/*
 * The message tab, built on BaseFragment. initView sets up a one-row system-notice list fed by
 * MsgPresenter and a C2C conversation list read from TIMManager, and it registers an IM listener.
 * lazyLoad requests the notice status and the balance and loads conversations. onResume and
 * conversation-refresh events reload the conversations. Lists are refilled in place and then
 * notifyDataSetChanged is called.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.SystemMsgResponse
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MessageAdapter
import zyxd.fish.live.adapter.StrangerListAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.bean.SystemMsgStatus
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.mvp.presenter.MsgPresenter
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil

/**
 * 消息页：系统通知入口和 IM 会话列表（点会话进入聊天）。
 */
class ChatFragment : BaseFragment(), MsgContract.View {

    private val TAG = "ChatFragment_"

    private val mPresenter by lazy { MsgPresenter() }

    private val systemMsgs: MutableList<SystemMsgStatus> = ArrayList()
    private val conversations: MutableList<TIMConversation> = ArrayList()

    private val mSystemAdapter by lazy { MessageAdapter(systemMsgs) }
    /**
     * This is lazy, so cid is read when initView first touches mAdapter, after cid has been set
     * from the arguments; any earlier access would pass 0.
     */
    private val mAdapter by lazy { StrangerListAdapter(conversations, cid) }

    private var cid = 0

    // 会话变化时刷新列表
    private val imEventListener = object : IMEventListener() {
        // Ignores the list it is given and rebuilds from TIMManager. The view check stops
        // requireView in loadConversations from throwing once the view is gone.
        override fun onRefreshConversation(conversations: List<TIMConversation>) {
            if (view != null) {
                loadConversations()
            }
        }
    }

    companion object {
        /**
         * cid goes into the arguments bundle so it survives fragment re-creation; initView reads
         * it back and defaults to 0.
         */
        fun getInstance(cid: Int): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_chat
    }

    override fun initView() {
        cid = arguments?.getInt("cid") ?: 0
        mPresenter.attachView(this)

        // Seeds one default row so the notice entry shows before the status reply arrives;
        // getSystemMsgStatusSuccess then replaces it.
        systemMsgs.clear()
        systemMsgs.add(SystemMsgStatus())
        requireView().findViewById<RecyclerView>(R.id.chatSystemList).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = mSystemAdapter
        }
        // Any child click in the notice row opens the notice screen, whatever the position.
        mSystemAdapter.setOnItemChildClickListener { _, _, _ ->
            MFGT.gotoSystemNoticeActivity(context)
        }

        requireView().findViewById<RecyclerView>(R.id.chatConversationList).apply {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter.setOnItemChildClickListener { _, _, position ->
            if (position < conversations.size) {
                val chatInfo = ChatInfo()
                chatInfo.type = TIMConversationType.C2C
                chatInfo.id = conversations[position].peer
                chatInfo.chatName = conversations[position].peer
                MFGT.gotoChatActivity(requireContext(), chatInfo)
            }
        }
        // This runs on each initView and is paired with the removal in onDestroyView, so each view
        // lifetime adds one listener and removes it.
        TUIKit.addIMEventListener(imEventListener)
    }

    override fun lazyLoad() {
        mPresenter.getSystemMsgStatus(User(CacheData.mUserId))
        mPresenter.userPackage(User(CacheData.mUserId))
        loadConversations()
    }

    override fun onResume() {
        super.onResume()
        if (view != null) {
            loadConversations()
        }
    }

    // 单聊会话（不含系统通知会话）
    private fun loadConversations() {
        // Keeps only C2C conversations and drops the peers notify_service and dynamic_tips. For
        // example, a group, notify_service and two other C2C peers give 2 rows.
        conversations.clear()
        for (c in TIMManager.getInstance().conversationList) {
            if (c.type == TIMConversationType.C2C && c.peer != "notify_service" && c.peer != "dynamic_tips") {
                conversations.add(c)
            }
        }
        LogUtil.d(TAG + "会话数:" + conversations.size)
        mAdapter.notifyDataSetChanged()
        requireView().findViewById<TextView>(R.id.chatEmptyTip).visibility =
            if (conversations.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun getSystemMsgStatusSuccess(systemMsgStatus: SystemMsgResponse) {
        systemMsgs.clear()
        // Collapses the response into one row: the values in a are summed and b and c pass through
        // unchanged, so a of [2, 3] gives 5.
        systemMsgs.add(SystemMsgStatus(systemMsgStatus.a.sum(), systemMsgStatus.b, systemMsgStatus.c))
        mSystemAdapter.notifyDataSetChanged()
    }

    override fun getbannerListSuccess(bannerList: bannerList, type: Int) {
    }

    override fun userPackageSuccess(user: UserMoney) {
        CacheData.mUserBalance = user.balance
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Skipped when no activity is attached, because dealWithError takes the host activity.
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }

    override fun onDestroyView() {
        TUIKit.removeIMEventListener(imEventListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is attached in every initView but only detached here, so it stays attached
        // across view re-creation.
        mPresenter.detachView()
        super.onDestroy()
    }
}
