/*
 * Suspend block that compresses the image at filePath and uploads the result under
 * videoCallScreen/. After a successful upload it sends the stored path, both user ids and the room
 * id to getcheckVideoCall on the activity's presenter. A null compressed file, a failed upload and
 * progress reports all end without any action.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.spjc
import com.callenia.baselibrary.utils.AppUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

class AnswerActivityScreenshotClosure(
    private val activity: AnswerActivity,
    private val filePath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUtil.compressImage(activity, filePath, object : CallbackFile {
            override fun onBack(file: File?) {
                if (file != null) {
                    // With userId 42, mUserId 7 and second 15, the name becomes
                    // 42_7_7_15_<millis>.jpg. The millisecond suffix keeps names apart for shots
                    // taken in the same second of a call.
                    val objectName = activity.userId.toString() + "_" + CacheData.mUserId + "_" + CacheData.mUserId + "_" + activity.second + "_" + System.currentTimeMillis() + ".jpg"
                    val judgePath = file.absolutePath
                    UploadUtils.upload2("videoCallScreen/", objectName, judgePath, 1, object : UploadListener {
                        override fun uploadSuccess(fileName: String, fileType: Int) {
                            activity.mPresenter.getcheckVideoCall(spjc(CacheData.mUserId, AppUtils.toLong(activity.userId), CacheData.mOssPath + "videoCallScreen/" + fileName, activity.str_roomid)
                            )
                        }

                        override fun uploadFail(errMsg: String) {

                        }

                        override fun uploadProgress(uploadSize: Long, totalSize: Long) {

                        }
                    }, activity, CacheData.mUserId)
                }
            }
        })
    }
}
