/*
 * Tracks a video compression in the activity's isCompressing flag: 0 on start, 1 on success and 2
 * on failure. On success the output path becomes the selected video. If an upload was already
 * pending, the loading view is hidden and the upload starts right away instead of setting the flag
 * to 1.
 */
package zyxd.fish.live.ui.activity

import android.util.Log

import com.callenia.baselibrary.videocompressor.VideoCompress
import com.tencent.qcloud.tim.uikit.utils.FileUtil

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.UploadUtils

class VideoSureActivityCompressorVideoClosure internal constructor(val activity: VideoSureActivity, val outputPath: String) : VideoCompress.CompressListener {

    override fun onSuccess() {
        // This is set before the check so the upload below sends the compressed file.
        activity.mSelectVideoPath = outputPath
        // 3: upload was requested while compression was still running
        if (activity.isCompressing == 3) {
            activity.hideLoading()
            activity.runOnUiThread(VideoSureActivityCompressorVideoOnSuccessClosure1x1(this))
            // The millisecond timestamp keeps each upload's name distinct under approve_video/.
            val picName = System.currentTimeMillis().toString() + ".mp4"
            UploadUtils.upload("approve_video/", picName, activity.mSelectVideoPath, 2, activity, activity, CacheData.mUserId)
        } else {
            activity.isCompressing = 1
        }
        Log.i("压缩进度", "onSuccess()")
        Log.i("compressVideo", "压缩后大小 = " + FileUtil.getFileOrFilesSize(outputPath, 3))
    }

    override fun onFail() {
        activity.isCompressing = 2
    }

    override fun onProgress(percent: Float) {
        Log.i("压缩进度", "percent = $percent")
    }

    override fun onStart() {
        activity.isCompressing = 0
    }
}
