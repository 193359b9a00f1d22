/*
 * Sends requests to the server for a presenter and routes each reply back to its caller. Most
 * methods build an Rx chain on the lazily created FindModel. The two follow methods use
 * UserInfoModel instead, and the banner and online-user list methods call RetrofitHelper.service()
 * directly. Every chain retries through RetryWithDelay, subscribes a success handler and an error
 * handler, and passes the resulting disposable to addSubscription from BasePresenter. Replies
 * reach one of three places: the attached view mView, a RequestCallback or RequestBack given by
 * the caller, or a handler class built from that callback. The inline handlers treat a nonzero
 * result code as a server error and report thrown errors with code 0.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import android.util.Log

import com.callenia.baselibrary.bean.CommentInfoRequest
import com.callenia.baselibrary.bean.CommentResult
import com.callenia.baselibrary.bean.DynamicDeleteRequest
import com.callenia.baselibrary.bean.DynamicMineRequest
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GuardianRequest
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.IntimacyRequest
import com.callenia.baselibrary.bean.Location
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.bean.Perfect
import com.callenia.baselibrary.bean.PersonaDynamicRequest
import com.callenia.baselibrary.bean.PersonaRequest
import com.callenia.baselibrary.bean.RechargeData
import com.callenia.baselibrary.bean.RecommListRequest
import com.callenia.baselibrary.bean.RequestOnlineUserBean
import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UrlRequest
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.OnlineUserRequest
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.Callback
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.FindContract
import zyxd.fish.live.mvp.model.FindModel
import zyxd.fish.live.mvp.model.UserInfoModel
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.SettingUtil

/**
 * Holds no request state of its own apart from the two models. Each method returns Unit once it
 * has subscribed, so callers learn the outcome only through the view or the callback they pass in.
 */
class FindPresenter : BasePresenter<FindContract.View>(), FindContract.Presenter {
    /**
     * Created by FindPresenterModelClosure2 the first time any method needs it, then reused for
     * every later request in this presenter.
     */
    private val model: FindModel by lazy(FindPresenterModelClosure2)

    /**
     * Only the two follow overloads touch this model, so it is never built unless a follow request
     * is made.
     */
    private val model2: UserInfoModel by lazy(FindPresenterModel2Closure2)

    // 关注
    fun follow(context: Activity, follow: Follow, callback: RequestCallback) {
        LogUtil.d("粉丝关注:$follow")
        // The success handler is built per call from the Activity and callback. The error handler
        // FindPresenterFollowDisposableClosure2 is passed as it is, with no per-call instance and
        // no access to the callback.
        val subscription = model2.follow(follow)
                .retryWhen(RetryWithDelay())
                .subscribe(FindPresenterFollowDisposableClosure<Any>(context, callback), FindPresenterFollowDisposableClosure2)
        // Every method ends this way, so BasePresenter holds each in-flight request together with
        // the rest.
        addSubscription(subscription)
    }

