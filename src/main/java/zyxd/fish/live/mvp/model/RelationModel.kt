/*
 * Wraps two relation service calls as RxJava Observables, each composed with
 * SchedulerUtils.ioToMain() before it is returned; the class keeps no state, so every call starts
 * from a fresh RetrofitHelper.service() lookup.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.RelationList
import com.callenia.baselibrary.bean.RelationRequest

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class RelationModel : BaseModel() {
    fun getRelationList(relationRequest: RelationRequest): Observable<HttpResult<RelationList>> {
        return RetrofitHelper.service().getRelationList(relationRequest)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends the AddBlack body through the service's addBlackList call and returns its HttpResult
     * unchanged.
     */
    fun removeBlackList(json: AddBlack): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().addBlackList(json)
                .compose(SchedulerUtils.ioToMain())
    }
}
