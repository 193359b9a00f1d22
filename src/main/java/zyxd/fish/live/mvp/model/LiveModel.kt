/*
 * Builds the live-room requests for live info, start, exit and red-packet info as one-line calls
 * to RetrofitHelper.service(), each composed with SchedulerUtils.ioToMain(). No fields are kept,
 * so every call returns a new Observable and the methods need no set order.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.AnchorRoomInfo
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRedInfoRequest
import com.callenia.baselibrary.bean.OpenRedInfo
import com.callenia.baselibrary.bean.StartLive
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class LiveModel : BaseModel() {

    fun getLiveInfo(heart: LiveInfoRequest): Observable<HttpResult<LiveInfo>> {
        return RetrofitHelper.service().getLiveInfo(heart).compose(SchedulerUtils.ioToMain())
    }

    fun startLive(json: StartLive): Observable<HttpResult<AnchorRoomInfo>> {
        return RetrofitHelper.service().startLive(json).compose(SchedulerUtils.ioToMain())
    }

    fun exitLiveRoom(json: LiveInfoRequest): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().exitLiveRoom(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Goes through the service's getLiveInfo overload that takes a LiveRedInfoRequest. The
     * argument type, not the method name, decides which service method runs and gives the
     * OpenRedInfo result.
     */
    fun getLiveRedInfo(heart: LiveRedInfoRequest): Observable<HttpResult<OpenRedInfo>> {
        return RetrofitHelper.service().getLiveInfo(heart).compose(SchedulerUtils.ioToMain())
    }


}
