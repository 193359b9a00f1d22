/*
 * Fetches and saves a user's video configuration for a VisualContract view. Each call takes a
 * request from VisualModel, wraps it in retryWhen(RetryWithDelay()), subscribes, and hands the
 * disposable to addSubscription on BasePresenter. A response with code 0 counts as success; any
 * other code, or a stream error, goes to showError. Only the fetch shows and hides the loading
 * indicator.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.VideoConfig
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.VisualContract
import zyxd.fish.live.mvp.model.VisualModel

class VisualPresenter : BasePresenter<VisualContract.View>(), VisualContract.Presenter {
    /**
     * Built on the first request, so a presenter that is never used creates no VisualModel.
     */
    private val model: VisualModel by lazy { VisualModel() }

    override fun getVisualConfigInfo(user: User) {
        mView?.showLoading()
        LogUtil.d("getVisualConfigInfo", user.toString())
        val disposable = model.getVisualConfigInfo(user)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        LogUtil.d("getVisualConfigInfo", it.toString())
                        // A nonzero code is a server-side failure. If no view is attached,
                        // mView?.run drops the outcome, and inside run `it` still names the
                        // response.
                        if (it.code != 0) {
                            showError(it.code, it.msgCode,it.msg)
                        } else {
                            getVisualConfigSuccess(it.data)
                        }
                        hideLoading()
                    }
                },
                {
                    // Reached only after retryWhen stops resubscribing. Here hideLoading runs
                    // before showError, while the success path hides the loader after reporting.
                    mView?.run {
                        hideLoading()
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }

    override fun setVisualConfigInfo(videoConfig: VideoConfig) {
        LogUtil.d("setVisualConfigInfo", videoConfig.toString())
        val disposable = model.setVisualConfigInfo(videoConfig)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        LogUtil.d("setVisualConfigInfo", it.toString())
                        if (it.code != 0) {
                            showError(it.code, it.msgCode,it.msg)
                        } else {
                            setVisualConfigSuccess()
                        }
                    }
                },
                {
                    mView?.run {
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }
}
