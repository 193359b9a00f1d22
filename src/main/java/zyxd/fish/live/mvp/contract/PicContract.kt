/*
 * Declares picture upload, picture listing and dynamic publishing requests with their View
 * callbacks. The View is typed to the Presenter through IPresenter<View>.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.bean.publishDynamicRequest
import com.callenia.baselibrary.bean.refreshHello

class PicContract {

    interface View : IView {
        fun uploadPicSuccess()
        fun getImageListSuccess(picOrVideoList: PicOrVideoList)
        /**
         * deletePic and deletePicSuccess identify the picture only by its Int position in the
         * view's list.
         */
        fun deletePicSuccess(position: Int)
        fun deletePic(position: Int)
        fun publishDynamicSuccess(publishDynamicRequest: refreshHello)

    }

    interface Presenter : IPresenter<View> {
        /**
         * The position goes in with the upload request, but uploadPicSuccess takes no arguments.
         */
        fun uploadImage(picOrVideo: UploadPersonImage,position: Int)
        fun getImageList(picOrVideo: FindPicOrVideo)
        fun publishDynamic(publishDynamicRequest: publishDynamicRequest)
    }

}
