/*
 * Reports any error while loading the backpack data to the callback as a failure with code 0 and
 * tag 0.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterGetUserPackageDisposableClosure2<T>(private val callback: RequestCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // A null exception message shows up in the text as the word null.
        callback.onFail("获取背包数据异常：${error.message}", 0, 0)
    }
}
