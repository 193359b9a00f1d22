/*
 * Reports any error from an order request to the callback's onFail with a fixed message and zeros,
 * ignoring the throwable itself.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterSaveOrdersDisposableClosure2(private val callback: RequestCallback?) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        callback!!.onFail("下单未知错误", 0, 0)
    }
}
