/*
 * Wraps the follow, unfollow, end-live and closed-room calls of the shared Retrofit service. Each
 * method passes its request object through unchanged and returns the service's Observable composed
 * with SchedulerUtils.ioToMain(). The class holds no state, so the methods may be called in any
 * order, and a caller gets a result only once it subscribes.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.AnchorAccount
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRoomClose
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class LiveAboutModel : BaseModel() {

    fun follow(json: Follow): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().follow(json).compose(SchedulerUtils.ioToMain())
    }

    fun cancelFollow(json: CancelFollow): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().cancelFollow(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * The end-live request is sent as a User, and the reply carries an AnchorAccount.
     */
    fun endLive(json: User): Observable<HttpResult<AnchorAccount>> {
        return RetrofitHelper.service().endLive(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 关播后获取直播间信息
     */
    fun getCloseLiveRoomInfo(liveInfoRequest: LiveInfoRequest): Observable<HttpResult<LiveRoomClose>> {
        return RetrofitHelper.service().liveUnExistPage(liveInfoRequest)
            .compose(SchedulerUtils.ioToMain())
    }

}
