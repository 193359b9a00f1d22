/*
 * Sends the user's profile data, a Perfect, through PerfectInfoModel and reports the outcome
 * through one of two callback styles. perfectInfo uses a NetCallback stored earlier by
 * setNetCallback, while uploadUserBaseInfo takes a RequestBack on each call. Both map a zero
 * response code to success and any other code to failure, and both register their subscription
 * with addSubscription.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.Perfect
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.AddInfoContract
import zyxd.fish.live.mvp.model.PerfectInfoModel
import zyxd.fish.live.request.RequestBack

/**
 *  des:完善资料
 */
class PerfectInfoPresenter : BasePresenter<AddInfoContract.View>(), AddInfoContract.Presenter {

    private var netCallback: NetCallback? = null

    private val model: PerfectInfoModel by lazy {
        PerfectInfoModel()
    }

    /**
     * Must be called before perfectInfo for its outcome to be reported; with no callback set,
     * results go nowhere.
     */
    fun setNetCallback(callback: NetCallback) {
        this.netCallback = callback
    }

    override fun perfectInfo(perfect: Perfect) {
        Log.i("666666", "perfectInfo==$perfect")
        val disposable = model.perfectInfo(perfect).retryWhen(RetryWithDelay()).subscribe(
                {
                    // Results reach netCallback only while a view is attached, though the view
                    // itself is not used.
                    mView?.let { _ ->
                        Log.i("666666", it.toString())
                        if (it.code != 0) {
                            netCallback?.onFail(it.code, it.msg)
                        } else {
                            netCallback?.onSuccess(it.code, it.msg)
                        }
                    }
                },
                {
                    // The error path hides the view's loading state and reports code 0 with a
                    // fixed message rather than the throwable's.
                    mView?.let {
                        it.hideLoading()
                        netCallback?.onFail(0, "未知异常错误")
                    }
                })
        addSubscription(disposable)
    }

    fun uploadUserBaseInfo(perfect: Perfect, callback: RequestBack) {
        LogUtil.d("开始上传用户信息")
        // This path does not check for an attached view, so the callback can fire after the view
        // detaches.
        val disposable = model.perfectInfo(perfect).retryWhen(RetryWithDelay()).subscribe(
            {
                if (it.code != 0) {
                    callback.onFail(it.msg, it.code, 0)
                } else {
                    callback.onSuccess(it.data, it.msg, it.code, 0)
                }
            },
            {
                // Stream errors are reported with code -100 and the throwable's message appended;
                // the trailing argument is 0 on every call.
                callback.onFail("上传用户信息异常：${it.message}", -100, 0)
            })
        addSubscription(disposable)
    }
}
