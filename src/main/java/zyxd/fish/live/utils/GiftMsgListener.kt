/*
 * Listener with separate callbacks for received message beans and for received gift send beans.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.widget.SendGiftBean
import zyxd.fish.live.ui.fragment.live.MessageBean

interface GiftMsgListener {
    fun receiveMsgSuccess(msg: MessageBean)
    fun receiveGiftMsgSuccess(giftItem: SendGiftBean)
}
