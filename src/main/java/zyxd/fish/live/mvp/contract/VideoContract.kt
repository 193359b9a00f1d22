/*
 * Declares video upload and listing in the same shape as the picture contract. uploadVideo carries
 * a position with an UploadPersonImage bean, results arrive as a PicOrVideoList, and both delete
 * callbacks identify a video only by its Int position.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.UploadPersonImage

class VideoContract {

    interface View : IView {
        fun uploadVideoSuccess()
        fun getVideoListSuccess(picOrVideoList: PicOrVideoList)
        fun deleteVideoSuccess(position: Int)
        fun deleteVideoCallback(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun uploadVideo(video: UploadPersonImage, position: Int)
        fun getVideoList(video: FindPicOrVideo)
    }

}
