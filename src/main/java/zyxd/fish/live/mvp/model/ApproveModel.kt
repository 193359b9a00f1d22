/*
 * Submits two verification requests, an anchor approval and a real-name verification. Each is
 * forwarded to RetrofitHelper.service() and composed with SchedulerUtils.ioToMain(). Both return
 * HttpResult<Any>, so only the wrapper's outcome is typed.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.AnchorApprove
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.RealNameVerifyRequest

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class ApproveModel : BaseModel() {

    fun anchorApprove(json: AnchorApprove): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().anchorApprove(json).compose(SchedulerUtils.ioToMain())
    }
    /**
     * 提交认证
     */
    fun realNameVerify(json: RealNameVerifyRequest): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().realNameVerify(json).compose(SchedulerUtils.ioToMain())
    }
}
