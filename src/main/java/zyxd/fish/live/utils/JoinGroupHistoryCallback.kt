/*
 * Replays fetched group history into the live chat. Each message's text is parsed as
 * Msg<GroupMsg>, and those of type 1 that are not join notices are passed to
 * ImUtils.lisMsgListener as MessageBean values.
 */
package zyxd.fish.live.utils

import android.util.Log
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import zyxd.fish.live.ui.fragment.live.MessageBean

class JoinGroupHistoryCallback : V2TIMValueCallback<List<V2TIMMessage?>> {
    override fun onSuccess(v2TIMMessages: List<V2TIMMessage?>) {
        if (v2TIMMessages.size > 0) {
            for (msg in v2TIMMessages) {
                val type = JoinGroupMsgTypeToken().type
                // A null text, malformed JSON or null result skips only that message instead of
                // ending the loop.
                val result = try {
                    Gson().fromJson<Msg<GroupMsg>>(msg?.textElem?.text, type)
                } catch (e: Exception) {
                    null
                } ?: continue
                val data = result.data ?: continue
                // Join notices are dropped in both the simplified 来了 and traditional 來了 spelling;
                // each replayed bean is stamped with the current time, not its original send time.
                if (!data.msgObjc.equals("来了") && result.type == 1 && !data.msgObjc.equals("來了")) {
                    ImUtils.lisMsgListener?.receiveMsgSuccess(
                        MessageBean(
                            data.senderId,
                            data.senderName,
                            data.msgObjc,
                            data.userLv,
                            data.userAvatarLv,
                            false,
                            data.userInLiveType,
                            false, result.type, System.currentTimeMillis()
                        )
                    )
                    if (data.msgType == 1) { // 新人进群刷新成员信息
                        ImUtils.lisMsgListener?.updateMembers()
                    }
                }
            }
        }
    }

    override fun onError(code: Int, desc: String) {
        Log.e("123aa", "失败了$code")
    }
}
