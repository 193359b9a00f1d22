package zyxd.fish.live.utils

/**
 * 下载语音招呼音频的任务：即 MusicDownloadRunnable
 */
fun ImRunnable(): Runnable = MusicDownloadRunnable
