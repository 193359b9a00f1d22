package zyxd.fish.live.event

/**
 * 更新消息数量
 */
class UpdateMsgNum(val msgNum : Long)
