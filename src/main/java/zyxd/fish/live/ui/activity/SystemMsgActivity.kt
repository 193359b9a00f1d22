/*
 * Shows a list of system messages taken from a one-to-one IM conversation with the peer
 * "nights_service". initView sets up the title bar and a vertical RecyclerView, then asks the IM
 * SDK for up to 100 locally stored messages. For each message, the text elements are joined, and a
 * SystemMsg is added to the shared list when that text holds a JSON object with data.msgObjc.
 * After the whole batch, the adapter is refreshed and the conversation is marked read. The adapter
 * and the callback share one list instance, so it is cleared and refilled in place.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.SystemMsg
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import java.util.Date
import org.json.JSONObject
import zyxd.fish.live.R
import zyxd.fish.live.adapter.SystemMsgAdapter
import zyxd.fish.live.base.BaseActivity

class SystemMsgActivity : BaseActivity() {
    private val TAG = "SystemMsgActivity"

    /**
     * This same instance is handed to the adapter, so entries must be changed in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private var systemMsgs = mutableListOf<SystemMsg>()

    /**
     * Built on first use in initView, so it captures whatever list systemMsgs holds at that
     * moment.
     */
    private val mAdapter: SystemMsgAdapter by lazy {
        SystemMsgAdapter(systemMsgs)
    }

    override fun initView() {
        DefaultNavigationBar
            .Builder(this)
            .setTitle(getString(R.string.system_msg))
            .builder()

        val rcSystemMsg = findViewById<RecyclerView>(R.id.rcl_system_msg)
        rcSystemMsg.isNestedScrollingEnabled = true
        rcSystemMsg.adapter = mAdapter
        rcSystemMsg.layoutManager =
            LinearLayoutManager(rcSystemMsg.context, RecyclerView.VERTICAL, false)
        rcSystemMsg.setHasFixedSize(true)

        val conversation =
            TIMManager.getInstance()
                .getConversation(TIMConversationType.C2C, "nights_service")
        conversation.getLocalMessage(100, null,
            object : TIMValueCallBack<List<TIMMessage>> {
                override fun onSuccess(msgs: List<TIMMessage>?) {
                    // Clearing first keeps a repeated load from duplicating entries.
                    systemMsgs.clear()
                    if (msgs != null) {
                        for (msg in msgs) {
                            getLastMsgContent(msg)
                        }
                    }
                    // Refreshing once after the batch redraws the list a single time, and marking
                    // as read only happens after a successful load.
                    mAdapter.notifyDataSetChanged()
                    readMsgCallBack(conversation)
                }

                override fun onError(code: Int, desc: String) {
                }
            })
    }

    /**
     * 设置 自己的消息已读
     */
    private fun readMsgCallBack(conversation: TIMConversation?) {
        // Does nothing when conversation is null, and both result callbacks ignore the outcome.
        conversation?.setReadMessage(null, object : TIMCallBack {
            override fun onSuccess() {
            }

            override fun onError(i: Int, s: String) {
            }
        })
    }


    /**
     * 获取消息中的文本内容，并记录其中的 msgObjc
     */
    private fun getLastMsgContent(lastMsg: TIMMessage?) {
        val lastMsgContent = StringBuilder()
        if (lastMsg != null) {
            if (lastMsg.elementCount >= 0) {
                var j = 0
                while (j <= lastMsg.elementCount) {
                    val element = lastMsg.getElement(j)
                    // Only text elements add to the content; null elements and other element types
                    // are skipped.
                    if (element != null && element.type == TIMElemType.Text) {
                        val textElem = element as TIMTextElem
                        lastMsgContent.append(textElem.text)
                    }
                    j++
                }
            }
        }
        Log.i(TAG, "lastMsgContent = $lastMsgContent")

        val contentStr = lastMsgContent.toString()
        // These substring checks turn away text that cannot hold the expected structure before any
        // JSON parsing; plain text such as "hello" returns here and adds no entry.
        if(contentStr.indexOf("{")==-1){
            return
        }
        if(contentStr.indexOf("}")==-1){
            return
        }
        if(contentStr.indexOf("data")==-1){
            return
        }
        if(contentStr.indexOf("msgObjc")==-1){
            return
        }
        // Expects text shaped like {"data":{"msgObjc":...}}; opt yields null for a missing key,
        // and the string form of msgObjc becomes the entry's content.
        val data = JSONObject(lastMsgContent.toString()).opt("data") ?: return
        val msgObjc = JSONObject(data.toString()).opt("msgObjc")
        Log.i(TAG, "msgObjc= $msgObjc")
        if (msgObjc != null) systemMsgs.add(SystemMsg(1, msgObjc.toString(), 0, 0, getLastMsgTime(lastMsg), "", "", "", ""))
    }


    /**
     * 获取消息时间
     */
    private fun getLastMsgTime(lastMsg: TIMMessage?): String {
        var lastMsgTime = ""
        if (lastMsg != null) {
            // timestamp() is in seconds, so multiplying by 1000 gives the milliseconds Date
            // expects, e.g. 1,700,000,000 becomes 1,700,000,000,000.
            lastMsgTime =
                DateTimeUtil.getTimeFormatText(Date(lastMsg.timestamp() * 1000))
        }
        return lastMsgTime
    }

    /**
     * This layout must contain rcl_system_msg, which initView looks up by id.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_system_msg
    }

    override fun initData() {

    }

    override fun start() {
    }
}
