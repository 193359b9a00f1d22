package zyxd.fish.live.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.Signalling
import com.callenia.baselibrary.bean.signallingBean
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.utils.AppImUtil
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil

import java.util.ArrayList
import java.util.Date

import org.json.JSONObject

import zyxd.fish.live.R
import zyxd.fish.live.ui.view.TextViewVip
import zyxd.fish.live.utils.DialogUtil
import zyxd.fish.live.utils.Preference

class StrangerListAdapter(data: MutableList<TIMConversation>, val type: Int) :
    BaseQuickAdapter<TIMConversation, BaseViewHolder>(R.layout.item_chat_list, data) {
    private val SPLITE_TAG = "%action"
    private var msg_topnew by Preference("msg_topnew", "")
    private var timestamp: Long by Preference("timestamp", 0L)

    override fun convert(holder: BaseViewHolder, item: TIMConversation) {
        DialogUtil.showChatRemind(
            ZyBaseAgent.getActivity(),
            holder.getView<RelativeLayout>(R.id.msg_item)
        )
        updateMsgTop(holder, item)
        val identifiers = ArrayList<String>()
        identifiers.add(item.peer)
        TIMFriendshipManager.getInstance()
            .getUsersProfile(identifiers, true, object : TIMValueCallBack<List<TIMUserProfile>> {
                override fun onError(i: Int, s: String?) {}

                override fun onSuccess(timUserProfiles: List<TIMUserProfile>) {
                    if (!timUserProfiles.isNullOrEmpty()) {
                        val queryUserProfile = timUserProfiles[0]
                        updateView(holder, null, queryUserProfile, item)
                    }
                }
            })
        addChildClickViewIds(R.id.msg_item)
        bindViewClickListener(holder, R.id.msg_item)
    }

    private fun updateMsgTop(holder: BaseViewHolder, item: TIMConversation) {
        if (!TextUtils.isEmpty(msg_topnew)) {
            if (msg_topnew.contains(item.peer)) {
                holder.getView<View>(R.id.msg_item).setBackgroundColor(Color.parseColor("#F4F4F4"))
            } else {
                holder.getView<View>(R.id.msg_item).setBackgroundColor(Color.parseColor("#ffffff"))
            }
        } else {
            holder.getView<View>(R.id.msg_item).setBackgroundColor(Color.parseColor("#ffffff"))
        }
    }

    private fun updateView(holder: BaseViewHolder, t: List<TIMMessage?>?, queryUserProfile: TIMUserProfile, item: TIMConversation) {
        val name = queryUserProfile.nickName
        val unReadCount = item.unreadMessageNum.toString()
        var lastTime = getLastMsgTime(item.lastMsg)
        var content = getLastMsgContent(item.lastMsg)
        // 这里判断有限数量的未读消息，取这些消息的最后一条消息
        var checkMsg:TIMMessage ?= null
        if(t != null && t.size > 0){
            checkMsg = t[0]
            // 将其默认的最后一条消息进行重新替换
            lastTime = getLastMsgContent(t[0])
            content = getLastMsgTime(t[0])
        }
        if (!TextUtils.isEmpty(content) && content.contains(SPLITE_TAG)) {
            content = AppUtils.split(content,SPLITE_TAG)[0]
        }
        holder.setText(zyxd.fish.yidui.R.id.tv_nick, name)
            .setText(zyxd.fish.yidui.R.id.tv_nick2, name)
            .setText(zyxd.fish.yidui.R.id.tv_time, lastTime)
            .setText(R.id.tv_content, content)
            .setText(R.id.tv_unread_num, unReadCount)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        tvContent.setTextColor(Color.parseColor("#999999"))
        updateNickName(holder,queryUserProfile)
        updateUnReadMsg(holder, content, item,checkMsg)
        GlideUtil.loadRoundIv(
            context,
            holder.getView(zyxd.fish.yidui.R.id.iv_avatar),
            queryUserProfile.faceUrl
        )
    }

    private fun updateNickName(
        holder: BaseViewHolder,
        it: TIMUserProfile
    ) {
        if (it.customInfo["VipTime"] != null) {
            val vipTime = String(it.customInfo["VipTime"]!!)
            val vipLong = AppUtils.toLong(vipTime)
            if (vipLong >= timestamp) {
                holder.getView<TextView>(zyxd.fish.yidui.R.id.tv_nick).visibility = View.GONE
                holder.getView<TextViewVip>(zyxd.fish.yidui.R.id.tv_nick2).visibility = View.VISIBLE
                return
            }
        }

        holder.getView<TextView>(zyxd.fish.yidui.R.id.tv_nick).visibility = View.VISIBLE
        holder.getView<TextViewVip>(zyxd.fish.yidui.R.id.tv_nick2).visibility = View.GONE
    }

    private fun updateUnReadMsg(
        holder: BaseViewHolder, content: String, item: TIMConversation,
        checkMsg: TIMMessage?
    ) {
        val unReadCount: Long = item.unreadMessageNum
        if (unReadCount > 0) {
            holder.getView<RelativeLayout>(R.id.layout_unread_num).visibility = View.VISIBLE
        } else {
            holder.getView<RelativeLayout>(R.id.layout_unread_num).visibility = View.GONE
        }
        val lastMsg = item.lastMsg
        if (lastMsg == null)
            return
        if (lastMsg.isSelf)
            return
        if ("[语音]" == content) {
            updateContent(holder, lastMsg, content)
            return
        }
        if (!TextUtils.isEmpty(content) && content.contains(SPLITE_TAG)) {
            val contentNew = AppUtils.split(content,SPLITE_TAG)
            updateContent(holder, lastMsg, contentNew[0])
        }
    }

    private fun updateContent(holder: BaseViewHolder, message: TIMMessage, content: String) {
        val color = if (message.isRead) "#999999" else "#ff0000"
        holder.getView<TextView>(R.id.tv_content).text = content
        holder.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor(color))
    }

    /**
     * 最后一条聊天记录的时间
     * @param lastMsg
     * @return
     */
    private fun getLastMsgTime(lastMsg: TIMMessage?): String {
        var msgTime = ""
        if (lastMsg != null) {
            msgTime = DateTimeUtil.getTimeFormatText(Date(lastMsg.timestamp() * 1000))
        }
        return msgTime
    }

    private fun getLastMsgContent(lastMsg: TIMMessage?): String {
        val sb = StringBuilder()
        if (lastMsg == null) return ""
        val size = lastMsg.elementCount
        for (i in 0..size) {
            if (lastMsg != null) {
                val con = lastMsg.conversation
                if (con.type.name == "C2C") {
                    if (con.peer != "nights_service") {
                        val elem = lastMsg.getElement(i)
                        if (elem != null) {
                            val type = elem.type
                            if (type == TIMElemType.Text) {
                                //处理文本消息
                                sb.append((elem as TIMTextElem).text)
                            } else if (type == TIMElemType.Image) {
                                //处理图片消息
                                sb.append("[图片]")
                            } else if (type == TIMElemType.Video) {
                                //处理视频消息
                                sb.append("[视频]")
                            } else if (type == TIMElemType.Custom) {
                                //处理自定义消息
                                val customElem = elem as TIMCustomElem
                                val data = customElem.data
                                LogUtil.d("自定义的消息类型："+ String(data))
                                val model = AppImUtil.getCallModel(customElem)
                                var subTitle = ""
                                if (model != null && model.action == 12) {
                                    subTitle = model.subTitle
                                    sb.append("$subTitle$SPLITE_TAG=12")
                                } else {
                                    sb.append(String(data))
                                }
                            } else if (type == TIMElemType.Sound) {
                                //处理语音消息
                                sb.append("[语音]")
                            } else {
                                sb.append(elem)
                                Log.i("strangtest", sb.toString())
                            }
                        }
                    }
                }
            }
        }
        Log.i("strangtest2", sb.toString())
        if(sb.toString().indexOf("{") != -1
            && sb.toString().indexOf("}") != -1
            && sb.toString().indexOf("data") != -1
            && sb.toString().indexOf("msgObjc") != -1
        ){
            val sbJsonObj: JSONObject = JSONObject(sb.toString())
            var systemMsgObj = sbJsonObj.opt("data")
            if(systemMsgObj != null){
                var systemMsgObjS = JSONObject(systemMsgObj.toString())
                var systemMsgCount = systemMsgObjS.opt("msgObjc")
                Log.i("ChatFragment","systemMsgCount= $systemMsgCount")
                if(systemMsgCount != null){
                    return systemMsgCount.toString()
                }
            }
        }
        else if(sb.toString().indexOf("{") != -1
            && sb.toString().indexOf("}") != -1
            && sb.toString().indexOf("actionType") != -1
            && sb.toString().indexOf("call_type") != -1
            && sb.toString().indexOf("videoGift") == -1){
            try {
                val signallingBean = Gson().fromJson(sb.toString(), signallingBean::class.java)
                val signalling = Gson().fromJson(signallingBean.data, Signalling::class.java)
                if (signalling.call_type == 1 || signalling.call_type == 3) {
                    return "[语音通话]"
                } else {
                    return "[视频通话]"
                }
            }
            catch (e:Exception){
                e.printStackTrace()
            }

        }else if(sb.toString().indexOf("{") != -1
            && sb.toString().indexOf("}") != -1
            && sb.toString().indexOf("chatGift") != -1
            && sb.toString().indexOf("businessID") != -1){
            return "[礼物消息]"
        }
        if (sb.toString().contains("chatcontact") && sb.toString().contains("\"action\":9")) {
            return "[邀请填写联系方式]"
        }
        else if (sb.toString().contains("chatcontact") && sb.toString().contains("\"action\":10")) {
            return "[交换联系方式]"
        }else if(sb.toString().contains("chatcontact") && sb.toString().contains("\"action\":11")){
            return "[查看联系方式]"
        }else if(sb.toString().contains("24小时未处理消息#&")){
            return "[联系方式请求过期]"
        }else if(sb.toString().contains("系统风险提示#&")){
            return "[系统风险提示]"
        }

        Log.i("ChatFragment", "lastMsgContent = $sb")
        return sb.toString()
    }

    private fun setTextViewStyles(textView: TextView) {

        val colors = intArrayOf(
            Color.parseColor("#FFA451"), Color.parseColor("#FFB256"), Color.parseColor("#FF6535")
        )
        val positions = floatArrayOf(
            0f,0.7f,1f
        )
        val shader = LinearGradient(
            0f,
            0f,
            textView.paint.textSize * textView.text.length,
            0f,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
        textView.paint.shader = shader // 设置Shader
        textView.invalidate()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
