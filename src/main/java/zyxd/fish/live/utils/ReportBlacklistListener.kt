package zyxd.fish.live.utils

/**
 * 举报弹窗里的拉黑点击监听：即 ReportDialogClickListener
 */
internal typealias ReportBlacklistListener = ReportDialogClickListener
