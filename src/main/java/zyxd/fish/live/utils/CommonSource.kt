/*
 * Holds one shared, mutable string, seen from Java as a static field and empty until assigned.
 */
package zyxd.fish.live.utils

/**
 * 当前页面的进入来源（如 CommonString.RECHARGE_MESSAGE）
 */
object CommonSource {
    @JvmField
    var SOURCE: String = ""
}
