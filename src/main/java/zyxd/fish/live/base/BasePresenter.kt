package zyxd.fish.live.base

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * MVP presenter base: holds the attached view and the requests in flight, which are
 * disposed when the view detaches.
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
            compositeDisposable.clear()
        }
    }

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
