/*
 * Loads the hot anchor list for a view: shows loading, requests through HotModel with
 * RetryWithDelay handling retries, and reports a nonzero code via showError or code zero via
 * getAnchorListSuccess.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.AnchorHot
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.HotContract
import zyxd.fish.live.mvp.model.HotModel

class HotPresenter : BasePresenter<HotContract.View>(), HotContract.Presenter{

    private val model: HotModel by lazy { HotModel() }

    override fun getAnchorList(anchorHot: AnchorHot) {

        mView?.showLoading()
        val disposable = model.getAnchorList(anchorHot).retryWhen(RetryWithDelay()).subscribe({ result->
            mView?.let{
                when {
                    result.code!= 0 -> {
                        it.showError(result.code,result.msgCode,result.msg)
                    }
                    else -> {
                        it.getAnchorListSuccess(result.data)
                    }
                }
                it.hideLoading()
            }
        },{
            // Reached only after retryWhen stops resubscribing; the throwable's message, rendered
            // as "null" when absent, is shown with zero codes.
            mView?.let{view->
                view.hideLoading()
                view.showError(0, 0, "${it.message}")
            }
        })
        addSubscription(disposable)
    }
}
