/*
 * Wraps the requests that close out a video call: getting its fee, disconnecting, rejecting and
 * cancelling. Every method takes the same VideoCall body, forwards it to RetrofitHelper.service()
 * and applies SchedulerUtils.ioToMain(). Only getCallFee returns a typed body, PriceData; the
 * other three return HttpResult<Any>.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.VideoCall

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class ChatEndModel : BaseModel() {

    fun getCallFee(videoCall: VideoCall): Observable<HttpResult<PriceData>> {
        return RetrofitHelper.service().getCallFee(videoCall)
            .compose(SchedulerUtils.ioToMain())
    }

    fun disconnectCall(videoCall: VideoCall): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().disconnectCall(videoCall)
            .compose(SchedulerUtils.ioToMain())
    }

    fun rejectCall(videoCall: VideoCall): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().rejectCall(videoCall)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Uses the same VideoCall argument as rejectCall but calls a separate cancelCall endpoint.
     */
    fun cancelCall(videoCall: VideoCall): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().cancelCall(videoCall)
            .compose(SchedulerUtils.ioToMain())
    }
}
