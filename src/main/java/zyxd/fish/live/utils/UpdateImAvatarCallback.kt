package zyxd.fish.live.utils

/**
 * 修改 IM 头像回调：即 ImUtilsUpdateImAvatarCallback
 */
typealias UpdateImAvatarCallback = ImUtilsUpdateImAvatarCallback
