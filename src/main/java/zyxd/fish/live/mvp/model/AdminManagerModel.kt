/*
 * Wraps the live-room moderation requests: listing room admins, removing one, listing users banned
 * from the mic or public chat, and lifting a mic ban. Each method forwards its argument to
 * RetrofitHelper.service() and composes the result with SchedulerUtils.ioToMain(), and nothing is
 * cached. The removal and ban-lifting calls return HttpResult<Any>, so callers learn only the
 * outcome from the wrapper.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.AdminList
import com.callenia.baselibrary.bean.BanLiveUser
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.LiveAction
import com.callenia.baselibrary.bean.RemoveLiveRoomManager

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class AdminManagerModel : BaseModel() {

    /**
     * 获取房间管理员列表
     */
    fun getLiveRoomAdminList(user: User): Observable<HttpResult<AdminList>> {
        return RetrofitHelper.service().getLiveRoomAdminList(user)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 删除房间管理员
     */
    fun removeManager(heart: RemoveLiveRoomManager): Observable<HttpResult<Any>> {
        // On the service side this endpoint is named cancelLiveRoomManager, not removeManager.
        return RetrofitHelper.service().cancelLiveRoomManager(heart)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 获取直播间禁止上下麦,发送公屏消息的用户列表
     */
    fun getLiveBanUserList(liveAct: LiveAction): Observable<HttpResult<AdminList>> {
        // The result reuses the AdminList type that getLiveRoomAdminList returns, even though it
        // lists banned users.
        return RetrofitHelper.service().getLiveBanUserList(liveAct)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 取消禁止上麦
     */
    fun cancelBanLiveUser(banLiveUser: BanLiveUser): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().cancelBanLiveUser(banLiveUser)
            .compose(SchedulerUtils.ioToMain())
    }
}
