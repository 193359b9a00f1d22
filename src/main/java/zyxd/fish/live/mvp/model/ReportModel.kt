/*
 * Sends a Report body to the service's reportUser call and returns the Observable after
 * ioToMain(); nothing here checks the result, so subscribers must inspect the HttpResult
 * themselves.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.Report

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class ReportModel : BaseModel() {
    fun report(json: Report): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().reportUser(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }
}
