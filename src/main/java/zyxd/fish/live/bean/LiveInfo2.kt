/*
 * Serializable anchor data with avatar, nickname, id and url, each defaulting to empty or zero.
 */
package zyxd.fish.live.bean

import java.io.Serializable

/**
 * 进直播间用的主播信息
 */
class LiveInfo2 : Serializable {
    var anchorAvatar: String = ""
    var anchorNick: String = ""
    var anchorId: Long = 0
    var url: String = ""
}
