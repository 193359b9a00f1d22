/*
 * Upload callback for the current photo. On success it builds the photo's URL and stores it on the
 * activity, then posts a redraw of img_now. It then calls uploadNowPhotoToInfo and caches the URL
 * as the avatar. Failure only shows a toast, and progress is ignored.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.showToast

class RealPersonVerifySubmitActivityUploadNowPhotoToOosListenerClosure(val activity: RealPersonVerifySubmitActivity) :
    UploadListener {
    override fun uploadProgress(uploadSize: Long, totalSize: Long) {

    }

    override fun uploadSuccess(fileName: String, fileType: Int) {
        LogUtil.d("-头像上传OOS成功:$fileName")
        // For user 42 and file a.jpg, the result is the source domain followed by img/42_a.jpg.
        activity.nowPhotoPath =
            DataUtil.getSourceDomain(activity)+"img/"+ CacheData.mUserId+"_" + fileName
        // The field is set before this post because the runnable reads nowPhotoPath when it runs.
        ZyBaseAgent.HANDLER.post(NowPhotoUploadSuccessRunnable(this@RealPersonVerifySubmitActivityUploadNowPhotoToOosListenerClosure))
        activity.uploadNowPhotoToInfo()
        if(!TextUtils.isEmpty(activity.nowPhotoPath)){
            CacheData.mAvatar = activity.nowPhotoPath
        }
    }

    override fun uploadFail(errMsg: String) {
        showToast(activity,"头像上传失败")
    }

}
