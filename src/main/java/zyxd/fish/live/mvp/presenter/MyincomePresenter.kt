/*
 * Presenter for the income screen. Each of its two requests shows the view's loading state and
 * subscribes to a call on a lazily created MyincomeModel. The result or error then goes back to
 * the attached view, and loading is hidden afterward. Errors pass through retryWhen with
 * RetryWithDelay before reaching the error handler, and each subscription is handed to
 * addSubscription.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.RecommListRequest
import com.callenia.baselibrary.bean.bannerRequest

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.MyincomeContract
import zyxd.fish.live.mvp.model.MyincomeModel

class MyincomePresenter : BasePresenter<MyincomeContract.View>(), MyincomeContract.Presenter {
    private val model: MyincomeModel by lazy {
        MyincomeModel()
    }

    /**
     * 获取体现列表
     */
    override fun getTakeout(refreshHello: RecommListRequest) {
        mView?.showLoading()
        // The response goes to MyincomeTakeoutSuccess as is; its code field is not inspected here.
        val disposable = model.getwechatTakeout(refreshHello).retryWhen(RetryWithDelay()).subscribe(
                {
                    // If no view is attached when the result arrives, the result is dropped and
                    // hideLoading is not called.
                    mView?.let { view ->
                        Log.i("getRoomSig", it.toString())
                        view.MyincomeTakeoutSuccess(it)
                        view.hideLoading()
                    }
                },
                {
                    mView?.let { view ->
                        view.hideLoading()
                        // Stream errors are reported with 0 in both code slots. Appending the
                        // empty string turns a null message into the text null.
                        view.showError(0, 0, it.message + "")
                    }
                })
        addSubscription(disposable)
    }

    /**
     * 获取收益信息
     */
    override fun getMyincome(bannerRequest: bannerRequest) {
        mView?.showLoading()
        val disposable = model.getwechatAuthor(bannerRequest).retryWhen(RetryWithDelay()).subscribe(
                {
                    mView?.let { view ->
                        Log.i("getRoomSig", it.toString())
                        // A nonzero code fills both numeric arguments of showError and skips
                        // MyincomeSuccess, e.g. code 1 gives showError(1, 1, msg).
                        if (it.code != 0) {
                            view.showError(it.code, it.code, it.msg)
                        } else {
                            view.MyincomeSuccess(it)
                        }
                        view.hideLoading()
                    }
                },
                {
                    mView?.let { view ->
                        view.hideLoading()
                        view.showError(0, 0, it.message + "")
                    }
                })
        addSubscription(disposable)
    }
}
