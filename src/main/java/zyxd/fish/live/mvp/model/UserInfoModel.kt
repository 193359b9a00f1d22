/*
 * Collects user-profile service calls: fetching user info, edit details, live info and level info,
 * and changing relations through blacklist, follow and unfollow. Every method is a single
 * pass-through that hands its body to the matching RetrofitHelper.service() method and composes
 * the Observable with SchedulerUtils.ioToMain(). None of them caches results, validates input or
 * reads the HttpResult, so call order and error handling belong to subscribers.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.EditUserDetailRequest
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.UserLevInfo

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class UserInfoModel : BaseModel() {

    fun getUserInfo(json: UserInfoRequest): Observable<HttpResult<UserInfo>> {
        return RetrofitHelper.service().getUserInfo(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<UserInfo>>())
    }

    fun getEditDetailInfo(json: EditUserDetailRequest): Observable<HttpResult<EditUserDetailInfo>>{
        return RetrofitHelper.service().getEditDetailInfo(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<EditUserDetailInfo>>())
    }

    /**
     * Uses the same service call and AddBlack body type as RelationModel.removeBlackList.
     */
    fun addBlackList(json: AddBlack): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().addBlackList(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }

    /**
     * ioToMain() has no explicit type argument here; it is inferred from the declared return type,
     * matching the explicit form used in getUserInfo.
     */
    fun follow(heart: Follow): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().follow(heart)
            .compose(SchedulerUtils.ioToMain())
    }

    fun cancelFollow(json: CancelFollow): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().cancelFollow(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }

    fun getLiveInfo(heart: LiveInfoRequest): Observable<HttpResult<LiveInfo>>{
        return RetrofitHelper.service().getLiveInfo(heart)
            .compose(SchedulerUtils.ioToMain())
    }
    /**
     * Sends a Test body, the same request type matchModel uses for getQuickMatchCfg, and yields
     * UserLevInfo.
     */
    fun getUserLevinfo(heart: Test): Observable<HttpResult<UserLevInfo>>{
        return RetrofitHelper.service().getUserLevInfo(heart)
            .compose(SchedulerUtils.ioToMain())
    }

}
