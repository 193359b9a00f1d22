/*
 * Sends anchor video approval and real-name verification requests through ApproveModel, retries
 * them with RetryWithDelay and reports the outcome while a view is attached. Anchor approval
 * reports only to the view. Real-name verification reports to a one-shot NetCallback, which must
 * be set with setNetCallback before realNameVerify is called and is cleared after each result.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.AnchorApprove
import com.callenia.baselibrary.bean.RealNameVerifyRequest
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.ApproveContract
import zyxd.fish.live.mvp.model.ApproveModel

class ApprovePresenter : BasePresenter<ApproveContract.View>(), ApproveContract.Presenter {
    private val model: ApproveModel by lazy { ApproveModel() }
    /**
     * Serves a single realNameVerify request and is reset to null after success, failure or error,
     * so a later request made without a new setNetCallback reports to no callback.
     */
    private var netCallback: NetCallback? = null

    fun setNetCallback(callback: NetCallback) {
        this.netCallback = callback
    }

    override fun anchorApprove(approve: AnchorApprove) {
        Log.i("视频认证", approve.toString())
        // A nonzero code goes to showError, while code 0 calls approveSuccess with an empty
        // string; results that arrive while mView is null are dropped.
        addSubscription(model.anchorApprove(approve).retryWhen(RetryWithDelay()).subscribe({ result ->
            mView?.also {
                Log.i("视频认证", result.toString())
                if (result.code != 0)
                    it.showError(result.code, result.msgCode, result.msg)
                else
                    it.approveSuccess("")
                it.hideLoading()
            }
        }, { throwable ->
            mView?.also {
                it.hideLoading()
                it.showError(0, 0, throwable.message + "")
            }
        }))
    }

    override fun realNameVerify(request: RealNameVerifyRequest) {
        Log.i("视频认证", request.toString())
        addSubscription(model.realNameVerify(request).retryWhen(RetryWithDelay()).subscribe({ result ->
            mView?.also {
                LogUtil.d("实名认证", result.toString())
                // The callback is reached only inside mView?.also, so with no view attached it is
                // neither called nor cleared.
                if (result.code != 0)
                    netCallback?.onFail(result.code, result.msg)
                else
                    netCallback?.onSuccess(result.code, result.msg)

                netCallback = null
                it.hideLoading()
            }
        }, { throwable ->
            mView?.also {
                it.hideLoading()
                it.showError(0, 0, throwable.message + "")
                // Stream errors reach both the view and the callback, and the callback always gets
                // code 0.
                netCallback?.onFail(0, "实名认证未知错误异常")
                netCallback = null
                LogUtil.d("实名认证 错误" + mView)
            }
        }))
    }


}
