/*
 * Wraps endpoints of the shared service from RetrofitHelper as one-line methods. Each method
 * passes its request object unchanged to the matching service call and returns the resulting
 * Observable after composing it with the SchedulerUtils.ioToMain() transformer. The model keeps no
 * fields, so one instance can serve many requests in any order. Nothing here caches, retries or
 * unwraps responses, and most methods leave the HttpResult envelope to whoever subscribes. Many
 * methods are named differently from the service call they forward to, so trace a request by the
 * service name.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.ChangeContactData
import com.callenia.baselibrary.bean.CheckIn
import com.callenia.baselibrary.bean.CommentInfoRequest
import com.callenia.baselibrary.bean.CommentInfoResponds
import com.callenia.baselibrary.bean.CommentResult
import com.callenia.baselibrary.bean.DaySignResponse
import com.callenia.baselibrary.bean.DynamicDeleteRequest
import com.callenia.baselibrary.bean.DynamicMineRequest
import com.callenia.baselibrary.bean.GuardianRequest
import com.callenia.baselibrary.bean.GuardianRespond
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.HomeTabObjectList
import com.callenia.baselibrary.bean.HtmlInfo
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.IntimacyRequest
import com.callenia.baselibrary.bean.Location
import com.callenia.baselibrary.bean.NextUserList
import com.callenia.baselibrary.bean.NickNameResp
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.bean.OrderResponds
import com.callenia.baselibrary.bean.OssRespond
import com.callenia.baselibrary.bean.Perfect
import com.callenia.baselibrary.bean.PersonaDynamicRequest
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.bean.PersonaRequest
import com.callenia.baselibrary.bean.PersonaRespond
import com.callenia.baselibrary.bean.QuickMatchCfg
import com.callenia.baselibrary.bean.RechargeData
import com.callenia.baselibrary.bean.RechargeInfo
import com.callenia.baselibrary.bean.RecommListRequest
import com.callenia.baselibrary.bean.RequestOnlineUserBean
import com.callenia.baselibrary.bean.RespondOnlineUserList
import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.TaskResponds
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UploadUserAuthData
import com.callenia.baselibrary.bean.UrlRequest
import com.callenia.baselibrary.bean.UrlRespond
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.UserNewDynamic
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.maplocation
import com.callenia.baselibrary.bean.refreshHello

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

/**
 * 交友模型
 */
class FindModel : BaseModel() {

    /**
     * The Test argument goes through unchanged; getQuickMatchCfg and getOssCfg accept the same
     * request type.
     */
    fun getNextUserList(location: Test): Observable<HttpResult<NextUserList>> {
        // RetrofitHelper.service() is called on every request rather than stored in a field, so
        // each call uses whatever that helper returns at that moment.
        return RetrofitHelper.service().getNextUserList(location).compose(SchedulerUtils.ioToMain())

    }

    fun uploadLocation(location: Location): Observable<HttpResult<maplocation>> {
        // The Location goes out as given and the result is typed as maplocation; no check of the
        // Location happens in this model.
        return RetrofitHelper.service().uploadLocation(location).compose(SchedulerUtils.ioToMain())

    }

    //请求签到
    fun requestCheckIn(request: H5menuResult): Observable<HttpResult<CheckIn>> {
        // This method and requestDaySign both take an H5menuResult but go to separate service
        // calls with different response types, CheckIn versus DaySignResponse.
        return RetrofitHelper.service().requestCheckIn(request).compose(SchedulerUtils.ioToMain())
    }

    //请求每日签到
    fun requestDaySign(request: H5menuResult): Observable<HttpResult<DaySignResponse>> {
        // startResetAccount also takes H5menuResult, so the same request type serves check-in,
        // daily sign and reset.
        return RetrofitHelper.service().requestDaySign(request).compose(SchedulerUtils.ioToMain())
    }

    //请求守护信息
    fun startRequestGuardian(request: GuardianRequest): Observable<HttpResult<GuardianRespond>> {
        // Forwards to service().requestGuardian; only the method name differs from the service
        // call.
        return RetrofitHelper.service().requestGuardian(request).compose(SchedulerUtils.ioToMain())
    }

    //获取评论信息
    fun startCommentInfo(request: CommentInfoRequest): Observable<HttpResult<CommentInfoResponds>> {
        // Forwards to service().requestCommentInfo; the compose is on its own line but applies the
        // same transformer as every other method here.
        return RetrofitHelper.service().requestCommentInfo(request)
            .compose(SchedulerUtils.ioToMain())
    }

