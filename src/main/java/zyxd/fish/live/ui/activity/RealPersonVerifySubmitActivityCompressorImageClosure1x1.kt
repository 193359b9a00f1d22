/*
 * Receives the compressed file for RealPersonVerifySubmitActivity and starts the matching upload.
 * It reads compressPicType when compression ends: 0 sends the file to the avatar upload and 1 to
 * the verification-photo upload. A null file only gets logged.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.LogUtil

import java.io.File

import zyxd.fish.live.callback.CallbackFile

/*
* 图片压缩回调
* */
class RealPersonVerifySubmitActivityCompressorImageClosure1x1(
    private val activity: RealPersonVerifySubmitActivity,
    private val filePath: String,
) : CallbackFile {
    override fun onBack(file: File?) {
        LogUtil.d(
            activity.TAG,
            "-压缩前图片：" + filePath + "-压缩后图片：" + file + "-压缩状态：" + activity.compressPicType
        )
        if (file != null) {
            when (activity.compressPicType) {
                //当前头像
                0 -> {
                    activity.uploadNowPhotoToOos(file.absolutePath)
                }
                //认证照片
                1 -> {
                    activity.uploadVerifyPhotoToOos(file.absolutePath)
                }
            }
        }
    }

}
