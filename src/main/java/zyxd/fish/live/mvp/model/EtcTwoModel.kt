/*
 * Wraps two service calls that both take an H5menuResult request, one returning certifiInfo and
 * one returning UserAuthInfoRespond inside HttpResult, each with SchedulerUtils.ioToMain applied.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.UserAuthInfoRespond
import com.callenia.baselibrary.bean.certifiInfo

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class EtcTwoModel : BaseModel() {
    /**
     * Delegates to the service method getcertifiInfo, whose name differs from this one.
     */
    fun certifiInfo(googleIAPCallBack: H5menuResult):Observable<HttpResult<certifiInfo>>{
        return RetrofitHelper.service().getcertifiInfo(googleIAPCallBack)
            .compose(SchedulerUtils.ioToMain())
    }


    /**
     * Takes the same request type as certifiInfo but hits another endpoint with another body type,
     * so the two are not interchangeable.
     */
    fun getUserAuthInfo(h5menuResult: H5menuResult):Observable<HttpResult<UserAuthInfoRespond>>{
        return RetrofitHelper.service().getUserAuthInfo(h5menuResult)
            .compose(SchedulerUtils.ioToMain())
    }
}
