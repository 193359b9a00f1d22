/*
 * Fetches next-live information through LayerListModel and reports it to the attached view, with a
 * loading indicator around the request. The call is retried through RetryWithDelay. A nonzero
 * response code goes to showError and a zero code goes to getNextLiveInfoSuccess.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.NextLive

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.LayerListContract
import zyxd.fish.live.mvp.model.LayerListModel

class LayerListPresenter : BasePresenter<LayerListContract.View>(), LayerListContract.Presenter {

    private val model: LayerListModel by lazy { LayerListModel() }

    override fun getNextLiveInfo(nextLive: NextLive) {
        mView?.showLoading()
        Log.i("getNextLiveInfo", "$nextLive")
        val disposable1 = model.getNextLiveInfo(nextLive)
            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    Log.i("getNextLiveInfo", "$t")
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        it.getNextLiveInfoSuccess(t.data)
                    }
                    // Loading is hidden after both response outcomes and in the error branch too,
                    // so each showLoading is matched by one hideLoading whenever a view is
                    // attached when the result arrives.
                    it.hideLoading()
                }
            }, { t ->
                mView?.let {
                    it.hideLoading()
                    it.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable1)
    }
}
