package zyxd.fish.live.ui.activity

/**
 * 私聊页的音视频通话监听（ChatActivity.setVideoCallListener）
 */
interface ImListener
