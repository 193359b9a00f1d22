package zyxd.fish.live.utils

/**
 * 修改 IM VIP 状态回调：即 ImUtilsUpdateVipCallback
 */
typealias UpdateVipCallback = ImUtilsUpdateVipCallback
