package zyxd.fish.live.utils

/**
 * 群通知消息的 Gson 类型（Msg<GroupMsg>）：即 GroupMsgTypeToken
 */
typealias GroupMsgNotifyTypeToken = GroupMsgTypeToken
