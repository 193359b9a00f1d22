package zyxd.fish.live.utils

/**
 * 修改 IM 位置回调：即 ImUtilsUpdateLocationCallback
 */
typealias UpdateLocationCallback = ImUtilsUpdateLocationCallback
