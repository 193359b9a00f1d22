/*
 * Wraps the password update and phone-code request calls as Observables composed with ioToMain();
 * both return HttpResult<Any>, so no payload type is fixed here.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.Password

class UpdatePwdModel : BaseModel() {

    fun updatePwd(json:Password): Observable<HttpResult<Any>> {
      return   RetrofitHelper.service().updatePwd(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }

    /**
     * No type argument is given to ioToMain() here; Kotlin infers it from the declared return
     * type.
     */
    fun getTelCode(json: Code):Observable<HttpResult<Any>>{
        return RetrofitHelper.service().getTelCode(json)
            .compose(SchedulerUtils.ioToMain())
    }
}
