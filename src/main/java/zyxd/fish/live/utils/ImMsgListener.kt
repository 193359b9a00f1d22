/*
 * Receives incoming IM messages and turns them into calls on ImUtils.lisMsgListener. For each
 * message, text elements are joined in a StringBuilder, while group-system and custom elements act
 * at once. A group deletion reports the group id through anchorClose. A custom
 * BATCH_SEND_VOICE_HELLO command from notify_service marks that conversation read and sends voice
 * messages to the listed users. Joined text that looks like JSON is parsed once as a raw Msg to
 * read its type, then again with a type token for that branch: 1 group chat, 0 personal notices, 2
 * gifts, 10 and 11 further group messages. Branches 1 and 2 compare senderId with ImUtils.mUserId
 * to drop the current user's own messages, and every callback is a safe call, so nothing is
 * delivered while no listener is set.
 */
package zyxd.fish.live.utils

import android.text.TextUtils
import android.util.Log
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.ImMsgPerson
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.Msg2
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.SendGiftBean
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.v2.V2TIMManager
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.ui.fragment.live.MessageBean

/**
 * Keeps no fields of its own; each call works only on its arguments and on ImUtils state.
 */
object ImMsgListener : TIMMessageListener {
    override fun onNewMessages(msgs: MutableList<TIMMessage>): Boolean {
        // Created once per batch and reused, so the reset below is what keeps one message's text
        // from leaking into the next message's parse.
        val builder = StringBuilder()
        msgs.forEach {
            // 每条消息单独拼接文本
            builder.setLength(0)
            for (i in 0..it.elementCount) {
                val item = it?.getElement(i)
                // Elements that come back null are skipped by the safe call.
                item?.apply {
                    Log.e("imutilslog","c2c1111111")
                    val type = this.type
                    Log.d(
                        ImUtils.TAG,
                        "elem type: " + type.name + "elem value: " + type.value()
                    )
                    when (type) {
                        TIMElemType.Text -> {
                            val textElement = this as TIMTextElem
                            // Text pieces are appended in element order, so a JSON payload split
                            // over several text elements is parsed as one string.
                            builder.append(textElement.text)
                        }
                        TIMElemType.Sound -> {
                            Log.e("imutilslog", "收到语音消息")
                            // 暂不处理语音消息
                        }
                        TIMElemType.Image -> {
                            // 暂不处理图片消息
                        }
                        TIMElemType.GroupSystem -> {
                            // 加入或者退出群聊
                            val systemElem = this as TIMGroupSystemElem
                            val tag = systemElem.subtype
                            Log.i(ImUtils.TAG, "加入或者退出群聊1$tag")
                            // Only group deletion triggers a callback; other system subtypes are
                            // just logged above.
                            when (tag) {
                                TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE -> {
                                    // 销毁群，直接拿到群id，主播关播条件满足
                                    ImUtils.lisMsgListener?.anchorClose(systemElem.groupId)
                                }
                            }
                        }
                        TIMElemType.Custom -> {
                            // 收到自定义消息
                            val customElem = this as TIMCustomElem
                            Log.e("imutilslog", "c2c"+String(customElem.data))
                            // String(ByteArray) decodes with the default charset; only payloads
                            // mentioning CMD are parsed as Msg2, and custom elements never reach
                            // the builder or the type routing below.
                            if (String(customElem.data).contains("CMD")){
                                val m = Gson().fromJson(String(customElem.data),Msg2::class.java)
                                // Both conditions must hold: the command must match and the sender
                                // must be the notify_service account; the read mark is requested
                                // before the voice messages are sent, without waiting for its
                                // callback.
                                if (m.CMD.equals("BATCH_SEND_VOICE_HELLO") && it.sender == "notify_service"){
                                    //标记已读
                                    V2TIMManager.getMessageManager().markC2CMessageAsRead("notify_service",NotifyReadCallback())
                                    //向目标用户发送语音消息
                                    ImUtils.sendC2CSoundMsg(m.voiceUrl,m.tagUserIdList)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            // Messages with no text elements, such as purely custom or system messages, stop here.
            if (!TextUtils.isEmpty(builder.toString())) {
                Log.i("ImUtils", "消息监听：$builder")
                //该接口始终会返回 true
                if (builder.indexOf("{") != -1 && builder.indexOf("}") != -1 && builder.indexOf("data") != -1 && builder.indexOf("type") != -1) {
                    /***
                     * 这里根据接口传入的参数type的类型来区分群消息，私信消息，个人消息
                     * type:1 群消息   2 礼物消息
                     */
                    val gson = try {
                        // This first pass only reads type, because the raw Msg class leaves data
                        // untyped; each branch then parses the same string again with its own
                        // token. On malformed JSON, return@forEach skips to the next message
                        // instead of leaving onNewMessages.
                        Gson().fromJson<Msg<Any>>(builder.toString(), Msg::class.java)
                    } catch (e: JsonSyntaxException) {
                        Log.e("ImUtils", "消息解析失败：$builder", e)
                        return@forEach
                    }
                    // Type values other than 0, 1, 2, 10 and 11 fall through without any callback.
                    when (gson.type) {
                        1 -> {
                            val type = GroupMsgNotifyTypeToken().type
                            val msg =
                                Gson().fromJson<Msg<GroupMsg>>(builder.toString(), type)
                            val group = msg.data
                            // Echo filter: mUserId is turned into a string for the comparison, so
                            // a message the current user sent comes back with no action.
                            if (!group.senderId.equals(ImUtils.mUserId.toString())) {
                                // msgType 2 only refreshes members and shows nothing; msgType 1
                                // both shows the message and refreshes members; any other value
                                // just shows it.
                                when (group.msgType) {
                                    2 -> ImUtils.lisMsgListener?.updateMembers()
                                    else -> {
                                        ImUtils.lisMsgListener?.receiveMsgSuccess(
                                            MessageBean(
                                                group.senderId,
                                                group.senderName,
                                                group.msgObjc,
                                                group.userLv,
                                                group.userAvatarLv,
                                                false,
                                                group.userInLiveType,
                                                false, msg.type,
                                                System.currentTimeMillis()
                                            )
                                        )
                                        // msgType 为 1 时同时刷新成员
                                        if (group.msgType == 1) {
                                            ImUtils.lisMsgListener?.updateMembers()
                                        }
                                    }
                                }
                            }
                        }
                        0 -> {
                            // 个人消息
                            val type = ImMsgPersonTypeToken().type
                            // Unlike types 1 and 2 there is no sender check here; systemMsg alone
                            // picks the callback.
                            val result =
                                Gson().fromJson<Msg<ImMsgPerson>>(builder.toString(), type)
                            val person = result.data
                            Log.i("ImUtils", "消息监听 个人：$person")
                            // 1001/1002 交给主播规则处理，1003 直播警告，其余更新权限
                            if (person.systemMsg == 1001 || person.systemMsg == 1002) {
                                ImUtils.lisMsgListener?.anchorRuleDeal(person.systemMsg, person.reason)
                            } else if (person.systemMsg == 1003){
                                ImUtils.lisMsgListener?.LiveWarn(person.reason)
                            } else {
                                ImUtils.lisMsgListener?.updatePermission(person.systemMsg)
                            }
                        }
                        2 -> {
                            val type = GiftMsgTypeToken().type
                            val msgObj =
                                Gson().fromJson<Msg<GiftMsg>>(builder.toString(), type)
                            val gift = msgObj.data
                            // Skips the user's own gifts and gifts whose groupId is the string
                            // "0".
                            if (!gift.senderId.equals(ImUtils.mUserId.toString()) && gift.groupId!="0") {
                                // 对于不同的类型的礼物，图片和动画
                                var url = gift.giftUrl
                                // Nothing is inserted between the parts, so giftUrl must already
                                // end with its separator; e.g. giftUrl g/, giftId 15 and giftType
                                // 2 give g/15.svga, while giftType 1 gives g/15.png.
                                url = if (gift.giftType == 2) { // 礼物动画效果
                                    url + gift.giftId + ".svga"
                                } else {
                                    url + gift.giftId + ".png"
                                }
                                Log.i("收到礼物", "giftImg = $url")
                                val sendGiftBean = SendGiftBean(
                                    gift.senderLog,
                                    gift.senderId.toLong(),
                                    gift.giftId,
                                    gift.senderName,
                                    gift.giftName, url,
                                    3000, // 礼物动效持续时间（毫秒）
                                    gift.key,
                                    gift.userInLiveType,
                                    gift.aimsName,
                                )

                                // 聊天区显示的送礼消息
                                var v = MessageBean(
                                    gift.senderId,
                                    gift.senderName,
                                    App.context.getString(R.string.tv_sended_gift) + gift.giftName + " x" + gift.giftNum,
                                    gift.userLv,
                                    gift.userAvatarLv,
                                    true,
                                    0,
                                    false, 2,
                                    System.currentTimeMillis()
                                )
                                // The count is not among the constructor arguments above, so it is
                                // assigned afterwards, before the bean reaches the listener.
                                sendGiftBean.theSendGiftSize = gift.giftNum

                                // 在线消息刷新
                                ImUtils.lisMsgListener?.receiveMsgSuccess(v)

                                // 发送礼物动画刷新
                                ImUtils.lisMsgListener?.receiveGiftMsgSuccess(sendGiftBean)
                            }
                        }
                        10 -> {
                            // Type 10 has no sender check, so messages from the current user are
                            // shown too.
                            val type = GroupMsgTypeToken().type
                            val msgObj =
                                Gson().fromJson<Msg<GroupMsg>>(builder.toString(), type)
                            val msg = msgObj.data
                            when (msg.msgType) {
                                2 -> ImUtils.lisMsgListener?.updateMembers()
                                else -> {
                                    // The text gets the literal prefix 10, e.g. msgObjc hello
                                    // becomes 10hello; the eighth argument is true here, where
                                    // types 1 and 11 pass false.
                                    var bean = MessageBean(
                                        msg.senderId,
                                        msg.senderName,
                                        "10"+msg.msgObjc,
                                        msg.userLv,
                                        msg.userAvatarLv,
                                        false,
                                        msg.userInLiveType,
                                        true, msgObj.type, System.currentTimeMillis()
                                    )
                                    ImUtils.lisMsgListener?.receiveMsgSuccess(
                                        bean
                                    )
                                    if (msg.msgType == 1) {
                                        ImUtils.lisMsgListener?.updateMembers()
                                    }
                                }
                            }
                            LogUtil.d("接收到的系统最新消息:"+msgObj.toString())
                        }
                        11->{
                            // Same msgType rules and 10 prefix as type 10, but parsed through
                            // GroupMsgLevelTypeToken and passing false as the eighth argument.
                            val type = GroupMsgLevelTypeToken().type
                            val msgObj =
                                Gson().fromJson<Msg<GroupMsg>>(builder.toString(), type)
                            val msg = msgObj.data
                            when (msg.msgType) {
                                2 -> ImUtils.lisMsgListener?.updateMembers()
                                else -> {
                                    ImUtils.lisMsgListener?.receiveMsgSuccess(
                                        MessageBean(
                                            msg.senderId,
                                            msg.senderName,
                                            "10"+msg.msgObjc,
                                            msg.userLv,
                                            msg.userAvatarLv,
                                            false,
                                            msg.userInLiveType,
                                            false, msgObj.type, System.currentTimeMillis()
                                        )
                                    )
                                    if (msg.msgType == 1) {
                                        ImUtils.lisMsgListener?.updateMembers()
                                    }
                                }
                            }
                            Log.e("xxxx","用户等级提升"+msgObj.toString())
                        }
                    }
                }
            }
        }
        // Reached after the whole batch, because return@forEach only skips one message and never
        // leaves the method.
        return true
    }
}