    fun startSubmitCommentInfo(request: CommentResult): Observable<HttpResult<Any>> {
        // Submitting uses CommentResult rather than CommentInfoRequest. It returns
        // HttpResult<Any>, so no typed payload comes back beyond the envelope.
        return RetrofitHelper.service().submitCommentInfo(request).compose(SchedulerUtils.ioToMain())
    }

    fun startResetAccount(request: H5menuResult): Observable<HttpResult<Any>> {
        // Forwards to service().requestReset; the payload is typed Any, so the caller gets only
        // the envelope with an untyped payload.
        return RetrofitHelper.service().requestReset(request).compose(SchedulerUtils.ioToMain())
    }

    fun startRequestTask(request: UserId): Observable<HttpResult<TaskResponds>> {
        // Fetches with a UserId and returns TaskResponds; sendTaskResult below reports back with a
        // TaskInfoRequest and gets TaskInfoResponds.
        return RetrofitHelper.service().requestTask(request).compose(SchedulerUtils.ioToMain())
    }

    fun sendTaskResult(request: TaskInfoRequest): Observable<HttpResult<TaskInfoResponds>> {
        return RetrofitHelper.service().sendTaskResult(request).compose(SchedulerUtils.ioToMain())
    }

    fun getUserInfo(json: UserInfoRequest): Observable<HttpResult<UserInfo>> {
        // Takes a UserInfoRequest, unlike the lookups here that take a plain UserId.
        return RetrofitHelper.service().getUserInfo(json).compose(SchedulerUtils.ioToMain())
    }

    fun getHtmlUrl(userId: UserId): Observable<HttpResult<HtmlInfo>> {
        // getHtmlUrl, getUserPackage, getNickName, requestHomeTabList, startRequestTask and
        // applyLastWeekSuperUser all take a UserId, so a wrong id affects each of them the same
        // way.
        return RetrofitHelper.service().getHtmlUrl(userId).compose(SchedulerUtils.ioToMain())
    }

    fun getRechargeInfo(rechargeData: RechargeData): Observable<HttpResult<RechargeInfo>> {
        // RechargeData is forwarded unchanged and the reply comes back typed as RechargeInfo.
        return RetrofitHelper.service().getRechargeInfo(rechargeData)
            .compose(SchedulerUtils.ioToMain())
    }

    fun saveOrders(request: OrderRequest): Observable<HttpResult<OrderResponds>> {
        // saveOrders and saveOrderGift share OrderRequest and OrderResponds but go to separate
        // service calls, so picking the wrong method sends the order to the other endpoint without
        // any type error.
        return RetrofitHelper.service().saveOrders(request).compose(SchedulerUtils.ioToMain())
    }

    fun getUserPackage(user: UserId): Observable<HttpResult<UserMoney>> {
        return RetrofitHelper.service().getUserPackage(user).compose(SchedulerUtils.ioToMain())
    }

    fun getwechatAuthor(videoCall: bannerRequest): Observable<refreshHello> {
        // Unlike every other method here except getwechatTakeout, the result is a bare
        // refreshHello without the HttpResult envelope, so subscribers get that object directly.
        return RetrofitHelper.service().getwechatAuthor(videoCall).compose(SchedulerUtils.ioToMain())
    }

    fun getwechatTakeout(videoCall: RecommListRequest): Observable<refreshHello> {
        // Same bare refreshHello result as getwechatAuthor, though the request type here is
        // RecommListRequest.
        return RetrofitHelper.service().getwechatTakeout(videoCall)
            .compose(SchedulerUtils.ioToMain())
    }

