/*
 * Wraps two service calls, one posting a GoogleIAPCallBack for a PayData result and one posting a
 * QuickAccostUserbean, each returned with SchedulerUtils.ioToMain applied and left for the caller
 * to subscribe.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.GoogleIAPCallBack
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.bean.QuickAccostUserbean
import com.callenia.baselibrary.bean.refreshHello

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class EtcModel :BaseModel() {
    /**
     * The payment response comes wrapped in HttpResult with a PayData body.
     */
    fun pay(googleIAPCallBack: GoogleIAPCallBack):Observable<HttpResult<PayData>>{
        return RetrofitHelper.service().googleIAPCallBack(googleIAPCallBack)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Returns refreshHello directly rather than inside HttpResult, so callers read this response
     * without that envelope.
     */
    fun checkRemarkNickname(googleIAPCallBack: QuickAccostUserbean):Observable<refreshHello>{
        return RetrofitHelper.service().checkRemarkNickname(googleIAPCallBack)
            .compose(SchedulerUtils.ioToMain())
    }
}
