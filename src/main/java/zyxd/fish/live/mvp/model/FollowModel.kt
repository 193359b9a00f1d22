/*
 * Gives the follow screen two network calls through RetrofitHelper.service(). Each returns an
 * Observable composed with SchedulerUtils.ioToMain() for the caller to subscribe to, and the model
 * holds no state.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.AnchorList
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.HomeFollow
import com.callenia.baselibrary.bean.HttpResult

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class FollowModel : BaseModel() {


    /**
     * 关注页面的主播信息
     * @param homeFollow
     */
    fun getFollowList(homeFollow: HomeFollow): Observable<HttpResult<AnchorList>> {
        // Forwards to service().getHomeFollowList.
        return RetrofitHelper.service().getHomeFollowList(homeFollow)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 一键关注
     * @param follow
     */
    fun oneKeyFollow(follow: Follow): Observable<HttpResult<Any>> {
        // Forwards to service().follow, so what one-key follow does rests on the Follow contents
        // and the service.
        return RetrofitHelper.service().follow(follow)
            .compose(SchedulerUtils.ioToMain())
    }
}
