/*
 * Reports an income-request stream error to onFail, with the request name put before the
 * throwable's message and code 0.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterGetMyIncomeDisposableClosure2<T>(
        private val callback: RequestCallback
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        callback.onFail("getMyIncome:error:" + e.message, 0, 0)
    }
}
