/*
 * Pairs an upload of an UploadPersonImage body with a listing request, each composed with
 * ioToMain() before it is returned.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.UploadPersonImage

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class VideoModel : BaseModel() {

    fun uploadVideo(uploadPersonImage: UploadPersonImage): Observable<HttpResult<Any>> {
        return  RetrofitHelper.service().uploadVideo(uploadPersonImage)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }

    /**
     * Routes through the service's getImageList call with a FindPicOrVideo body and returns its
     * PicOrVideoList result; VideoModel adds no filtering of its own.
     */
    fun getVideoList(picOrVideo: FindPicOrVideo): Observable<HttpResult<PicOrVideoList>> {
        return RetrofitHelper.service().getImageList(picOrVideo)
            .compose(SchedulerUtils.ioToMain<HttpResult<PicOrVideoList>>())
    }
}
