/*
 * Sends login requests and turns the server reply into cached session state. The plain login path
 * sends the form to the model, retries with a delay, and passes a zero code to the view's success
 * callback and any other code to showError. The startLogin path shows a loading view and waits for
 * InitConfig. It then resets the HTTP client, calls the newer login endpoint and reports the
 * outcome to a RequestBack. On success the reply is copied into CacheData and DataUtil storage
 * before the callback fires, and every subscription is handed to addSubscription.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import android.content.Context
import android.util.Log

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.LoginRequest
import com.callenia.baselibrary.bean.LoginResponse
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.StartAppManager
import zyxd.fish.live.mvp.bean.LoginRegister
import zyxd.fish.live.mvp.contract.LoginContract
import zyxd.fish.live.mvp.model.LoginModel
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.ImUtils

class LoginPresenter : BasePresenter<LoginContract.View>() {
    private val model: LoginModel by lazy {
        LoginModel()
    }

    // 账号密码登录
    fun login(json: LoginRegister) {
        // A non-zero code is a server rejection, passed on with its codes. A stream error reaches
        // the view with both codes set to 0 and the exception message as text.
        val disposable = model.login(json)
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                if (result.code != 0) mView?.showError(result.code, result.msgCode, result.msg)
                else mView?.loginSuccess(result.data)
            }, { e -> mView?.showError(0, 0, e.message.toString()) })
        addSubscription(disposable)
    }

    /**
     * The loading view opened here is closed on each exit path below: config failure, a reply, or
     * a stream error.
     */
    fun startLogin(context: Activity, json: LoginRequest, intType: Int, callback: RequestBack) {
        LogUtil.d("登录返回信息,请求:$json")
        MyLoadViewManager.getInstance().show(context)
        startLoginByCheckServer(context, json, intType, callback)
    }

    /**
     * 登录前检测服务器
     */
    private fun startLoginByCheckServer(
        context: Activity,
        json: LoginRequest,
        intType: Int,
        callback: RequestBack
    ) {
        // msgType 1 means config is ready. Any other value ends the attempt with a toast, and the
        // RequestBack is never called.
        InitConfig.isInit(context, object : MsgCallback {
            override fun onUpdate(msgType: Int) {
                if (msgType == 1) {
                    // The reset runs before the request, so the login goes through a client
                    // rebuilt after the config check.
                    RetrofitHelper.reset() //重置
                    startLogin1(context, json, intType, callback)
                } else {
                    MyLoadViewManager.getInstance().close()
                    AppUtil.showToast(context, "网络异常，请稍后重试！")
                }
            }
        })
    }

    private fun startLogin1(
        context: Activity,
        json: LoginRequest,
        intType: Int,
        callback: RequestBack
    ) {
        val disposable = model.newlogin(json)
            .retryWhen(RetryWithDelay())
            .subscribe(object : Consumer<HttpResult<LoginResponse>> {
                override fun accept(it: HttpResult<LoginResponse>) {
                    // The loading view is closed first, so it goes away whether the code is 0 or
                    // not.
                    MyLoadViewManager.getInstance().close()
                    LogUtil.d("登录返回信息123:${it.data}")
                    if (it.code != 0) {
                        callback.onFail(it.msg, it.code, 0)
                    } else {
                        // Saving before onSuccess means the callback already sees CacheData filled
                        // with this reply.
                        saveLoginParams(it.data, context, intType)
                        callback.onSuccess(it.data, it.msg, it.code, 0)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(it: Throwable) {
                    MyLoadViewManager.getInstance().close()
                    LogUtil.d("登录返回信息失败123:")
                    // Transport or parsing failures report code -100, which keeps them apart from
                    // the server's own codes passed in the branch above.
                    callback.onFail("登录异常123:${it.message}", -100, 0)
                }
            })
        addSubscription(disposable)
    }

    private fun saveLoginParams(loginResponse: LoginResponse, context: Activity, intType: Int) {
        LogUtil.d("认证--登录authTag值：${loginResponse.authTag}--登录接口返回参数：$loginResponse")
        CacheData.mUserId = loginResponse.userId
        // StartAppManager is initialised right after mUserId is set and before the other fields
        // are filled.
        StartAppManager.getInstance().init(context)
        CacheData.mOssPath = loginResponse.ossPath
        CacheData.mToken = loginResponse.token
        CacheData.mSig = loginResponse.sig
        CacheData.mAvatar = loginResponse.region
        CacheData.mNick = loginResponse.sessionToken
        CacheData.mSex = loginResponse.sex
        CacheData.mUserLv = loginResponse.userLv
        CacheData.mUserAvatarLv = loginResponse.heartbeat
        CacheData.verifyType = loginResponse.authTag
        CacheData.videoVerifyState = loginResponse.videoVerifyState
        CacheData.realNameVerifyState = loginResponse.realNameVerifyState
        CacheData.realNameVerifyRefuse = loginResponse.realNameVerifyRefuse
        CacheData.videoVerifyRefuse = loginResponse.videoVerifyRefuse
        CacheData.authUrl = loginResponse.authUrl
        CacheData.rgTime = loginResponse.rgTime

        CacheData.realName = loginResponse.sessionToken
        // DataUtil stores the whole reply plus the icon, gender and user id through the context,
        // alongside the in-memory CacheData fields.
        DataUtil.cacheConfig(context, loginResponse)
        DataUtil.cacheIcon(context, loginResponse.region)
        DataUtil.cacheGender(context, loginResponse.sex)
        DataUtil.cacheUserId(context, loginResponse.userId)

        // The customer fields repeat values already written above from the same reply fields.
        CacheData.customerName = loginResponse.sessionToken//存储缓存
        CacheData.customerId = loginResponse.userId
        CacheData.customerIcon = loginResponse.region
        CacheData.customerSex = loginResponse.sex

        CacheData.loginVerifyState=loginResponse.loginVerifyState
        // With intType 1 the reply is only cached. Any other value also runs IM login and
        // loginAfterLogic.
        if (intType == 1) {
        } else {
            // A loginVerifyState of 5 skips IM login, but loginAfterLogic still runs and receives
            // that state.
            if(loginResponse.loginVerifyState!=5){
                ImUtils.loginIm(CacheData.mUserId.toString(), CacheData.mSig, CacheData.mAvatar, CacheData.mNick)
            }
            Log.e("ZyDomestic_", "ZyDomestic_登录认证状态：${loginResponse.loginVerifyState}")
            AppUtil.loginAfterLogic(context,loginResponse.userId,loginResponse.loginVerifyState)
        }
    }
}
