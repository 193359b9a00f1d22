package zyxd.fish.live.utils

/**
 * 公共字符串常量
 */
object CommonString {
    // 来源：充值私信引导
    const val RECHARGE_MESSAGE = "recharge_message"
}
