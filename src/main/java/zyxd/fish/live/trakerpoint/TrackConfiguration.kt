package zyxd.fish.live.trakerpoint

/**
 * 埋点预设配置：上传策略取 UploadCategory 的 value
 */
class TrackConfiguration(var uploadCategory: Int = UploadCategory.REAL_TIME.value)
