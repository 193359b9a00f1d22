/*
 * Supplies the live-room calls: share rewards, following, gifts, quick danmaku, user info and
 * lists, room-manager changes, and muting or kicking. Each method sends its request object to one
 * RetrofitHelper.service() method and applies SchedulerUtils.ioToMain. It hands back the
 * Observable unsubscribed. No state is shared, so callers decide the order and lifetime of each
 * request.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRoomListRequest
import com.callenia.baselibrary.bean.LiveRoomUserList
import com.callenia.baselibrary.bean.QuickTipsList
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.RemoveLiveRoomManager
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.ShareRed
import com.callenia.baselibrary.bean.ShareReward
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class LayerModel : BaseModel() {

    /**
     * The share reward comes back as a typed ShareReward, while follow and the manager and ban
     * calls below only return HttpResult<Any>.
     */
    fun getShareReward(heart: ShareRed):Observable<HttpResult<ShareReward>> {
        return RetrofitHelper.service().getShareReward(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<ShareReward>>())
    }

    /**
     * Duplicates HomeModel.follow. Its HttpResult<Any> payload is untyped, so callers can rely
     * only on the wrapper's own fields.
     */
    fun follow(heart: Follow):Observable<HttpResult<Any>> {
        return RetrofitHelper.service().follow(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }

    //获取礼物列表
    fun getGiftList(heart: User):Observable<HttpResult<GiftList>> {
        // Sends the same User bean that HomeModel.getImSig uses, not a dedicated request class.
        return RetrofitHelper.service().getGiftList(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<GiftList>>())
    }

    //获取快捷弹幕
    fun getQuickTips(heart: QuickTipsRequest):Observable<HttpResult<QuickTipsList>> {
        // The request type is QuickTipsRequest and the answer is a QuickTipsList inside
        // HttpResult.
        return RetrofitHelper.service().getQuickTips(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<QuickTipsList>>())
    }

    //送礼物
    fun sendGift(sendGift: SendGift): Observable<HttpResult<Gold>> {
        // Unlike the manager and ban calls, sending a gift returns a typed Gold payload.
        return RetrofitHelper.service().sendGift(sendGift)
            .compose(SchedulerUtils.ioToMain<HttpResult<Gold>>())
    }

    //获取用户我信息
    fun getUserInfo(heart: UserInfoRequest):Observable<HttpResult<UserInfo>> {
        // Takes a UserInfoRequest rather than the User bean used by getGiftList.
        return RetrofitHelper.service().getUserInfo(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<UserInfo>>())
    }

    // 获取用户列表
    fun getUserList(heart: LiveRoomListRequest): Observable<HttpResult<LiveRoomUserList>> {
        // Forwards to service().getLiveUserList, so the model name is shorter than the service
        // name.
        return RetrofitHelper.service().getLiveUserList(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<LiveRoomUserList>>())
    }

    //设置房管
    fun setRoomManager(heart:LiveInfoRequest):Observable<HttpResult<Any>> {
        // Setting a manager takes LiveInfoRequest. Removal below takes the separate
        // RemoveLiveRoomManager type and calls service().cancelLiveRoomManager, so the two
        // requests are not interchangeable.
        return RetrofitHelper.service().setLiveRoomManager(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }

    //取消房管
    fun removeManager(heart: RemoveLiveRoomManager):Observable<HttpResult<Any>> {
        return RetrofitHelper.service().cancelLiveRoomManager(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }

    //禁言&踢人
    fun banLiveUser(user: LiveAct): Observable<HttpResult<Any>> {
        // A single endpoint covers both actions. Whatever tells them apart travels in LiveAct,
        // which this method passes through unchanged.
        return RetrofitHelper.service().banLiveUser(user)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }
}
