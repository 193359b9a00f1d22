/*
 * Handles registration, verification-code requests and account binding with stateless calls to
 * RetrofitHelper.service(), each composed with SchedulerUtils.ioToMain().
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.BindAccount
import com.callenia.baselibrary.bean.HttpResult
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.LoginRegister
import zyxd.fish.live.mvp.bean.User

class RegisterModel : BaseModel() {
    /**
     * Registration reuses the service's login call with a LoginRegister, the same call
     * LoginModel.login makes, so both return HttpResult<User>.
     */
    fun registered(json : LoginRegister):Observable<HttpResult<User>>{
        return RetrofitHelper.service().login(json).compose(SchedulerUtils.ioToMain())
    }
    /**
     * 注册获取验证码
     */
    fun getTelCode(json: Code):Observable<HttpResult<Any>>{
        return RetrofitHelper.service().getTelCode(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Identical to getTelCode, with the same Code argument and the same service call.
     */
    fun getTelCode1(json: Code):Observable<HttpResult<Any>>{
        return RetrofitHelper.service().getTelCode(json).compose(SchedulerUtils.ioToMain())
    }

    fun bindAccount(bindAccount: BindAccount): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().bindAccount(bindAccount).compose(SchedulerUtils.ioToMain())
    }
}
