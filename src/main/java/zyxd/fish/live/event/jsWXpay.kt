package zyxd.fish.live.event

/**
 * 回调js的微信
 */
class jsWXpay {
}
