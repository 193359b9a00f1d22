/*
 * Handles two account calls through UpdatePwdModel: changing the password and requesting a
 * verification code by phone. Both show loading, retry through RetryWithDelay, treat code 0 as
 * success and hide loading on every outcome. Their results carry no data, so success is signalled
 * only by calling updatePwdSuccess or getTelCodeSuccess.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.HttpResult

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.Password
import zyxd.fish.live.mvp.contract.UpdatePwdContract
import zyxd.fish.live.mvp.model.UpdatePwdModel

/**
 * 修改密码 presenter
 */
class UpdatePwdPresenter : BasePresenter<UpdatePwdContract.View>(), UpdatePwdContract.Presenter {

    private val model by lazy { UpdatePwdModel() }

    /**
     * The Password object is passed to the model unchanged, and this method does not log it.
     */
    override fun updatePwd(json: Password) {
        mView?.showLoading()
        var disposable = model.updatePwd(json).retryWhen(RetryWithDelay())
            .subscribe(Consumer<HttpResult<Any>> { t ->
                mView?.run {
                    t.let {
                        when (it.code) {
                            0 -> {
                                // updatePwdSuccess takes no arguments because the result type is
                                // Any and its data is not read.
                                updatePwdSuccess()
                            }
                            else -> {
                                showError(it.code, it.msgCode, it.msg)
                            }
                        }
                        hideLoading()
                    }
                }
            }, Consumer<Throwable> { e ->
                mView?.run {
                    hideLoading()
                    // A transport error is shown with both codes set to 0, and e.message + ""
                    // gives "null" when the exception has no message.
                    showError(0, 0, e.message + "")
                }
            })
        addSubscription(disposable)
    }

    /**
     * The verification-code request follows the same flow as updatePwd but reports to
     * getTelCodeSuccess.
     */
    override fun getTelCode(code: Code) {
        mView?.showLoading()
        var disposable = model.getTelCode(code).retryWhen(RetryWithDelay())
            .subscribe(Consumer<HttpResult<Any>> { t ->
                mView?.run {
                    t.let {
                        when (it.code) {
                            0 -> {
                                getTelCodeSuccess()
                                // The success log runs only after the view has been told that the
                                // code was sent.
                                Log.i("请求验证码接口", "验证码发送成功")
                            }
                            else -> {
                                showError(it.code, it.msgCode, it.msg)
                            }
                        }
                        hideLoading()
                    }
                }
            }, Consumer<Throwable> { e ->
                mView?.run {
                    hideLoading()
                    // Loading is hidden before the error is shown, which matches the order in
                    // every other error consumer.
                    showError(0, 0, e.message + "")
                }
            })
        addSubscription(disposable)
    }
}
