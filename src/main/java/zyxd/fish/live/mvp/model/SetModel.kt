/*
 * Groups three settings calls, each forwarding its body to the like-named service method and
 * composing the result with ioToMain(); getSettingInfo yields SettingInfo, while bindAccount and
 * invisibleSet return HttpResult<Any>, leaving success checks to subscribers.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.BindAccount
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SettingInfo

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class SetModel : BaseModel() {
    fun getSettingInfo(user: User): Observable<HttpResult<SettingInfo>> {
        return RetrofitHelper.service().getSettingInfo(user)
            .compose(SchedulerUtils.ioToMain<HttpResult<SettingInfo>>())
    }

    fun bindAccount(bindAccount: BindAccount): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().bindAccount(bindAccount)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }

    /**
     * Takes a whole User rather than a dedicated settings body, the same type getSettingInfo
     * sends.
     */
    fun invisibleSet(user: User): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().invisibleSet(user)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }
}
