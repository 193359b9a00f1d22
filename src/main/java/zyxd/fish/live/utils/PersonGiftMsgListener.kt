/*
 * Handles incoming IM messages by collecting their text elements, logging them, and treating each
 * non-empty text as a JSON gift message. Each text is parsed into a Msg<GiftMsg>. From that it
 * builds two objects: a SendGiftBean describing the gift and its image, and a MessageBean carrying
 * a chat line about it. Both go to ImUtils.giftMsgListener when one is set. Every parse or build
 * step runs inside a per-text try, so one malformed text is logged and skipped without stopping
 * the rest.
 */
package zyxd.fish.live.utils

import android.text.TextUtils
import android.util.Log

import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.widget.SendGiftBean
import com.google.gson.Gson
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem

import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.ui.fragment.live.MessageBean

/**
 * IM聊天监听类
 */
object PersonGiftMsgListener : TIMMessageListener {

    override fun onNewMessages(msgs: MutableList<TIMMessage>): Boolean {
        // buffView joins all texts into one string only for the log line below, while texts keeps
        // them separate so each can be parsed on its own.
        val buffView = StringBuilder()
        val texts = ArrayList<String>()
        for (msg in msgs) {
            // the index range includes elementCount; an out-of-range element comes back null and is skipped
            for (i in 0..msg.elementCount) {
                val elem = msg.getElement(i)
                if (elem != null) {
                    //获取当前元素的类型
                    val elemType = elem.type
                    Log.d(ImUtils.TAG, "elem type: " + elemType.name + "elem value: " + elemType.value())
                    if (elemType == TIMElemType.Text) {
                        //处理文本消息
                        val text = elem as TIMTextElem
                        buffView.append(text.text)
                        texts.add(text.text)
                    }
                }
            }
        }
        Log.i(ImUtils.TAG, "收到个人礼物:$buffView")
        for (json in texts) if (!TextUtils.isEmpty(json)) try {
            val data: Msg<*> = Gson().fromJson(json, Msg::class.java)
            // Parsing with a Type instead of Msg::class.java lets Gson build the nested data as
            // GiftMsg; the Type comes from GiftMsgType.
            val giftType = GiftMsgType().type
            val msgData = Gson().fromJson<Msg<GiftMsg>>(json, giftType)
            // giftType 2 picks an .svga file and any other value a .png, so giftUrl "u/" with
            // giftId 5 and type 2 gives "u/5.svga".
            val giftImg: String = if (msgData.data.giftType == 2) {
                msgData.data.giftUrl + msgData.data.giftId + ".svga"
            } else {
                msgData.data.giftUrl + msgData.data.giftId + ".png"
            }
            Log.i("收到礼物", "giftImg = $giftImg")
            val sendGiftBean = SendGiftBean(
                msgData.data.senderLog,
                msgData.data.senderId.toLong(),
                msgData.data.giftId,
                msgData.data.senderName,
                msgData.data.giftName,
                giftImg,
                3000L,
                msgData.data.key,
                msgData.data.userInLiveType,
                msgData.data.aimsName
            )
            // The chat text is the localized prefix, the gift name and " x" with the count, so
            // gift "Rose" with giftNum 3 ends in "Rose x3".
            val messageBean = MessageBean(
                msgData.data.senderId, msgData.data.senderName,
                App.context.getString(R.string.tv_sended_gift) + msgData.data.giftName + " x" + msgData.data.giftNum,
                msgData.data.userLv,
                msgData.data.userAvatarLv,
                true, 0,
                false,
                2,
                System.currentTimeMillis()
            )
            // The gift count is set after construction because the constructor takes no count.
            sendGiftBean.theSendGiftSize = msgData.data.giftNum
            // With no listener registered, both calls are skipped and the parsed gift is dropped;
            // otherwise the chat line is delivered before the gift.
            ImUtils.giftMsgListener?.receiveMsgSuccess(messageBean)
            ImUtils.giftMsgListener?.receiveGiftMsgSuccess(sendGiftBean)
        } catch (e: Exception) {
            // The raw JSON is logged with the exception to show which text failed.
            Log.e(ImUtils.TAG, "gift message parse failed: $json", e)
        }
        return true
    }
}
