/*
 * Passes an EditPwd request to the service's editPwd call and returns the response stream with
 * SchedulerUtils.ioToMain applied.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.EditPwd
import com.callenia.baselibrary.bean.HttpResult

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class EditPwdModel : BaseModel() {

    /**
     * The HttpResult body is typed Any, so callers get no typed payload from this call.
     */
    fun editPwd(editPwd: EditPwd): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().editPwd(editPwd)
                .compose(SchedulerUtils.ioToMain())
    }

}
