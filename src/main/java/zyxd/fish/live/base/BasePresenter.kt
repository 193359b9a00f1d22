/*
 * Holds the attached view and collects disposables through addSubscription; detachView drops the
 * view and cancels all of them together.
 */
package zyxd.fish.live.base

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * MVP Presenter 基类：持有 View 和进行中的请求，View 解绑时取消请求
 */
open class BasePresenter<V : IView?> : IPresenter<V & Any> {

    @JvmField
    var mView: V? = null

    private val compositeDisposable = CompositeDisposable()

    fun getMView(): V? = mView

    override fun attachView(mView: V & Any) {
        this.mView = mView
    }

    override fun detachView() {
        mView = null
        if (!compositeDisposable.isDisposed) {
            // clear, unlike dispose, cancels the current disposables but keeps the container
            // usable, so subscriptions added after a reattach still work.
            compositeDisposable.clear()
        }
    }

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
