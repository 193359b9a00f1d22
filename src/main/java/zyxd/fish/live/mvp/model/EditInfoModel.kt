/*
 * Sends a ModifyUserInfo request through the shared Retrofit service and returns the response
 * stream with the SchedulerUtils.ioToMain transformer applied.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.ModifyUserInfo

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class EditInfoModel : BaseModel() {

    /**
     * Nothing subscribes here, so the caller owns the subscription and any error handling.
     */
    fun modifyUserInfo(modifyUserInfo: ModifyUserInfo): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().modifyUserInfo(modifyUserInfo)
                .compose(SchedulerUtils.ioToMain())
    }

}
