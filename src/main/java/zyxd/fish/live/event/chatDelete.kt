package zyxd.fish.live.event

/**
 * 更新聊天消息列表
 */
class chatDelete(var item: Int)
