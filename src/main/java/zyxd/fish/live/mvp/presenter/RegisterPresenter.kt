/*
 * Handles registration, phone verification codes and account binding through RegisterModel, each
 * with RetryWithDelay and a registered disposable. registered reports only to the view. getTelCode
 * and bindAccount first offer their result to netCallback, if one was set, and fall back to the
 * view only when it is null. After each result they clear netCallback, so a callback set through
 * setNetCallback observes just the next getTelCode or bindAccount result, whichever finishes
 * first. The first argument passed to the callback tells the operations apart: 1 for the code
 * request, 2 for binding.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.BindAccount
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.LoginRegister
import zyxd.fish.live.mvp.contract.RegisterContract
import zyxd.fish.live.mvp.model.RegisterModel

class RegisterPresenter : BasePresenter<RegisterContract.View>(), RegisterContract.Presenter {

    //通过lazy关键字声明的成员变量,在首次使用它时才会初始化
    private val model: RegisterModel by lazy {
        RegisterModel()
    }

    override fun registered(user: LoginRegister) {
        mView?.showLoading()
        val disposable = model.registered(user)
            .retryWhen(RetryWithDelay())
           .subscribe({
               mView?.run {
                if (it.code != 0) {
                    showError(it.code,it.msgCode,it.msg)
                }else{
                    registeredSuccess(it.data);
                }
                hideLoading()
            }
        }, {
            mView?.run { hideLoading();
                showError(0,0,"${it.message}")}
        })
        addSubscription(disposable)
    }

    /**
     * One-shot and shared by getTelCode and bindAccount; it must be set before the request whose
     * result it should receive.
     */
    private var netCallback:NetCallback? = null

    fun setNetCallback(callback: NetCallback){
        this.netCallback = callback;
    }

    override fun getTelCode(user: Code) {
        // Uses the MyLoadViewManager overlay rather than the view's showLoading, unlike registered
        // and bindAccount.
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity())
        val disposable = model.getTelCode(user)
            .retryWhen(RetryWithDelay())
           .subscribe({
            // Nothing is handled while no view is attached, so in that case the overlay is not
            // closed and netCallback is not cleared.
            if(mView!=null){
                MyLoadViewManager.getInstance().close();
                if (it.code != 0) {
                    // With netCallback null, the ?: sends the failure to the view's showError with
                    // the server's code, msgCode and msg.
                    netCallback?.let { callback ->
                        callback.onFail(1,it.msg)
                    } ?: mView?.showError(it.code, it.msgCode, it.msg)

                    // Cleared after every result so a later request does not report to a stale
                    // callback.
                    netCallback = null

                }else{
                    // On success the callback gets the server's msg; the view instead gets
                    // getTelCodeSuccess with no arguments.
                    netCallback?.let { callback ->
                        callback.onSuccess(1,it.msg)
                    } ?: mView?.getTelCodeSuccess()

                    netCallback = null
                }
            }
        }, {
            if (mView != null){
                MyLoadViewManager.getInstance().close();
                netCallback?.let {
                    // The callback receives a fixed message, while the view fallback receives the
                    // throwable's message.
                    it.onFail(1, "获取验证码未知错误异常")
                } ?: mView?.showError(0, 0, "${it.message}")
                netCallback=null;
            }
        })
        addSubscription(disposable);
    }

    override fun bindAccount(bindAccount: BindAccount) {
        mView?.showLoading()
        Log.i("bindAccount",bindAccount.toString())
        val disposable = model.bindAccount(bindAccount)
            .retryWhen(RetryWithDelay())
            .subscribe({
                // Only runs while a view is attached; success falls back to bindPhoneSuccess and
                // failure to showError when no callback is set.
                if(mView!=null){
                    Log.i("bindAccount",it.toString())
                    if (it.code != 0) {
                        netCallback?.let { callback ->
                            callback.onFail(2,it.msg)
                        } ?: mView?.showError(it.code, it.msgCode, it.msg)
                        netCallback = null
                    }else{
                        netCallback?.let { callback ->
                            callback.onSuccess(2,it.msg)
                        } ?: mView?.bindPhoneSuccess()
                        netCallback = null
                    }
                    // The loading indicator is hidden after either branch, once the callback or
                    // the view has been notified.
                    mView?.run {  hideLoading() }
                }
            }, {
                if (mView != null) {
                    mView?.run {  hideLoading() }
                    netCallback?.let {
                        // A thrown error gives the callback operation id 2 with a fixed message,
                        // then clears netCallback as on the success path.
                        it.onFail(2, "电话号码认证未知错误异常")
                    } ?: mView?.showError(0, 0, "${it.message}")
                    netCallback=null;
                }
            })
        addSubscription(disposable);
    }
}
