package zyxd.fish.live.event

/**
 * 通知客户端首次注册完成
 */
class verifyHomeEvent {
}
