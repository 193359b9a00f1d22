/*
 * Drives two server calls for the follow screen, fetching the followed list and following in one
 * step, and relays each outcome to the attached view. Each call shows loading, subscribes to the
 * model's stream with retries left to RetryWithDelay, then sends a nonzero result code to
 * showError and code zero to a success callback before hiding loading. Each Disposable is handed
 * to addSubscription in the base presenter.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.HomeFollow
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.FollowContract
import zyxd.fish.live.mvp.model.FollowModel

class FollowPresenter : BasePresenter<FollowContract.View>(), FollowContract.Presenter{
    private val model: FollowModel by lazy { FollowModel() }

    override fun getFollowList(homeFollow: HomeFollow) {
        mView?.showLoading()
        // Passes both result.data.e and the whole result.data to the view; if mView is null when
        // the result arrives, nothing is shown and loading is not hidden.
        val disposable = model.getFollowList(homeFollow).retryWhen(RetryWithDelay()).subscribe({result->
            mView?.let{
                when {
                    result.code!=0 -> {
                        it.showError(result.code,result.msgCode,result.msg)
                    }
                    else -> {
                        it.getFollowListSuccess(result.data.e,result.data)
                    }
                }
                it.hideLoading()
            }
        },{
            mView?.let{view->
                view.hideLoading()
                view.showError(0, 0, "${it.message}")
            }
        })
        addSubscription(disposable)
    }

    override fun oneKeyFollow(follow: Follow) {
        mView?.showLoading()
        val disposable = model.oneKeyFollow(follow).retryWhen(RetryWithDelay()).subscribe({result->
            mView?.let{
                when {
                    result.code!=0 -> {
                        it.showError(result.code,result.msgCode,result.msg)
                    }
                    else -> {
                        it.followSuccess()
                    }
                }
                it.hideLoading()
            }
        },{
            mView?.let{view->
                view.hideLoading()
                view.showError(0, 0, "${it.message}")
            }
        })
        addSubscription(disposable)
    }
}
