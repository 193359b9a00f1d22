package zyxd.fish.live.trakerpoint

/**
 * 埋点上传策略
 */
enum class UploadCategory(val value: Int) {
    // 实时上传
    REAL_TIME(0),

    // 每隔若干分钟上传
    NEXT_KNOWN_MINUTER(1)
}
