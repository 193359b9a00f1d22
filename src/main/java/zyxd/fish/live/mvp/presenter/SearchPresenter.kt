/*
 * Runs a user search through SearchModel and hands the resulting list to the view. Loading is
 * shown before the request and hidden on success, on a server error and on a transport error.
 * Failed calls are retried through RetryWithDelay before the error consumer sees them.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.HomeSearch
import com.callenia.baselibrary.bean.HomeSearchList
import com.callenia.baselibrary.bean.HttpResult

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.SearchContract
import zyxd.fish.live.mvp.model.SearchModel

class SearchPresenter : BasePresenter<SearchContract.View>(), SearchContract.Presenter {

    private val model by lazy { SearchModel() }

    override fun getSearchUserList(homeSearch: HomeSearch) {
        mView?.showLoading()
        Log.i("getSearchUserList", homeSearch.toString())
        // The request and each response are logged under the same tag, so they can be paired in
        // the log.
        var disposable = model.getSearchUserList(homeSearch).retryWhen(RetryWithDelay())
            .subscribe(Consumer<HttpResult<HomeSearchList>> { t ->
                mView?.run {
                    t.let {
                        Log.i("getSearchUserList", it.toString())
                        when (it.code) {
                            0 -> {
                                // The data is passed to the view only when the code is 0; any
                                // other code goes to showError instead.
                                getSearchUserListSuccess(it.data)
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
                    // Transport errors use 0 for both codes, which keeps them apart from server
                    // results that carry a real code.
                    showError(0, 0, e.message + "")
                }
            })
        addSubscription(disposable)
    }
}
