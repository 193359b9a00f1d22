package zyxd.fish.live.utils

/**
 * 禁言管理点击监听：即 AnchorRoomManager6ClickListener
 */
internal typealias StopSpeakManageClickListener = AnchorRoomManager6ClickListener
