/*
 * Gathers the home screen's network calls, from startup sync and heartbeat to greeting config,
 * chat-up lists, the dynamic feed, banners and follow. Every method forwards its single argument
 * to one RetrofitHelper.service() method and composes the result with SchedulerUtils.ioToMain. It
 * returns the Observable without subscribing. The class holds no fields, so calls are independent
 * and may be made in any order. Any failure reaches only whoever subscribes to the returned
 * Observable.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.ChatUpUserList
import com.callenia.baselibrary.bean.DynamicMineRequest
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.Heart
import com.callenia.baselibrary.bean.HeartTime
import com.callenia.baselibrary.bean.HelloCfgList
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.ImSig
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.likeDynamicRequest
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.refreshHelloRequest
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.bean.sendchatupHttpResultV2

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class HomeModel : BaseModel() {

    /**
     * Several calls here take the generic Test body. This class neither inspects nor changes it;
     * the request goes to the service as given.
     */
    fun getsyncUserStartApp(user: Test): Observable<refreshHello> {
        return RetrofitHelper.service().getsyncUserStartApp(user)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }
    /**
     * Returns QuickAccostUserResult inside HttpResult, unlike the sync call above, which returns a
     * bare refreshHello.
     */
    fun getQuickAccostUser(user: Test): Observable<HttpResult<QuickAccostUserResult>> {
        return RetrofitHelper.service().getQuickAccostUser(user)
            .compose(SchedulerUtils.ioToMain<HttpResult<QuickAccostUserResult>>())
    }

    /**
     * Refreshing the video effect answers with refreshHello. Reading the effect config below
     * returns HelloCfgList instead, the same payload type as getHelloCfg and getHelloCfgV2.
     */
    fun getrefreshVideoEffect(user: Test): Observable<refreshHello> {
        return RetrofitHelper.service().getrefreshVideoEffect(user)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }
    fun getVideoEffectCfg(user: Test): Observable<HttpResult<HelloCfgList>> {
        return RetrofitHelper.service().getVideoEffectCfg(user)
            .compose(SchedulerUtils.ioToMain<HttpResult<HelloCfgList>>())
    }
    /**
     * The model and service names differ: uploadHeart calls service().userHeart, and the answer
     * carries HeartTime.
     */
    fun uploadHeart(heart: Heart): Observable<HttpResult<HeartTime>> {
        return RetrofitHelper.service().userHeart(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<HeartTime>>())
    }

    /**
     * Takes the app-level User bean from zyxd.fish.live.mvp.bean, not a baselibrary request class.
     * LayerModel.getGiftList sends the same type.
     */
    fun getImSig(user: User): Observable<HttpResult<ImSig>> {
        return RetrofitHelper.service().getImSig(user)
            .compose(SchedulerUtils.ioToMain<HttpResult<ImSig>>())
    }

    /**
     * Maps to service().versionCheck, and callers receive VersionInfo wrapped in HttpResult.
     */
    fun getVersionInfo(versionCheck: VersionCheck): Observable<HttpResult<VersionInfo>> {
        return RetrofitHelper.service().versionCheck(versionCheck)
            .compose(SchedulerUtils.ioToMain<HttpResult<VersionInfo>>())
    }
    fun getHelloCfg(versionCheck: Test): Observable<HttpResult<HelloCfgList>> {
        return RetrofitHelper.service().getHelloCfg(versionCheck)
            .compose(SchedulerUtils.ioToMain<HttpResult<HelloCfgList>>())
    }

    /**
     * Hits a separate endpoint but has the same Test input and HelloCfgList output as getHelloCfg,
     * so callers can switch between the two without changing types.
     */
    fun getHelloCfgV2(versionCheck: Test): Observable<HttpResult<HelloCfgList>> {
        return RetrofitHelper.service().getHelloCfgV2(versionCheck)
            .compose(SchedulerUtils.ioToMain<HttpResult<HelloCfgList>>())
    }

    fun getrefreshHello(versionCheck: refreshHelloRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getrefreshHello(versionCheck)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }

    /**
     * Fetching the chat-up list returns a typed ChatUpUserList. The two send calls below only
     * return refreshHello.
     */
    fun getchatuplist(versionCheck: Test): Observable<HttpResult<ChatUpUserList>> {
        return RetrofitHelper.service().getchatuplist(versionCheck)
            .compose(SchedulerUtils.ioToMain<HttpResult<ChatUpUserList>>())
    }

    /**
     * This and sendchatuplistV2 differ only in request type and service method, and both answer
     * with refreshHello.
     */
    fun sendchatuplist(versionCheck: sendchatupHttpResult): Observable<refreshHello> {
        return RetrofitHelper.service().sendchatuplist(versionCheck)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }
    fun sendchatuplistV2(versionCheck: sendchatupHttpResultV2): Observable<refreshHello> {
        return RetrofitHelper.service().sendchatuplistV2(versionCheck)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }

    /**
     * Uses DynamicMineRequest as the request type for the plaza feed, and the response is a
     * PersonaDynamicRespondList inside HttpResult.
     */
    fun getdynamicPlaza(versionCheck: DynamicMineRequest): Observable<HttpResult<PersonaDynamicRespondList>> {
        return RetrofitHelper.service().getdynamicPlaza(versionCheck)
            .compose(SchedulerUtils.ioToMain<HttpResult<PersonaDynamicRespondList>>())
    }

    fun getlikeDynamic(versionCheck: likeDynamicRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getlikeDynamic(versionCheck)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }

    /**
     * The casing differs here: getBannerlist forwards to service().getBannerList.
     */
    fun getBannerlist(location: bannerRequest): Observable<HttpResult<bannerList>> {
        return RetrofitHelper.service().getBannerList(location)
            .compose(SchedulerUtils.ioToMain<HttpResult<bannerList>>())
    }

    /**
     * Makes the same service call as LayerModel.follow, so changing the Follow request or its
     * response type affects both models. The HttpResult<Any> payload is untyped.
     */
    fun follow(heart: Follow):Observable<HttpResult<Any>> {
        return RetrofitHelper.service().follow(heart)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }
}
