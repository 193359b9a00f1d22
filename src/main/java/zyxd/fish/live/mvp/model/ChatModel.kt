/*
 * Wraps the private-chat requests: greeting lists, blocking, peer and page info, message sending,
 * gifts, intimacy and contact details. Each method forwards its argument to
 * RetrofitHelper.service(), applies SchedulerUtils.ioToMain() and keeps no state. Unlike the other
 * models, most result types here are declared nullable at both the HttpResult and the data level.
 * Three methods return refreshHello? directly, with no HttpResult wrapper.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.IntimacyInfo
import com.callenia.baselibrary.bean.IntimacyRequest
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.PersonaDynamicRequest
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.bean.sendchatupHttpResultV2
import com.callenia.baselibrary.bean.viewContactDetails

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class ChatModel : BaseModel() {

    /**
     * The V2 call takes sendchatupHttpResultV2 instead of sendchatupHttpResult but returns the
     * same nullable refreshHello, so both versions can feed one handler.
     */
    fun sendchatuplistV2(versionCheck: sendchatupHttpResultV2): Observable<refreshHello?> {
        return RetrofitHelper.service().sendchatuplistV2(versionCheck)
            .compose(SchedulerUtils.ioToMain())
    }
    fun sendchatuplist(versionCheck: sendchatupHttpResult): Observable<refreshHello?> {
        return RetrofitHelper.service().sendchatuplist(versionCheck)
            .compose(SchedulerUtils.ioToMain())
    }
    /**
     * The declared types allow null for both the wrapper and its data, so Kotlin callers must
     * null-check both before reading a field.
     */
    fun addBlackList(json: AddBlack): Observable<HttpResult<Any?>?> {
        return RetrofitHelper.service().addBlackList(json).compose(SchedulerUtils.ioToMain())
    }
    //获取对方用户信息
    fun getVideoUserInfo(videoCall: VideoCall): Observable<HttpResult<UserVideoInfo?>?> {
        return RetrofitHelper.service().getUserVideoInfo(videoCall).compose(SchedulerUtils.ioToMain())
    }
    //获取聊天页面信息
    fun getImPageInfo(videoCall: QuickTipsRequest): Observable<HttpResult<impageinfo?>?> {
        return RetrofitHelper.service().getImPageInfo(videoCall).compose(SchedulerUtils.ioToMain())
    }

    //获取发送消息行为
    fun getsendImMessage(videoCall: sendImMessageRequest): Observable<HttpResult<LiveAct?>?> {
        // The reply payload is a LiveAct, declared nullable.
        return RetrofitHelper.service().getsendImMessage(videoCall).compose(SchedulerUtils.ioToMain())
    }

    fun sendGift(sendGift: SendGift): Observable<HttpResult<Gold?>?> {
        return RetrofitHelper.service().sendGift(sendGift).compose(SchedulerUtils.ioToMain())
    }

    fun getGiftList(heart: User): Observable<HttpResult<GiftList?>?> {
        return RetrofitHelper.service().getGiftList(heart).compose(SchedulerUtils.ioToMain())
    }
    /**
     * getIntimacy is overloaded, and Kotlin picks a version by the argument's static type. A Test2
     * argument selects this version, which has a nullable Test result. An IntimacyRequest argument
     * selects the next version, which has a non-null IntimacyInfo result.
     */
    fun getIntimacy(heart: Test2): Observable<HttpResult<Test?>?> {
        return RetrofitHelper.service().getIntimacy(heart).compose(SchedulerUtils.ioToMain())
    }
    fun getIntimacy(heart: IntimacyRequest): Observable<HttpResult<IntimacyInfo>> {
        return RetrofitHelper.service().getIntimacy(heart)
            .compose(SchedulerUtils.ioToMain())
    }
    //浏览联系方式
    fun viewContactDetails(heart: Test2): Observable<HttpResult<viewContactDetails>> {
        return RetrofitHelper.service().viewContactDetails(heart).compose(SchedulerUtils.ioToMain())
    }
    //交换联系方式
    fun exchangeContactDetails(heart: PersonaDynamicRequest): Observable<refreshHello?> {
        return RetrofitHelper.service().exchangeContactDetails(heart)
            .compose(SchedulerUtils.ioToMain())
    }
}
