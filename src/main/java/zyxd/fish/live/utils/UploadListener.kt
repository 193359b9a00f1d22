package zyxd.fish.live.utils

/**
 * 上传文件监听回调
 */
interface UploadListener {
    /**
     * 上传成功
     */
    fun uploadSuccess(fileName: String, fileType: Int)

    /**
     * @param errMsg   错误信息
     */
    fun uploadFail(errMsg: String)

    /**
     * 上传进度更新
     *
     * @param uploadSize  已上传大小
     * @param totalSize  总大小
     */
    fun uploadProgress(uploadSize: Long, totalSize: Long)
}
