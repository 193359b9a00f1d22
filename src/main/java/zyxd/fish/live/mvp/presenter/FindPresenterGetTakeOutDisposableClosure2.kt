/*
 * Reports a take-out stream error to onFail with the throwable's message after a fixed prefix, and
 * code 0.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterGetTakeOutDisposableClosure2<T>(
        private val callback: RequestCallback
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        callback.onFail("getTakeOut error:" + e.message, 0, 0)
    }
}