    /**昵称获取
     * @param userId
     */
    fun getNickName(userId: UserId): Observable<HttpResult<NickNameResp>> {
        return RetrofitHelper.service().getNickName(userId).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 完善信息
     *  @param perfect
     */
    fun perfectInfo(perfect: Perfect): Observable<HttpResult<Any>> {
        // Forwards to service().uploadUserBaseInfo; the payload is typed Any.
        return RetrofitHelper.service().uploadUserBaseInfo(perfect)
            .compose(SchedulerUtils.ioToMain())
    }

    fun getVersionInfo(versionCheck: VersionCheck): Observable<HttpResult<VersionInfo>> {
        // Forwards to service().versionCheck; the VersionInfo payload is passed on unchanged.
        return RetrofitHelper.service().versionCheck(versionCheck)
            .compose(SchedulerUtils.ioToMain())
    }


    fun updateSayHello(request: SayHelloInfo): Observable<HttpResult<Any>> {
        // Returns HttpResult<Any>, so the caller gets no typed data back.
        return RetrofitHelper.service().updateSayHello(request).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 请求主页的列表信息
     * @param userId
     */
    fun requestHomeTabList(userId: UserId): Observable<HttpResult<HomeTabObjectList>> {
        // Forwards to service().getHomeTableList, spelled Table rather than Tab.
        return RetrofitHelper.service().getHomeTableList(userId).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 请求首页在线用户列表
     */
    fun requestOnlineUserInfoList(requestInfo: RequestOnlineUserBean): Observable<HttpResult<RespondOnlineUserList>> {
        // Forwards to service().onlineUserList.
        return RetrofitHelper.service().onlineUserList(requestInfo).compose(SchedulerUtils.ioToMain())
    }

    fun requestPersonaDynamic(requestInfo: PersonaDynamicRequest): Observable<HttpResult<PersonaDynamicRespondList>> {
        // requestPersonaDynamic and requestDynamicMine share the PersonaDynamicRespondList
        // response, so one list handler can take either result.
        return RetrofitHelper.service().requestPersonaDynamic(requestInfo).compose(SchedulerUtils.ioToMain())
    }

    fun requestDynamicMine(requestInfo: DynamicMineRequest): Observable<HttpResult<PersonaDynamicRespondList>> {
        // Differs from requestPersonaDynamic only in the request type and the service call.
        return RetrofitHelper.service().requestDynamicMine(requestInfo).compose(SchedulerUtils.ioToMain())
    }

    fun deleteDynamic(requestInfo: DynamicDeleteRequest): Observable<HttpResult<Any>> {
        // Returns HttpResult<Any>; the untyped payload means the result has to be read from the
        // envelope.
        return RetrofitHelper.service().deleteDynamic(requestInfo).compose(SchedulerUtils.ioToMain())
    }

    fun userNewDynamic(requestInfo: IntimacyRequest): Observable<HttpResult<UserNewDynamic>> {
        // Takes an IntimacyRequest even though the response is UserNewDynamic.
        return RetrofitHelper.service().userNewDynamic(requestInfo).compose(SchedulerUtils.ioToMain())
    }


    fun getQuickMatchCfg(json: Test): Observable<HttpResult<QuickMatchCfg>>{
        // getQuickMatchCfg and getOssCfg both take Test and differ only in the service call and
        // the response type.
        return RetrofitHelper.service().getQuickMatchCfg(json).compose(SchedulerUtils.ioToMain())
    }
    fun getOssCfg(json: Test): Observable<HttpResult<OssRespond>>{
        // The OSS settings come back as OssRespond inside HttpResult, with no processing in this
        // model.
        return RetrofitHelper.service().getOssCfg(json).compose(SchedulerUtils.ioToMain())
    }

    fun getCheckIos(request: UrlRequest): Observable<HttpResult<UrlRespond>> {
        // Takes UrlRequest and returns UrlRespond; the method keeps the same name as the service
        // call.
        return RetrofitHelper.service().getCheckIos(request).compose(SchedulerUtils.ioToMain())
    }

    fun requestPersonaHome(request: PersonaRequest): Observable<HttpResult<PersonaRespond>> {
        // Forwards to service().getPersonaHome.
        return RetrofitHelper.service().getPersonaHome(request).compose(SchedulerUtils.ioToMain())
    }

    fun uploadUserAuthData(request: UploadUserAuthData): Observable<HttpResult<Any>> {
        // Returns HttpResult<Any>, so the caller gets no typed data back.
        return RetrofitHelper.service().uploadUserAuthData(request).compose(SchedulerUtils.ioToMain())
    }

    //填写联系方式
    fun setContactDetails(request: ChangeContactData): Observable<HttpResult<Any>> {
        // ChangeContactData is sent unchanged, and the payload is typed Any.
        return RetrofitHelper.service().setContactDetails(request).compose(SchedulerUtils.ioToMain())
    }

    //申请成为超级用户
    fun applyLastWeekSuperUser(request: UserId): Observable<HttpResult<Any>> {
        // Uses the same UserId request type as the lookups above, but the payload is untyped.
        return RetrofitHelper.service().applyLastWeekSuperUser(request).compose(SchedulerUtils.ioToMain())
    }

    //赠送礼物
    fun saveOrderGift(request: OrderRequest): Observable<HttpResult<OrderResponds>> {
        // Shares OrderRequest and OrderResponds with saveOrders but forwards to
        // service().saveOrderGift.
        return RetrofitHelper.service().saveOrderGift(request).compose(SchedulerUtils.ioToMain())
    }

}
