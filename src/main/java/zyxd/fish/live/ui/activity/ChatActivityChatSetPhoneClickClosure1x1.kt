/*
 * Dialog listener that stores the user's choice in CacheData.chat_img_tag: "1" from exitLiveRoom,
 * "2" from openLiveRed.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.LiveRoomListener

class ChatActivityChatSetPhoneClickClosure1x1() :
    LiveRoomListener {
    override fun exitLiveRoom() {
        CacheData.chat_img_tag = "1"
    }

    override fun openLiveRed() {
        CacheData.chat_img_tag = "2"
    }
}
