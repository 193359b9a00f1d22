/*
 * Reports any error in the daily sign stream as a failure with code -1 and tag 2, the same tag the
 * success consumer uses.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterRequestDaySignDisposableClosure2<T>(private val callback: RequestCallback) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        callback.onFail("今日签到未知错误",-1,2)
    }
}