    // 关注（结果回调 updateFollowStatus）
    fun follow(follow: Follow) {
        // Reports to the view instead of a callback. Code 0 calls updateFollowStatus(1), and any
        // other code goes to showError with the server's code, msgCode and msg.
        val disposable = model2.follow(follow)
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                if (result.code != 0) mView?.showError(result.code, result.msgCode, result.msg)
                else mView?.updateFollowStatus(1)
            }, { e -> mView?.showError(0, 0, e.message.toString()) })
        addSubscription(disposable)
    }

    // 首页 banner
    fun getbannerList(request: bannerRequest) {
        // Because this calls the service directly rather than going through model, it applies
        // SchedulerUtils.ioToMain() itself. retryWhen sits after compose, so each retry
        // resubscribes to the request together with that scheduler switch.
        val disposable = RetrofitHelper.service().getBannerList(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                if (result.code != 0) mView?.showError(result.code, result.msgCode, result.msg)
                else mView?.getbannerListSuccess(result.data, 0)
            }, { e -> mView?.showError(0, 0, e.message.toString()) })
        addSubscription(disposable)
    }

    // 在线用户列表
    fun getOnlineUserList(request: OnlineUserRequest) {
        // Built like getbannerList, but a successful reply's data goes to
        // getOnlineUserListSuccess.
        val disposable = RetrofitHelper.service().getOnlineUserList(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                if (result.code != 0) mView?.showError(result.code, result.msgCode, result.msg)
                else mView?.getOnlineUserListSuccess(result.data)
            }, { e -> mView?.showError(0, 0, e.message.toString()) })
        addSubscription(disposable)
    }

    // 在线用户列表（结果回调 RequestCallback）
    fun getOnlineUserList(request: OnlineUserRequest, callback: RequestCallback) {
        // Same request as the overload above, but the reply goes to the caller's RequestCallback.
        // Server failures reach onFail only with a nonzero code, so a code of 0 in onFail marks a
        // thrown error. For example, a reply with code 3 gives onFail(msg, 3, 0), while an
        // exception gives onFail(message, 0, 0). The last argument is 0 on every path here.
        val disposable = RetrofitHelper.service().getOnlineUserList(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                if (result.code != 0) callback.onFail(result.msg, result.code, 0)
                else callback.onSuccess(result.data, result.msg, result.code, 0)
            }, { e -> callback.onFail(e.message.toString(), 0, 0) })
        addSubscription(disposable)
    }

    /**
     * Implements the contract method. Loading is shown before subscribing and hidden in both
     * handlers. Each handler runs inside mView?.run, so when no view is attached the whole
     * handler, including hideLoading, is skipped.
     */
    override fun getNextUserList(text: Test) {
        mView?.showLoading()
        Log.i("getNextUserList", text.toString())
        val subscription = model.getNextUserList(text)
            .retryWhen(RetryWithDelay())
            .subscribe(
                Consumer {
                    mView?.run {
                        // Inside run the receiver is the view and the lambda has no parameter of
                        // its own, so it still refers to the Consumer's result.
                        Log.i("getNextUserList", it.toString())
                        if (it.code != 0) {
                            showError(it.code, it.msgCode, it.msg)
                        } else {
                            getNextUserListSuccess(it.data)
                        }
                        // Runs after either branch, so a reply hides loading whatever its code.
                        hideLoading()
                    }
                },
                Consumer {
                    mView?.run {
                        hideLoading()
                        // Here it is the Throwable. Appending an empty string turns a null message
                        // into the text "null", so showError always gets a String.
                        showError(0, 0, it.message + "")
                    }
                }
            )
        addSubscription(subscription)
    }

    /**
     * One of three uploadLocation overloads, and Kotlin picks among them by parameter types. This
     * one, taking an Activity and a Location, implements the contract method and reports to the
     * view with a loading indicator. The other two take a Callback or a RequestBack.
     */
    override fun uploadLocation(context: Activity, location: Location) {
        mView?.showLoading()
        Log.i("uploadLocation", location.toString())
        val subscription = model.uploadLocation(location)
            .retryWhen(RetryWithDelay())
            .subscribe(
                Consumer {
                    mView?.run {
                        Log.i("uploadLocation", it.toString())
                        if (it.code != 0) {
                            // Code 2 does not go to the view. It is handed to
                            // SettingUtil.dealWithError together with the Activity, with the code
                            // passed in both of the first two positions.
                            if (it.code == 2) {
                                SettingUtil.dealWithError(
                                        it.code,
                                        it.code,
                                        context,
                                        it.msg
                                )
                                // return@run leaves the run block, so for code 2 neither showError
                                // nor the hideLoading call below is reached.
                                return@run
                            }
                            showError(it.code, it.msgCode, it.msg)
                        } else {
                            getLocationSuccess(it.data)
                        }
                        // Reached for code 0 and for every nonzero code other than 2.
                        hideLoading()
                    }
                },
                Consumer {
                    mView?.run {
                        hideLoading()
                        showError(0, 0, it.message + "")
                    }
                }
            )
        addSubscription(subscription)
    }

    //上传定位
    fun uploadLocation(location: Location, back: Callback) {
        LogUtil.d("上传位置信息:$location")
        val subscription = model.uploadLocation(location)
                .retryWhen(RetryWithDelay())
                .subscribe(FindPresenterUploadLocationDisposableClosure3(back), FindPresenterUploadLocationDisposableClosure4(back))
        addSubscription(subscription)
    }

    //签到
    override fun requestCheckIn(context: Activity, request: H5menuResult, callback: RequestCallback) {
        LogUtil.d("签到请求信息:$request")
        // The success handler gets both the Activity and the callback, and the error handler gets
        // only the callback. Every method below that takes an Activity splits its handlers the
        // same way.
        val subscription = model.requestCheckIn(request)
            .retryWhen(RetryWithDelay())
            .subscribe(
                FindPresenterRequestCheckInDisposableClosure<Any>(context, callback),
                FindPresenterRequestCheckInDisposableClosure2<Any>(callback)
            )
        addSubscription(subscription)
    }

    //开始打卡
    override fun requestDaySign(context: Activity, request: H5menuResult, callback: RequestCallback) {
        // Takes the same H5menuResult type as requestCheckIn but sends it to model.requestDaySign,
        // and logs nothing first.
        val subscription = model.requestDaySign(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterRequestDaySignDisposableClosure<Any>(context, callback), FindPresenterRequestDaySignDisposableClosure2<Any>(callback))
        addSubscription(subscription)
    }

    //排行榜
    override fun requestGuardian(context: Activity, request: GuardianRequest, callback: RequestCallback) {
        LogUtil.d("请求榜单信息")
        // The request goes to model.startRequestGuardian, whose name differs from this method's.
        val subscription = model.startRequestGuardian(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterRequestGuardianDisposableClosure<Any>(context, callback), FindPresenterRequestGuardianDisposableClosure2<Any>(callback))
        addSubscription(subscription)
    }

    //请求评价信息
    override fun requestCommentInfo(context: Activity, request: CommentInfoRequest, callback: RequestCallback) {
        LogUtil.d("请求评价信息")
        // CommentInfoRequest reads comments through model.startCommentInfo. Submitting goes
        // through the separate method below, which takes a CommentResult.
        val subscription = model.startCommentInfo(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterRequestCommentInfoDisposableClosure<Any>(context, callback), FindPresenterRequestCommentInfoDisposableClosure2<Any>(callback))
        addSubscription(subscription)
    }

    //提交评价信息
    override fun submitCommentInfo(context: Activity, request: CommentResult, callback: RequestCallback) {
        LogUtil.d("提交评价信息$request")
        val subscription = model.startSubmitCommentInfo(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterSubmitCommentInfoDisposableClosure(context, callback), FindPresenterSubmitCommentInfoDisposableClosure2(callback))
        addSubscription(subscription)
    }

    //注销账户
    fun resetAccount(context: Activity, request: H5menuResult, callback: RequestCallback) {
        LogUtil.d("开始注销：$request")
        // Uses the same H5menuResult type as check-in and day sign, but goes to
        // model.startResetAccount.
        val subscription = model.startResetAccount(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterResetAccountDisposableClosure(context, callback), FindPresenterResetAccountDisposableClosure2(callback))
        addSubscription(subscription)
    }

    //获取任务
    fun requestTask(context: Activity, request: UserId, callback: RequestCallback) {
        LogUtil.d("开始获取任务：$request")
        // Task fetching and task result sending use two separate model calls, startRequestTask and
        // sendTaskResult. Each has its own pair of handlers.
        val subscription = model.startRequestTask(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterRequestTaskDisposableClosure(context, callback), FindPresenterRequestTaskDisposableClosure2(callback))
        addSubscription(subscription)
    }

    //发送任务结果
    fun sendTaskResult(context: Activity, request: TaskInfoRequest, callback: RequestCallback) {
        LogUtil.d("开始发送任务结果：$request")
        val subscription = model.sendTaskResult(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterSendTaskResultDisposableClosure(context, callback), FindPresenterSendTaskResultDisposableClosure2(callback))
        addSubscription(subscription)
    }

    //获取用户信息
    fun getUserInfo(request: UserInfoRequest, callback: RequestBack) {
        // Takes no Activity, so both handlers are built from the RequestBack alone.
        val subscription = model.getUserInfo(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterGetUserInfoDisposableClosure<Any>(callback), FindPresenterGetUserInfoDisposableClosure2<Any>(callback))
        addSubscription(subscription)
    }

    // 获取Html链接
    fun getHtmlUrl(
        context: Activity,
        json: UserId,
        callback: RequestCallback
    ) {
        // The UserId is passed to model.getHtmlUrl unchanged. The reply goes to the handler built
        // from the Activity and callback.
        val subscription =
            model.getHtmlUrl(json)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    FindPresenterGetHtmlUrlDisposableClosure<Any>(
                        context,
                        callback
                    ), FindPresenterGetHtmlUrlDisposableClosure2<Any>(callback)
                )
        addSubscription(subscription)
    }

    // 获取充值列表
    fun getRechargeInfo(
        context: Activity,
        rechargeData: RechargeData,
        callback: RequestCallback
    ) {
        // Sends the RechargeData to model.getRechargeInfo. The saveOrders method below stores an
        // order, and saveOrderGift at the end places a separate order.
        val subscription = model.getRechargeInfo(rechargeData)
            .retryWhen(RetryWithDelay())
            .subscribe(
                FindPresenterGetRechargeInfoDisposableClosure<Any>(
                    context,
                    callback
                ), FindPresenterGetRechargeInfoDisposableClosure2<Any>(callback)
            )
        addSubscription(subscription)
    }

    // 保存订单
    fun saveOrders(context: Activity, request: OrderRequest, callback: RequestCallback) {
        val subscription = model.saveOrders(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterSaveOrdersDisposableClosure(context, callback), FindPresenterSaveOrdersDisposableClosure2(callback))
        addSubscription(subscription)
    }

    // 获取vip和精灵币
    fun getUserPackage(context: Activity, user: UserId, callback: RequestCallback) {
        // Sends the UserId to model.getUserPackage and passes the reply to the Activity-aware
        // handler.
        val subscription = model.getUserPackage(user)
            .retryWhen(RetryWithDelay())
            .subscribe(
                FindPresenterGetUserPackageDisposableClosure<Any>(
                    context,
                    callback
                ), FindPresenterGetUserPackageDisposableClosure2<Any>(callback)
            )
        addSubscription(subscription)
    }

    fun getTakeOut(context: Activity, refreshHello: RecommListRequest, callback: RequestCallback) {
        // Sends the RecommListRequest named refreshHello to model.getwechatTakeout. The parameter
        // name has no effect on what is sent.
        val subscription = model.getwechatTakeout(refreshHello)
            .retryWhen(RetryWithDelay())
            .subscribe(
                FindPresenterGetTakeOutDisposableClosure<Any>(
                    context,
                    callback
                ), FindPresenterGetTakeOutDisposableClosure2<Any>(callback)
            )
        addSubscription(subscription)
    }

    fun getMyIncome(bannerRequest: bannerRequest, callback: RequestCallback) {
        // Sends the bannerRequest to model.getwechatAuthor, so this method's result comes from
        // that model call and not from any income-named endpoint.
        val subscription = model.getwechatAuthor(bannerRequest)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterGetMyIncomeDisposableClosure<Any>(callback), FindPresenterGetMyIncomeDisposableClosure2<Any>(callback))
        addSubscription(subscription)
    }

    //获取个人头像和昵称
    fun getNickName(context: Activity, user: UserId, callback: RequestBack) {
        // Reports through a RequestBack rather than a RequestCallback, but still gives the
        // Activity to the success handler.
        val subscription = model.getNickName(user)
                .retryWhen(RetryWithDelay())
                .subscribe(FindPresenterGetNickNameDisposableClosure<Any>(context, callback), FindPresenterGetNickNameDisposableClosure2<Any>(callback))
        addSubscription(subscription)
    }

    //保存个人信息
    fun uploadUserBaseInfo(perfect: Perfect, callback: RequestBack) {
        LogUtil.d("开始上传用户信息")
        // The Perfect value is sent through model.perfectInfo, and neither handler receives an
        // Activity.
        val subscription = model.perfectInfo(perfect)
                .retryWhen(RetryWithDelay())
                .subscribe(FindPresenterUploadUserBaseInfoDisposableClosure(callback), FindPresenterUploadUserBaseInfoDisposableClosure2(callback))
        addSubscription(subscription)
    }

    //检查更新
    fun checkVersion(
        context: Activity,
        versionCheck: VersionCheck,
        back: RequestBack
    ) {
        // Sends the VersionCheck to model.getVersionInfo. Only the success handler gets the
        // Activity, and both handlers get back.
        val subscription = model.getVersionInfo(versionCheck)
            .retryWhen(RetryWithDelay())
            .subscribe(
                FindPresenterCheckVersionDisposableClosure<Any>(
                    context,
                    back
                ), FindPresenterCheckVersionDisposableClosure2<Any>(back)
            )
        addSubscription(subscription)
    }

    //自动打招呼开启和关闭
    fun updateSayHello(request: SayHelloInfo, back: RequestBack) {
        LogUtil.d("自动打招呼:$request")
        // The same method handles both turning the feature on and turning it off. What is sent is
        // whatever the SayHelloInfo holds.
        val subscription = model.updateSayHello(request)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterUpdateSayHelloDisposableClosure(back), FindPresenterUpdateSayHelloDisposableClosure2(back))
        addSubscription(subscription)
    }

    //首页Tab的列表
    fun requestHomeTabList(user: UserId, back: RequestBack) {
        // Sends the UserId to model.requestHomeTabList and passes the reply to handlers built from
        // back.
        val subscription = model.requestHomeTabList(user)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterRequestHomeTabListDisposableClosure<Any>(back), FindPresenterRequestHomeTabListDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    fun requestOnlineList(requestOnlineUserBean: RequestOnlineUserBean, back: RequestBack) {
        LogUtil.d("--获取在线用户数据---$requestOnlineUserBean")
        // Unlike getOnlineUserList, this goes through model.requestOnlineUserInfoList with a
        // RequestOnlineUserBean, adds no scheduler step of its own, and answers through a
        // RequestBack.
        val subscription = model.requestOnlineUserInfoList(requestOnlineUserBean)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterRequestOnlineListDisposableClosure<Any>(back), FindPresenterRequestOnlineListDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    /**
     * Kotlin chooses this overload when back is a RequestBack and the one above when it is a
     * Callback. Each overload uses its own handler classes, Closure5 and Closure6 here.
     */
    fun uploadLocation(location: Location, back: RequestBack) {
        val subscription = model.uploadLocation(location)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterUploadLocationDisposableClosure5(back), FindPresenterUploadLocationDisposableClosure6(back))
        addSubscription(subscription)
    }

    //获取动态列表
    fun requestPersonaDynamic(info: PersonaDynamicRequest, back: RequestBack) {
        LogUtil.d("获取动态列表233:$info")
        // Requests the dynamics of the person described by info. requestDynamicMine below uses its
        // own request type and model call.
        val subscription = model.requestPersonaDynamic(info)
                .retryWhen(RetryWithDelay())
                .subscribe(FindPresenterRequestPersonaDynamicDisposableClosure<Any>(back), FindPresenterRequestPersonaDynamicDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    //动态 - 我的
    fun requestDynamicMine(info: DynamicMineRequest, back: RequestBack) {
        // Sends the DynamicMineRequest to model.requestDynamicMine.
        val subscription = model.requestDynamicMine(info)
                .retryWhen(RetryWithDelay())
                .subscribe(FindPresenterRequestDynamicMineDisposableClosure<Any>(back), FindPresenterRequestDynamicMineDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    //动态删除
    fun deleteDynamic(info: DynamicDeleteRequest, back: RequestBack) {
        // Sends the DynamicDeleteRequest to model.deleteDynamic. The reply goes only to back, so
        // the caller must refresh any list itself.
        val subscription = model.deleteDynamic(info)
                .retryWhen(RetryWithDelay())
                .subscribe(FindPresenterDeleteDynamicDisposableClosure<Any>(back), FindPresenterDeleteDynamicDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    fun getUserNewDynamic(info: IntimacyRequest ,back: RequestBack) {
        // The IntimacyRequest goes to model.userNewDynamic.
        val subscription = model.userNewDynamic(info)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterGetUserNewDynamicDisposableClosure<Any>(back), FindPresenterGetUserNewDynamicDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    //匹配配置
    fun getMatch(info: Test, back: RequestBack) {
        // Sends the Test value to model.getQuickMatchCfg. getOssCfg and getNextUserList take the
        // same Test type.
        val subscription = model.getQuickMatchCfg(info)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterGetMatchDisposableClosure<Any>(back), FindPresenterGetMatchDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    fun getOssCfg(info: Test, back: RequestBack) {
        // Same shape as getMatch, but the Test value goes to model.getOssCfg.
        val subscription = model.getOssCfg(info)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterGetOssCfgDisposableClosure<Any>(back), FindPresenterGetOssCfgDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    //获取前缀链接
    fun getCheckIos(info: UrlRequest, back: RequestBack) {
        LogUtil.d("获取前缀链接请求信息:$info")
        // The UrlRequest is logged, then sent to model.getCheckIos.
        val subscription = model.getCheckIos(info)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterGetCheckIosDisposableClosure<Any>(back), FindPresenterGetCheckIosDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    //个人主页
    fun requestPersonaHome(info: PersonaRequest, back: RequestBack) {
        LogUtil.d("获取个人主页请求信息:$info")
        // The PersonaRequest is logged, then sent to model.requestPersonaHome. The reply goes to
        // handlers built from back.
        val subscription = model.requestPersonaHome(info)
            .retryWhen(RetryWithDelay())
            .subscribe(FindPresenterRequestPersonaHomeDisposableClosure<Any>(back), FindPresenterRequestPersonaHomeDisposableClosure2<Any>(back))
        addSubscription(subscription)
    }

    // 每日领取礼包
    fun saveOrderGift(
        context: Activity,
        request: OrderRequest,
        callback: RequestCallback
    ) {
        LogUtil.d("每日礼包下单信息：$request")
        // Shows the shared loading view on context before the request starts, so it is already
        // visible while the order is being sent. This is the only method here that uses
        // MyLoadViewManager.
        MyLoadViewManager.getInstance().show(context)
        // Sends the OrderRequest to model.saveOrderGift, a different model call from saveOrders
        // above, even though both take an OrderRequest.
        val subscription =
            model.saveOrderGift(request)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    FindPresenterSaveOrderGiftDisposableClosure(
                        context,
                        callback
                    ), FindPresenterSaveOrderGiftDisposableClosure2(callback)
                )
        addSubscription(subscription)
    }
}
