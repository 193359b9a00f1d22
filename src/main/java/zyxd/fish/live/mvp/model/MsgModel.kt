/*
 * Requests the system-message status, the user's balance and a banner list, each through one call
 * to RetrofitHelper.service() composed with SchedulerUtils.ioToMain(). The first two take the same
 * User type, so one instance can drive both calls, and no state is kept between them.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SystemMsgResponse
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.bannerRequest
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class MsgModel : BaseModel() {
    /**
     * 获取系统消息状态
     */
    fun getSystemMsgStatus(user: User): Observable<HttpResult<SystemMsgResponse>> {
        return RetrofitHelper.service().getMsgStatus(user).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 获取用户余额
     */
    fun getUserPackage(user: User): Observable<HttpResult<UserMoney>> {
        return RetrofitHelper.service().userPackage(user).compose(SchedulerUtils.ioToMain())
    }

    /**
     * The banner location comes from the bannerRequest argument.
     */
    fun getBannerlist(location: bannerRequest): Observable<HttpResult<bannerList>> {
        return RetrofitHelper.service().getBannerList(location).compose(SchedulerUtils.ioToMain())
    }
}
