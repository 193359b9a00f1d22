/*
 * Builds an ImUtilsSendGroupMsgCallback from plain values by putting the group message, person and
 * gift into Kotlin Ref.ObjectRef holders, the form its constructor takes.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.ImMsgPerson
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

import kotlin.jvm.internal.Ref

/**
 * 群消息发送回调：同 ImUtilsSendGroupMsgCallback，把解析好的消息装进它所用的引用
 */
fun SendGroupMsgCallback(
    groupMsg: GroupMsg?,
    msgContent: String,
    imMsg: ImMsgPerson?,
    giftMsg: GiftMsg?
): TIMValueCallBack<TIMMessage> {
    // Each holder gets one value, which may be null, and the callback receives the holders
    // themselves.
    val groupRef = Ref.ObjectRef<GroupMsg>()
    groupRef.element = groupMsg
    val imRef = Ref.ObjectRef<ImMsgPerson>()
    imRef.element = imMsg
    val giftRef = Ref.ObjectRef<GiftMsg>()
    giftRef.element = giftMsg
    return ImUtilsSendGroupMsgCallback(groupRef, msgContent, imRef, giftRef)
}
