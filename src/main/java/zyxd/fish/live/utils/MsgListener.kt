/*
 * Declares callbacks, none with a default body, each handing one event to the implementer: a
 * MessageBean or SendGiftBean item, a warning text, an Int flag, a Long count, a group id, or no
 * data.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.widget.SendGiftBean
import zyxd.fish.live.ui.fragment.live.MessageBean

interface MsgListener {
    /**
     * 加入成功
     */
    fun joinGroupSuccess()
    fun receiveMsgSuccess(item: MessageBean)//接收消息回调
    fun LiveWarn(warnStr: String) //错误回调
    fun updatePermission(isManager: Int)//回调更新权限
    fun updateMembers()  // 更新成员列表
    fun getGroupMembers(num: Long) //获取群成员人数
    fun anchorClose(groupId: String)// 主播结束接听
    fun anchorRuleDeal(
        type: Int,
        reason: String
    ) // 主播违规提审
    fun receiveGiftMsgSuccess(item: SendGiftBean)//接收礼物消息回调
}
