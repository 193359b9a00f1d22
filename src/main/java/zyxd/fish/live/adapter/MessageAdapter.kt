/*
 * Shows system-notice rows in a chat list. Each SystemMsgStatus becomes a row with the notice
 * icon, its content, a formatted time and an unread badge, and the row is registered for child
 * clicks. Private helpers format an IM conversation's last message: its time, and a text summary
 * built from its text, image and video elements. A JSON system payload is reduced to its msgObjc
 * value.
 */
package zyxd.fish.live.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil

import java.util.Date

import org.json.JSONObject

import zyxd.fish.live.R
import zyxd.fish.live.mvp.bean.SystemMsgStatus

class MessageAdapter(data: MutableList<SystemMsgStatus>) :
        BaseQuickAdapter<SystemMsgStatus, BaseViewHolder>(R.layout.item_chat_list, data) {

    override fun convert(holder: BaseViewHolder, item: SystemMsgStatus) {

        LogUtil.d("接收到系统消息更新1")
        holder.setImageResource(zyxd.fish.yidui.R.id.iv_avatar, R.mipmap.icon_system_notice)

        // item.time is in seconds, so it is scaled to milliseconds for Date. A time of 0 shows an
        // empty label.
        val time = if (item.time == 0L) {
            ""
        } else {
            DateTimeUtil.getTimeFormatText(Date(item.time * 1000))
        }

        holder.setText(zyxd.fish.yidui.R.id.tv_nick, context.getString(R.string.systom_notice))
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_unread_num, item.unReadNum.toString())
            .setText(zyxd.fish.yidui.R.id.tv_time, time)

        // The unread count is always written, but its container is shown only when the count is
        // above zero.
        if (item.unReadNum > 0) {
            holder.getView<RelativeLayout>(R.id.layout_unread_num).visibility = View.VISIBLE
        } else {
            holder.getView<RelativeLayout>(R.id.layout_unread_num).visibility = View.GONE
        }

        addChildClickViewIds(R.id.msg_item)
        bindViewClickListener(holder,R.id.msg_item)
    }

    /**
     * 更新某一个会话
     */
    private fun updateItemData(holder: BaseViewHolder, item: TIMConversation, position: Int) {
        // Without a last message, only position 0 gets the greeting placeholder, because
        // TextUtils.isEmpty("") is always true. Every other row gets empty content.
        var lastMsgContent = ""
        if (item.lastMsg != null) {
            //获取消息内容
            lastMsgContent = getLastMsgContent(item.lastMsg)
        } else if (TextUtils.isEmpty("") && position == 0) {
            lastMsgContent = context.getString(R.string.hi_need_what_help)
        }
        holder.setText(R.id.tv_content, lastMsgContent)
            .setText(zyxd.fish.yidui.R.id.tv_time, getLastMsgTime(item.lastMsg))
            .setText(R.id.tv_unread_num, item.unreadMessageNum.toString())

        if (item.unreadMessageNum > 0) {
            holder.getView<RelativeLayout>(R.id.layout_unread_num).visibility = View.VISIBLE
        } else {
            holder.getView<RelativeLayout>(R.id.layout_unread_num).visibility = View.GONE
        }

    }

    private fun getLastMsgTime(lastMsg: TIMMessage?): String {
        if (lastMsg != null) {
            return DateTimeUtil.getTimeFormatText(Date(lastMsg.timestamp() * 1000))
        }
        return ""
    }

    private fun getLastMsgContent(lastMsg: TIMMessage?): String {
        var systemMsgContent = ""
        val lastMsgContent = StringBuilder()

        // elementCount!! throws when lastMsg is null, so callers must pass a message.
        // getLastMsgTime, by contrast, returns an empty string for null.
        val c = lastMsg?.elementCount!!
        var i = 0
        // The loop visits indices 0 through c inclusive and ends only at the break, so c = 2 reads
        // elements 0, 1 and 2. Null elements are skipped, and element types other than text, image
        // and video add nothing.
        while (c >= 0) {
            if (lastMsg.getElement(i) != null) {
                val elemType: TIMElemType = lastMsg.getElement(i).type
                if (elemType === TIMElemType.Text) {
                    lastMsgContent.append((lastMsg.getElement(i) as TIMTextElem).text)
                } else if (elemType === TIMElemType.Image) {
                    lastMsgContent.append("[图片]")
                } else if (elemType === TIMElemType.Video) {
                    lastMsgContent.append("[视频]")
                }
            }
            if (i == c) break
            i++
        }

        // Text containing braces, data and msgObjc is parsed as JSON, so {"data":{"msgObjc":"hi"}}
        // returns hi. Malformed JSON makes JSONObject throw. If data or msgObjc is absent, the
        // joined text is returned unchanged.
        if (lastMsgContent.toString().indexOf("{") != -1 && lastMsgContent.toString().indexOf("}") != -1) {
            if (lastMsgContent.toString().indexOf("data") != -1 && lastMsgContent.toString().indexOf("msgObjc") != -1) {
                val systemMessageJson = JSONObject(lastMsgContent.toString())
                val systemDataJson = systemMessageJson.opt("data")
                if (systemDataJson != null) {
                    val userJson = JSONObject(systemDataJson.toString())
                    val msgObjc = userJson.opt("msgObjc")
                    Log.i("ChatFragment", "systemMsgCount= " + msgObjc)
                    if (msgObjc != null) {
                        systemMsgContent = msgObjc.toString()
                        return systemMsgContent
                    }
                }
            }

        }
        Log.i("ChatFragment", "lastMsgContent = $lastMsgContent")
        return lastMsgContent.toString()
    }

}
