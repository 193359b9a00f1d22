/*
 * Upload callback for the verification photo, built with the upload start time so that success can
 * log the elapsed milliseconds. On success it stores a full URL and a path without the domain on
 * the activity, then posts a redraw of img_verify and shows a toast. Failure only shows a toast.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.showToast

class RealPersonVerifySubmitActivityUploadVerifyPhotoToOosListenerClosure(
    val activity: RealPersonVerifySubmitActivity,
    val startTime: Long
) : UploadListener {
    override fun uploadProgress(uploadSize: Long, totalSize: Long) {

    }

    override fun uploadSuccess(fileName: String, fileType: Int) {
        LogUtil.d(
            activity.TAG,
            "-认证照片上传OOS成功:$fileName" + " -上传成功耗时 " + (System.currentTimeMillis() - startTime)
        )

        activity.verifyPhotoPath =
            DataUtil.getSourceDomain(activity)+"img/"+ CacheData.mUserId+"_" + fileName
        // This is the same path without the source domain, for example img/42_a.jpg for user 42,
        // and it is the form logged as the address to submit.
        activity.verifyPhotoPathSubmit =
            "img/"+ CacheData.mUserId+"_" + fileName
        LogUtil.d(
            activity.TAG,
            "-认证照片拼接OOS成功:" + activity.verifyPhotoPath + " -提交的地址：" + activity.verifyPhotoPathSubmit
        )
        ZyBaseAgent.HANDLER.post(VerifyPhotoUploadSuccessRunnable(this@RealPersonVerifySubmitActivityUploadVerifyPhotoToOosListenerClosure))
        showToast(activity,"图片上传成功")
    }

    override fun uploadFail(errMsg: String) {
        showToast(activity,"图片上传失败")
    }
}
