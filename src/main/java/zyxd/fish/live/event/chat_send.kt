package zyxd.fish.live.event

/**
 * 发送消息后刷新列表
 */
class chat_send {
    //发送消息后刷新列表
}
