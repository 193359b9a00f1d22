package zyxd.fish.live.utils

/**
 * 禁言回调：即 ImUtilsStopSpeakCallback
 */
typealias StopSpeakCallback = ImUtilsStopSpeakCallback
