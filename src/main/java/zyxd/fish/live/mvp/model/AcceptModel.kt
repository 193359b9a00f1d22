/*
 * Wraps the service requests made around a video call: checking the call, loading room data,
 * confirming the connection, and the gift, follow and profile requests made alongside it. Each
 * method passes its argument unchanged to RetrofitHelper.service(), applies the
 * SchedulerUtils.ioToMain() transformer and returns the Observable. The caller subscribes and
 * disposes. The class keeps no state between calls, so the methods do not depend on each other.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.IdT
import com.callenia.baselibrary.bean.RoomSig
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.callvideoJP
import com.callenia.baselibrary.bean.spjc

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class AcceptModel : BaseModel() {

    /**
     * The request type spjc and result type callvideoJP are used as they stand, and the result
     * comes wrapped in HttpResult like the other methods here.
     */
    fun getcheckVideoCall(json: spjc): Observable<HttpResult<callvideoJP>> {
        return RetrofitHelper.service().getcheckVideoCall(json)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Sends the same VideoCall body that notifyAccept uses, and the reply carries a RoomSig.
     */
    fun getCallInfo(videoCall: VideoCall): Observable<HttpResult<RoomSig>> {
        return RetrofitHelper.service().getCallInfo(videoCall)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * The method name differs from the endpoint it calls, which is connectCall on the service, and
     * the reply payload is an IdT.
     */
    fun notifyAccept(videoCall: VideoCall): Observable<HttpResult<IdT>> {
        return RetrofitHelper.service().connectCall(videoCall).compose(SchedulerUtils.ioToMain())
    }

    /**
     * The User argument is the gift-list request body; ChatModel.getGiftList calls the same
     * endpoint with nullable result types.
     */
    fun getGiftList(heart: User): Observable<HttpResult<GiftList>> {
        return RetrofitHelper.service().getGiftList(heart).compose(SchedulerUtils.ioToMain())
    }

    fun sendGift(sendGift: SendGift): Observable<HttpResult<Gold>> {
        return RetrofitHelper.service().sendGift(sendGift).compose(SchedulerUtils.ioToMain())
    }

    /**
     * The payload type is Any, so subscribers can rely only on the HttpResult wrapper, not on a
     * typed body.
     */
    fun follow(heart: Follow): Observable<HttpResult<Any>> {
        return RetrofitHelper.service().follow(heart).compose(SchedulerUtils.ioToMain())
    }

    fun getUserInfo(json: UserInfoRequest): Observable<HttpResult<UserInfo>> {
        return RetrofitHelper.service().getUserInfo(json).compose(SchedulerUtils.ioToMain())
    }
}
