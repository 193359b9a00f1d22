/*
 * Shows the user's one-to-one IM conversations whose peer id is numeric and is not customId, "0"
 * or a fixed service peer, and opens a chat when an item is tapped. initData reads customId from
 * the intent. initView wires the list, pull-to-refresh and the click handler to mAdapter, which is
 * given the mMessages list that refreshMsg rebuilds. refreshMsg runs on resume, on pull-to-refresh
 * and whenever the IM kit reports a conversation change. The listener that triggers it is
 * registered in onResume and removed in onStop.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import com.callenia.baselibrary.utils.LanguageUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriend
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import android.view.View
import zyxd.fish.live.R
import zyxd.fish.live.R.id as ViewIds
import zyxd.fish.live.adapter.StrangerListAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.thirdpush.OfflinePushUtils
import zyxd.fish.live.utils.MFGT

class ChatListActivity : BaseActivity() {
    /**
     * Peer id that is kept out of the list. initData replaces it with the intent extra.
     */
    private var customId: String = "10010015"

    override fun initData() {
        customId = intent.getStringExtra("10010015") as String
        // An extra of "0" falls back to the default id, so the excluded id is never one that
        // refreshMsg already drops on its own.
        if (customId == "0") {
            customId = "10010015"
        }
        Log.i("conversationFriend", "customId=$customId")

    }

    override fun initView() {
        DefaultNavigationBar.Builder(this).setTitle(getString(R.string.staranger_msg)).builder()
        val rcl = findViewById<RecyclerView>(ViewIds.rcl_chat_list)
        rcl.apply {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(ViewIds.smart_refresh)
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshMsg()
                // Ends the spinner after 1000 ms, whether or not the asynchronous friend-list
                // request started by refreshMsg has answered.
                refreshLayout.finishRefresh(1000)
            }
        })
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>, view: View, i: Int
            ) {
                // Load the peer's profile, then open the chat with its nickname
                val list: MutableList<String?> = ArrayList()
                // The index i points into mMessages, the same list the adapter renders, so the
                // tapped row and the looked-up peer match.
                val peer = mMessages[i].getPeer()
                list.add(peer)
                TIMFriendshipManager.getInstance()
                    .getUsersProfile(list, true, object : TIMValueCallBack<List<TIMUserProfile?>> {

                        override fun onSuccess(p0: List<TIMUserProfile?>) {
                            if (p0.isNotEmpty()) {
                                val chatInfo = ChatInfo()
                                chatInfo.setType(TIMConversationType.C2C)
                                chatInfo.setId(mMessages[i].getPeer())

                                // Uses the raw peer id as the chat title when the first profile
                                // has a null or empty nickname.
                                val userNickName = if (!TextUtils.isEmpty(p0[0]?.getNickName())) {
                                    p0[0]?.getNickName()

                                } else {
                                    mMessages[i].getPeer()
                                }
                                chatInfo.chatName = userNickName
                                MFGT.gotoChatActivity(this@ChatListActivity, chatInfo)
                            }
                        }

                        override fun onError(p0: Int, p1: String?) {
                        }

                    })
            }

        })
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_chat_list
    }

    /**
     * Lazy, so the adapter is built on first use in initView. It is given mMessages, and
     * refreshMsg edits that list before calling notifyDataSetChanged.
     */
    private val mAdapter: StrangerListAdapter by lazy { StrangerListAdapter(mMessages, 1) }
    var mMessages: MutableList<TIMConversation> = ArrayList()

    private val mIMEventListener: IMEventListener = object : IMEventListener() {
        override fun onRefreshConversation(conversations: List<TIMConversation>?) {
            super.onRefreshConversation(conversations)
            refreshMsg()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onStop, so conversation changes trigger refreshMsg only
        // between resume and stop.
        TUIKit.addIMEventListener(mIMEventListener)
        ConversationManagerKit.getInstance().addUnreadWatcher(
            OfflinePushUtils.returnMessageUnreadWatcher(this)
        )

        refreshMsg()

    }


    override fun start() {

    }

    private fun refreshMsg() {
        // Snapshot of all conversations, taken before the asynchronous call. The callback filters
        // this list, not a fresh one.
        val conversationLists = TIMManager.getInstance().conversationList

        val beans: MutableList<TIMConversation> = ArrayList()
        TIMFriendshipManager.getInstance().getFriendList(object :
            TIMValueCallBack<List<TIMFriend>?> {
            override fun onSuccess(p0: List<TIMFriend>?) {
                // mMessages is rebuilt from scratch on each successful response.
                mMessages.clear()
                for (c in conversationLists) {
                    Log.i("是否是纯数字", "${c.peer}")
                    val isNumber = LanguageUtil.isNumber(c.peer)
                    Log.i("是否是纯数字1", "${isNumber}")

                    p0?.let {
                        for (innerIndex in it) {
                            Log.i("conversationFriend18", "非陌生人peer = ${c.peer}")
                        }
                    }
                }
                // There are two passes over each conversation. The first adds C2C ones other than
                // the service peer. The second collects into beans every conversation that is not
                // a stranger: non-numeric, customId, "0" or empty. For example, C2C peers "123",
                // "10010015" as customId and "abc" are all added first. The last two then land in
                // beans and are removed below, leaving only "123".
                for (a in conversationLists) {
                    if (a.type.name == "C2C" && a.peer != "nights_service") {
                        mMessages.add(a)
                        mAdapter.notifyDataSetChanged()
                    }
                    if (LanguageUtil.isNumber(a.peer) && a.peer != customId && a.peer != "0" && !TextUtils.isEmpty(
                            a.peer
                        )
                    ) {
                        // numeric peers other than the custom id count as strangers
                    } else {
                        Log.i("conversationFriend20", "非陌生人peer = ${a.peer}")
                        beans.add(a)

                    }
                }
                Log.i("conversationFriend11", "好友数量2 = ${conversationLists.size}")
                Log.i("conversationFriend22", "好友数量2 = ${beans.size}")
                // Removing beans from the snapshot only changes the stranger count that is logged;
                // the screen uses mMessages.
                if (conversationLists.removeAll(beans)) {
                    Log.i("conversationFriend", "陌生人数量 = ${conversationLists.size}")
                }
                mMessages.removeAll(beans)
                mAdapter.notifyDataSetChanged()
            }

            // On failure, mMessages and the adapter keep their previous contents.
            override fun onError(p0: Int, p1: String?) {
                Log.i("conversationList", "获取好友列表失败 reason = $p1")

            }

        })

    }

    override fun onStop() {
        super.onStop()
        // Undoes what onResume added, keeping the add and remove calls paired across each resume
        // and stop cycle.
        TUIKit.removeIMEventListener(mIMEventListener)
        ConversationManagerKit.getInstance().removeUnreadWatcher(
            OfflinePushUtils.returnMessageUnreadWatcher(this)
        )

    }
}
