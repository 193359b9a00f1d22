/*
 * Exposes login, the newer login flow and the verification-info lookup as stateless wrappers over
 * RetrofitHelper.service(). Each returns the service's Observable after SchedulerUtils.ioToMain().
 * For the verification lookup, the user id travels inside an H5menuResult.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.LoginRequest
import com.callenia.baselibrary.bean.LoginResponse
import com.callenia.baselibrary.bean.VerifyInfo
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.LoginRegister
import zyxd.fish.live.mvp.bean.User

class LoginModel : BaseModel() {
    fun login(json: LoginRegister): Observable<HttpResult<User>> {
        return RetrofitHelper.service().login(json).compose(SchedulerUtils.ioToMain())
    }

    fun newlogin(json: LoginRequest): Observable<HttpResult<LoginResponse>> {
        return RetrofitHelper.service().newlogin(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Makes exactly the same newlogin service call as newlogin, with the same argument and result
     * types, so the two methods behave alike.
     */
    fun newlogin2(json: LoginRequest): Observable<HttpResult<LoginResponse>>{
        return RetrofitHelper.service().newlogin(json).compose(SchedulerUtils.ioToMain())
    }

    fun requestVerifyInfo(userId: H5menuResult): Observable<HttpResult<VerifyInfo>>{
        return RetrofitHelper.service().verifyInfo(userId).compose(SchedulerUtils.ioToMain())
    }

}
