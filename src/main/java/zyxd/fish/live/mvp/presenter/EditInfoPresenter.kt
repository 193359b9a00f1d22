/*
 * Sends a profile change through EditInfoModel with retry, calling showLoading first and
 * hideLoading when a result or error arrives. Success calls the view's modifyUserInfoSuccess.
 * Failures never reach the view and go only to the optional NetCallback. That callback is one-shot
 * because it is cleared after its first failure, so setNetCallback must be called again before
 * each request whose failure should be reported.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.ModifyUserInfo
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.EditInfoContract
import zyxd.fish.live.mvp.model.EditInfoModel

class EditInfoPresenter : BasePresenter<EditInfoContract.View>(), EditInfoContract.Presenter {

    private val model: EditInfoModel by lazy { EditInfoModel() }
    override fun modifyUserInfo(modifyUserInfo: ModifyUserInfo) {
        mView?.showLoading()
        LogUtil.d("获取用户信息 1modifyUserInfo" + modifyUserInfo.toString())
        val disposable =
            model.modifyUserInfo(modifyUserInfo).retryWhen(RetryWithDelay()).subscribe({ result ->
                mView?.let {
                    LogUtil.d("获取用户信息 2 modifyUserInfo" + result.toString())
                    if (result.code != 0) {
                        // If no callback is set, a non-zero code does nothing beyond hiding the
                        // loading state.
                        netCallback?.onFail(result.code, result.msg)
                        netCallback = null
                    } else {
                        it.modifyUserInfoSuccess()
                    }
                    // Runs after both branches, so loading is hidden whether the code was 0 or
                    // not.
                    it.hideLoading()
                }
            }, { e ->
                mView?.let {
                    it.hideLoading()
                    netCallback?.let { callback ->
                        callback.onFail(0, "未知异常")
                        netCallback = null
                    }
                }
            })
        addSubscription(disposable)
    }

    private var netCallback: NetCallback? = null
    fun setNetCallback(callback: NetCallback) {
        netCallback = callback
    }

}
