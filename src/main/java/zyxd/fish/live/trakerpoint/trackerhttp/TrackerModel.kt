/*
 * Wraps the Retrofit call that posts a PointUpload and returns an Observable that does nothing
 * until TrackerPresenter subscribes to it.
 */
package zyxd.fish.live.trakerpoint.trackerhttp

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PointUpload

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

/**
 * 点位上传模块
 */
class TrackerModel : BaseModel() {

    /**
     * 上传点位，结果为Object
     * @param pointUpload 点位bean
     */
    fun uploadPoint(pointUpload: PointUpload): Observable<HttpResult<Any>> {
        // The request goes through the SchedulerUtils.ioToMain() transformer before being
        // returned.
        return RetrofitHelper.service().uploadPoint(pointUpload)
            .compose(SchedulerUtils.ioToMain())
    }

}
