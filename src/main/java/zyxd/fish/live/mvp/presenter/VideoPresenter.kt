/*
 * Uploads or deletes a user's video and fetches the video list through a lazily created
 * VideoModel, retrying each call with RetryWithDelay and reporting results to the attached view. A
 * zero result.code counts as success. Any other code goes to showError, and a thrown error is
 * reported as showError(0, 0, message). uploadVideo wraps its request in showLoading and
 * hideLoading, while getVideoList leaves the loading state alone. Both subscriptions are handed to
 * addSubscription.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.UploadPersonImage
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.VideoContract
import zyxd.fish.live.mvp.model.VideoModel

class VideoPresenter : BasePresenter<VideoContract.View>(),
    VideoContract.Presenter {

    private val model by lazy { VideoModel() }

    /**
     * position is never sent to the model; it is only passed back to the view on the delete path.
     */
    override fun uploadVideo(uploadPersonImage: UploadPersonImage, position: Int) {
        mView?.showLoading()
        Log.i("上传视频到后台", "$uploadPersonImage")
        val subscription = model.uploadVideo(uploadPersonImage)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { result ->
                    if (null != mView) {
                        Log.i("上传视频到后台", "$result")
                        if (result.code != 0) {
                            mView!!.showError(result.code, result.msgCode, result.msg)
                        } else {
                            // One upload call serves two actions, chosen by the request's b field.
                            // If b is 0, uploadVideoSuccess is reported. Any other value reports
                            // deleteVideoSuccess with the caller's position; for example, b = 1
                            // with position 2 calls deleteVideoSuccess(2).
                            if (uploadPersonImage.b == 0) {
                                mView!!.uploadVideoSuccess()
                            } else {
                                mView!!.deleteVideoSuccess(position)
                            }

                        }

                        // Runs after either branch, including the error branch.
                        mView!!.hideLoading()
                    }
                },
                { e ->
                    if (null != mView) {
                        mView!!.hideLoading()
                        mView!!.showError(0, 0, "${e.message}")
                    }
                }
            )

        addSubscription(subscription)
    }
    /**
     * No loading indicator is shown here, so the handlers only deliver the list or an error.
     */
    override fun getVideoList(picOrVideo: FindPicOrVideo) {

        Log.i("getVideoList", "$picOrVideo")
        val subscription = model.getVideoList(picOrVideo)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { result ->
                    if (null != mView) {
                        Log.i("getVideoList", "$result")
                        if (result.code != 0) {
                            mView!!.showError(result.code, result.msgCode, result.msg)
                        } else {
                            mView!!.getVideoListSuccess(result.data)
                        }
                    }
                },
                { e ->
                    if (null != mView) {
                        mView!!.showError(0, 0, "${e.message}")
                    }
                }
            )

        addSubscription(subscription)
    }

}
