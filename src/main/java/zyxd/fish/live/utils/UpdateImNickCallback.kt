package zyxd.fish.live.utils

/**
 * 修改 IM 昵称回调：即 ImUtilsUpdateImNickCallback
 */
typealias UpdateImNickCallback = ImUtilsUpdateImNickCallback
