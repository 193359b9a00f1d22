package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.DynamicNotifyMsg
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil

import java.util.Date

import zyxd.fish.live.R
import zyxd.fish.live.adapter.DynamicNotifyAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.utils.RecyclerViewAtViewPager2

/**
 * 动态通知会话页面
 */
class DynamicNotifyActivity : BaseActivity() {

    private val TAG: String = "DynamicNotifyActivity"
    /**
     * Holds the notifications shown in the list. It is replaced in initData, then cleared and
     * refilled in the load callback before loadData binds the adapter.
     */
    private var systemMsgs: MutableList<DynamicNotifyMsg> = mutableListOf()

    /**
     * Lazy, so the adapter wraps whichever list systemMsgs points to when mAdapter is first read,
     * which happens in loadData.
     */
    private val mAdapter: DynamicNotifyAdapter by lazy {
        DynamicNotifyAdapter(systemMsgs)
    }

    override fun initData() {
        //初始化消息
        LogUtil.d("初始化消息")
        // Replaces the list with the stored one. The local-message callback clears it again before
        // refilling, so these entries only survive if that load fails.
        systemMsgs = AppUtils.getDynamicNotifyMsgList();
    }

    override fun initView() {
        findViewById<TextView>(R.id.topViewTitle).text = "互动通知"
        findViewById<RelativeLayout>(R.id.topViewBack).setOnClickListener {
            finish()
        }
        // The list is filled asynchronously, and the RecyclerView is only bound when the
        // local-message load succeeds.
        initSystemMsg()
    }

    /**
     * Binds the already-filled list to the RecyclerView with a vertical layout, and toggles the
     * empty-state hint.
     */
    private fun loadData() {
        val mRecyclerView = findViewById<RecyclerViewAtViewPager2>(R.id.rcl_anchor)
        mRecyclerView.isNestedScrollingEnabled = true
        mRecyclerView.adapter = mAdapter
        val mLayoutManager: LinearLayoutManager =
            LinearLayoutManager(mRecyclerView.context, RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.setHasFixedSize(true)
        // An empty list shows notify_text in place of the list content; any entries hide it.
        if (systemMsgs?.size!! <= 0) {
            findViewById<TextView>(R.id.notify_text).visibility = android.view.View.VISIBLE
        } else {
            findViewById<TextView>(R.id.notify_text).visibility = android.view.View.GONE
        }
    }

    /**
     * 初始化系统消息会话列表
     */
    private fun initSystemMsg() {
        // Reads up to 200 locally stored messages from the C2C conversation with id
        // "dynamic_tips", passing no anchor message.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "dynamic_tips")
            .getLocalMessage(200, null, object : TIMValueCallBack<List<TIMMessage>> {
                override fun onSuccess(msgs: List<TIMMessage>) {
                    systemMsgs!!.clear()
                    LogUtil.d("消息数：" + msgs.size)
                    for (i in msgs.indices) {
                        if (msgs[i] == null) {
                            continue
                        }
                        val timMessage: TIMMessage = msgs[i]
                        // Only the first element of each message is inspected; a message without
                        // one is skipped.
                        val ie = timMessage.getElement(0) ?: continue
                        if (ie.getType() === TIMElemType.Custom) {
                            val data = String((ie as TIMCustomElem).data, Charsets.UTF_8)
                            LogUtil.d(
                                TAG, "--" + String(
                                    ie.getData(),
                                    Charsets.UTF_8
                                ) + "时间：" + getLastMsgTime(
                                    timMessage
                                )
                            )
                            // Only custom payloads whose UTF-8 text contains "CMD" are parsed as
                            // JSON into DynamicNotifyMsg. After parsing, only DYNAMIC_TIPS_PUSH
                            // and DYNAMIC_LIKE_PUSH entries are kept, each stamped with its
                            // display time.
                            if (String(ie.getData(), Charsets.UTF_8).contains("CMD")) {
                                val gson = Gson()
                                val infoJson = String(ie.getData(), Charsets.UTF_8)
                                val msg =
                                    gson.fromJson(infoJson, DynamicNotifyMsg::class.java)
                                if (msg.CMD == "DYNAMIC_TIPS_PUSH") {
                                    msg.time = getLastMsgTime(timMessage)
                                    systemMsgs!!.add(msg)
                                } else if (msg.CMD == "DYNAMIC_LIKE_PUSH") {
                                    msg.time = getLastMsgTime(timMessage)
                                    systemMsgs!!.add(msg)
                                }
                            }
                        }

                    }
                    loadData()
                }

                // Any failure to read local messages closes the page instead of showing an empty
                // list.
                override fun onError(code: Int, desc: String) {
                    finish()
                }
            })
    }

    private fun getLastMsgTime(lastMsg: TIMMessage?): String {
        return if (lastMsg != null) {
            // The message timestamp is in seconds and Date expects milliseconds, so a timestamp of
            // 60 becomes 60000 ms before it is formatted for display.
            DateTimeUtil.getTimeFormatText(Date(lastMsg.timestamp() * 1000))
        } else {
            ""
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Clears the stored list through AppUtils after leaving the page with the back key.
        AppUtils.setSystemMsgList(null)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_dynamicnotify
    }

    override fun start() {

    }


}
