package zyxd.fish.live.utils

/**
 * 踢人管理点击监听：即 AnchorRoomManager5ClickListener
 */
internal typealias KickUserClickListener = AnchorRoomManager5ClickListener
