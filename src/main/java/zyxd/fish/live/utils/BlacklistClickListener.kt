package zyxd.fish.live.utils

/**
 * 举报弹窗里的拉黑（CallBackObj 回调）点击监听：即 ReportDialogBackClickListener
 */
internal typealias BlacklistClickListener = ReportDialogBackClickListener
