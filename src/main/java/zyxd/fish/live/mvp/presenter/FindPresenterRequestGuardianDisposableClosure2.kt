/*
 * Turns any stream error into a failure with code -1 and tag 0; the exception itself is discarded.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterRequestGuardianDisposableClosure2<T>(private val callback: RequestCallback) :
    Consumer<Throwable> {

    override fun accept(error: Throwable) {
        callback.onFail("榜单请求未知错误",-1,0)
    }

}
