/*
 * Uploads the file handed back by the image compression step, then asks the presenter to check the
 * uploaded image. The name joins room id, user id, current call second and current milliseconds,
 * e.g. room r1, user 7, second 42 gives r1_7_42_<millis>.png under videoCallScreen/. On success
 * sound_bg is shown and the OSS path goes to getcheckVideoCall.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.callenia.baselibrary.bean.spjc
import java.io.File
import zyxd.fish.live.R
import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

//压缩后的截屏上传，成功后提交检测
internal class CallActivityScreenshotCallback(private val activity: CallActivity) : CallbackFile {

    override fun onBack(file: File?) {
        // A null file means nothing is uploaded and no check is sent.
        file?.let { it ->
            UploadUtils.upload2(
                "videoCallScreen/",
                "${activity.str_roomId}_${CacheData.mUserId}_${activity.second}_${System.currentTimeMillis()}.png",
                it.absolutePath,
                1,
                object : UploadListener {
                    override fun uploadSuccess(fileName: String, fileType: Int) {
                        activity.findViewById<ImageView>(R.id.sound_bg).visibility = View.VISIBLE
                        Log.e("callactivity_", "${CacheData.mOssPath}videoCallScreen/${fileName}")
                        // The check uses the fileName passed to this callback, prefixed with
                        // CacheData.mOssPath and videoCallScreen/, not the locally built name.
                        activity.mPresenter.getcheckVideoCall(
                            spjc(
                                CacheData.mUserId, activity.anchorId,
                                "${CacheData.mOssPath}videoCallScreen/${fileName}", activity.str_roomId
                            )
                        )
                    }

                    // Failure and progress reports change neither the view nor the presenter.
                    override fun uploadFail(errMsg: String) {
                    }

                    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
                    }

                },
                activity,
                CacheData.mUserId
            )
        }
    }
}
