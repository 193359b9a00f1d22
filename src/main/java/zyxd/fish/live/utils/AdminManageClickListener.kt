package zyxd.fish.live.utils

/**
 * 房间管理员管理点击监听：即 AnchorRoomManager4ClickListener
 */
internal typealias AdminManageClickListener = AnchorRoomManager4ClickListener
