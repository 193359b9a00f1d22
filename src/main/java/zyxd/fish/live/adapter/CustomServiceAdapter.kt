package zyxd.fish.live.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil

import java.util.Date

import org.json.JSONObject

import zyxd.fish.live.R

class CustomServiceAdapter(data: MutableList<TIMConversation>, val type: Int) :
    BaseQuickAdapter<TIMConversation, BaseViewHolder>(R.layout.item_chat_list, data) {

    private var unreadNum:Long=0


    override fun convert(holder: BaseViewHolder, item: TIMConversation) {

        var layoutParams = holder.itemView.layoutParams
        unreadNum = item.unreadMessageNum
        holder.itemView.visibility = View.VISIBLE
        val conversationType = context.getString(R.string.system_msg)
        Glide.with(this.context)
                .load(R.mipmap.icon_system_msg)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.getView<ImageView>(zyxd.fish.yidui.R.id.iv_avatar))

        //消息内容和时间
        var lastMsgContent = ""
        var lastMsgTime = ""
        val lastMsg = item.lastMsg
        if (lastMsg != null) {
            holder.itemView.visibility = View.VISIBLE
            lastMsgContent = getLastMsgContent(item.lastMsg, type)
            lastMsgTime = getLastMsgTime(item.lastMsg, type)
        } else {
            if (type>1){
                layoutParams.height=0
                layoutParams.width=0
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams =layoutParams
            }

        }

        if (unreadNum > 0) {
            holder.getView<RelativeLayout>(R.id.layout_unread_num).visibility = View.VISIBLE
        } else {
            holder.getView<RelativeLayout>(R.id.layout_unread_num).visibility = View.GONE
        }
        holder.setText(zyxd.fish.yidui.R.id.tv_nick, conversationType)
                .setText(R.id.tv_content, lastMsgContent)
                .setText(zyxd.fish.yidui.R.id.tv_time, lastMsgTime)
                .setText(R.id.tv_unread_num, unreadNum.toString())
                .setVisible(R.id.chat_svipimg, true)

        addChildClickViewIds(R.id.msg_item)
        bindViewClickListener(holder, R.id.msg_item)
    }

    private fun getLastMsgTime(lastMsg: TIMMessage?, type: Int): String {
        var time = ""
        if (lastMsg != null) {
            Log.i("getLastMsgTime", "time")
            time = DateTimeUtil.getTimeFormatText(Date(lastMsg.timestamp() * 1000))
            Log.i("getLastMsgTime", "time=$time,type = $type")
        } else {
            Log.i("getLastMsgTime", "lastMsg is null")
        }

        return time
    }

    private fun getLastMsgContent(lastMsg: TIMMessage?, type: Int): String {
        var lastMsgContent = ""
        val sb = StringBuilder()
        // The upper bound is inclusive; missing elements come back as null and are skipped
        for (i in 0 .. lastMsg!!.elementCount) {
            val element = lastMsg.getElement(i)
            if (element != null) {
                val elementType = element.type
                if (elementType == TIMElemType.Text) {
                    val textElement = lastMsg.getElement(i) as TIMTextElem
                    sb.append(textElement.text)
                } else if (elementType == TIMElemType.Image) {
                    sb.append("[图片]")
                } else if (elementType == TIMElemType.Video) {
                    sb.append("[视频]")
                } else if (elementType == TIMElemType.Custom) {
                    val customElement = lastMsg.getElement(i) as TIMCustomElem
                    val data = customElement.data
                    sb.append(String(data))
                }
            }
        }

        val jsonObject = JSONObject(sb.toString())
        LogUtil.logLogic("最后一条消息：$jsonObject")
        val s = jsonObject.optString("data")
        if (!TextUtils.isEmpty(s)) {
            val dataJson = JSONObject(s)
            lastMsgContent = dataJson.optString("content")
            Log.i("ChatFragment2", lastMsgContent)
            Log.i("ChatFragment2", "lastMsgContent = $sb")

        }
        return lastMsgContent
    }

    fun setUnreadNum(strangerConversationNum: Long){
        this.unreadNum =strangerConversationNum
    }

}
