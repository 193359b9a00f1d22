/*
 * Fetches the live-room ranking and the visitor list through RetrofitHelper.service(), composing
 * each Observable with SchedulerUtils.ioToMain().
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HomeFollow
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.RankList
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.visiterList
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class RankModel : BaseModel() {
    /**
     * 获取直播间排行榜
     */
    fun getLiveRankList(userInfoRequest: UserInfoRequest): Observable<HttpResult<RankList>> {
        return RetrofitHelper.service().getLiveRankList(userInfoRequest).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Despite the parameter name, the visitor query is a HomeFollow, not a UserInfoRequest, and it
     * calls getvisiterList on the service.
     */
    fun getvisiterList(userInfoRequest: HomeFollow): Observable<HttpResult<visiterList>> {
        return RetrofitHelper.service().getvisiterList(userInfoRequest).compose(SchedulerUtils.ioToMain())
    }
}
