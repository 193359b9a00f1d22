/*
 * Turns any recharge-info stream error into onFail with a fixed message and code 0, ignoring the
 * throwable.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterGetRechargeInfoDisposableClosure2<T>(
        private val callback: RequestCallback
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        callback.onFail("请求充值未知错误", 0, 0)
    }
}
