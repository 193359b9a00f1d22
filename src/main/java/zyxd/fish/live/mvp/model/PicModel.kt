/*
 * Uploads a personal image, lists images or videos and sends a publishDynamicRequest. Each method
 * hands its request to RetrofitHelper.service() and composes the result with
 * SchedulerUtils.ioToMain().
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.bean.publishDynamicRequest
import com.callenia.baselibrary.bean.refreshHello
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class PicModel : BaseModel() {

    fun uploadImage(uploadPersonImage: UploadPersonImage): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().uploadImg(uploadPersonImage).compose(SchedulerUtils.ioToMain())
    }

    fun getImageList(picOrVideo: FindPicOrVideo): Observable<HttpResult<PicOrVideoList>> {
        return RetrofitHelper.service().getImageList(picOrVideo).compose(SchedulerUtils.ioToMain())
    }

    /**
     * The reply here is a bare refreshHello rather than an HttpResult, so callers cannot handle it
     * with the same HttpResult unwrapping used for the other two methods.
     */
    fun getpublishDynamic(picOrVideo: publishDynamicRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getpublishDynamic(picOrVideo).compose(SchedulerUtils.ioToMain())
    }


}
