/*
 * Reacts to the result of sending a live-room IM message and passes the outcome to
 * ImUtils.lisMsgListener. A group message with msgType 2 makes the user leave that group on both
 * failure and success. Otherwise, success parses msgContent as JSON only to read its type, then
 * builds listener payloads from the GroupMsg, ImMsgPerson or GiftMsg holders. The holders are
 * Ref.ObjectRef wrappers whose element is read only when the callback fires, so the caller may
 * fill them after construction. Every listener call is a safe call, so nothing is delivered while
 * no listener is set.
 */
package zyxd.fish.live.utils

import android.util.Log

import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.ImMsgPerson
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.SendGiftBean
import com.google.gson.Gson
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

import kotlin.jvm.internal.Ref

import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.ui.fragment.live.MessageBean

class ImUtilsSendGroupMsgCallback(
    groupMsg: Ref.ObjectRef<GroupMsg>,
    msgContent: String,
    imMsg: Ref.ObjectRef<ImMsgPerson>,
    giftMsg: Ref.ObjectRef<GiftMsg>
) : TIMValueCallBack<TIMMessage> {

    private var groupMsg = groupMsg
    private var msgContent = msgContent
    private var imMsg = imMsg
    private var giftMsg = giftMsg

    /**
     * Failure sends nothing to the listener; apart from the group exit for msgType 2, it only logs
     * the SDK code and description.
     */
    override fun onError(code: Int, desc: String) {
        if (groupMsg.element != null) {
            if (groupMsg.element!!.msgType == 2) {
                // 如果是关注引导，消息发送完后要退群，用户不再接收任何消息
                ImUtils.quitGroup(groupMsg!!.element!!.groupId)
            }
        }
        Log.d(ImUtils.TAG, "send message failed. code: $code errmsg: $desc")
    }

    /**
     * 消息发送成功后，按消息类型分发给消息监听
     */
    override fun onSuccess(message: TIMMessage?) {
        LogUtil.d(ImUtils.TAG + "SendMsg ok,type:")
        // The msgType 2 check comes before any parsing, so such a send skips the whole dispatch
        // below and msgContent is never read.
        if (groupMsg.element != null && groupMsg.element!!.msgType == 2) {
            // 如果是关注引导，消息发送完后要退群，用户不再接收任何消息
            ImUtils.quitGroup(groupMsg!!.element!!.groupId)
        } else {
            // Only msg.type is used from the parsed Msg. Types 1, 0, 2, 10 and 11 each have a
            // branch, and any other type does nothing after the log line.
            val msg = Gson().fromJson<Msg<String>>(
                msgContent, Msg::class.java
            )
            LogUtil.d(ImUtils.TAG + "SendMsg ok,type_:" + msg.type)
            // A type 1 send is handed back to the listener as a chat line built from the GroupMsg
            // fields and stamped with the local current time.
            if (msg.type == 1) {
                if (groupMsg.element!!.msgType == 2) {
                    ImUtils.lisMsgListener?.updateMembers()
                } else {
                    ImUtils.lisMsgListener?.receiveMsgSuccess(
                        MessageBean(
                            groupMsg!!.element!!.senderId,
                            groupMsg!!.element!!.senderName,
                            groupMsg!!.element!!.msgObjc,
                            groupMsg!!.element!!.userLv,
                            groupMsg!!.element!!.userAvatarLv,
                            false,
                            groupMsg!!.element!!.userInLiveType,
                            false,
                            msg.type,
                            System.currentTimeMillis()
                        )
                    )
                    // After the chat line is delivered, msgType 1 also asks the listener to
                    // refresh the member list.
                    if (groupMsg!!.element!!.msgType == 1) {
                        ImUtils.lisMsgListener?.updateMembers()
                    }
                }
            } else if (msg.type == 0) {
                // 个人消息
                LogUtil.d("ImUtils 消息监听 个人：" + imMsg.element)
                // systemMsg 1001 and 1002 both go to anchorRuleDeal with the code and reason, and
                // 1003 goes to LiveWarn with the reason only. Any other value is passed to
                // updatePermission as the permission code.
                if (imMsg.element?.systemMsg == 1001) {
                    // 主播规则处理
                    ImUtils.lisMsgListener?.anchorRuleDeal(imMsg.element!!.systemMsg, imMsg.element!!.reason)
                } else if (imMsg.element?.systemMsg == 1002) {
                    // 主播规则处理
                    ImUtils.lisMsgListener?.anchorRuleDeal(imMsg.element!!.systemMsg, imMsg.element!!.reason)
                } else if (imMsg.element?.systemMsg == 1003) {
                    // 直播警告
                    ImUtils.lisMsgListener?.LiveWarn(imMsg.element!!.reason)
                } else {
                    ImUtils.lisMsgListener?.updatePermission(imMsg!!.element!!.systemMsg)
                }

            } else if (msg.type == 2) {
                // 礼物消息
                if (giftMsg.element?.groupId != "0") {
                    // Gift handling is skipped entirely when groupId is "0". The image path is
                    // giftUrl followed by giftId and an extension picked by giftType: with giftId
                    // 15, giftType 2 ends in "15.svga" and any other giftType ends in "15.png".
                    var giftImg = giftMsg?.element?.giftUrl

                    if (giftMsg?.element?.giftType == 2) {
                        giftImg += (giftMsg!!.element!!.giftId.toString() + ".svga")
                    } else {
                        giftImg += ("${giftMsg.element?.giftId}" + ".png")
                    }
                    Log.i("收到礼物", "giftImg = $giftImg")
                    // senderId is converted to Long for this gift bean, while the MessageBean
                    // below takes it unchanged.
                    val dataGift = SendGiftBean(
                        giftMsg.element?.senderLog,
                        giftMsg.element!!.senderId.toLong(),
                        giftMsg.element!!.giftId,
                        giftMsg!!.element!!.senderName,
                        giftMsg!!.element!!.giftName,
                        giftImg,
                        3000,
                        giftMsg!!.element!!.key,
                        giftMsg!!.element!!.userInLiveType,
                        giftMsg!!.element!!.aimsName
                    )
                    // The chat text joins the localized tv_sended_gift string, the gift name and
                    // the count. For example, giftName Rose with giftNum 3 gives that string
                    // followed by "Rose x3". The line is flagged as message type 2.
                    val data =
                        MessageBean(
                            giftMsg!!.element!!.senderId,
                            giftMsg!!.element!!.senderName,
                            App.context.getString(R.string.tv_sended_gift) + giftMsg!!.element!!.giftName + " x" + giftMsg!!.element!!.giftNum,
                            giftMsg!!.element!!.userLv,
                            giftMsg!!.element!!.userAvatarLv,
                            true,
                            0,
                            false,
                            2,
                            System.currentTimeMillis()
                        )
                    // The gift count is set on the bean after construction and before either
                    // listener call.
                    dataGift?.theSendGiftSize = giftMsg!!.element!!.giftNum
                    // The chat line is delivered before the gift bean, so listeners get the text
                    // first.
                    ImUtils.lisMsgListener?.receiveMsgSuccess(
                        data
                    )
                    ImUtils.lisMsgListener?.receiveGiftMsgSuccess(
                        dataGift
                    )
                }
            } else if (msg.type == 10) {
                if (groupMsg.element!!.msgType == 2) {
                    ImUtils.lisMsgListener?.updateMembers()
                } else {
                    // Type 10 differs from type 1 in two ways: the text gets a "10" prefix, so
                    // msgObjc "hi" becomes "10hi", and the eighth MessageBean argument is true.
                    ImUtils.lisMsgListener?.receiveMsgSuccess(
                        MessageBean(
                            groupMsg!!.element!!.senderId,
                            groupMsg!!.element!!.senderName,
                            "10" + groupMsg!!.element!!.msgObjc,
                            groupMsg!!.element!!.userLv,
                            groupMsg!!.element!!.userAvatarLv,
                            false,
                            groupMsg!!.element!!.userInLiveType,
                            true,
                            msg.type,
                            System.currentTimeMillis()
                        )
                    )
                    if (groupMsg!!.element!!.msgType == 1) {
                        ImUtils.lisMsgListener?.updateMembers()
                    }
                }

                LogUtil.d("系统" + msg.toString())
            } else if (msg.type == 11) {
                if (groupMsg.element!!.msgType == 2) {
                    ImUtils.lisMsgListener?.updateMembers()
                } else {
                    // Type 11 builds the same "10"-prefixed line as type 10 but passes false as
                    // the eighth argument. It likewise refreshes members for msgType 1.
                    ImUtils.lisMsgListener?.receiveMsgSuccess(
                        MessageBean(
                            groupMsg!!.element!!.senderId,
                            groupMsg!!.element!!.senderName,
                            "10" + groupMsg!!.element!!.msgObjc,
                            groupMsg!!.element!!.userLv,
                            groupMsg!!.element!!.userAvatarLv,
                            false,
                            groupMsg!!.element!!.userInLiveType,
                            false,
                            msg.type,
                            System.currentTimeMillis()
                        )
                    )
                    if (groupMsg!!.element!!.msgType == 1) {
                        ImUtils.lisMsgListener?.updateMembers()
                    }
                }
                Log.e("xxxx", "用户等级提升" + msg.toString())
            }
        }
    }
}
