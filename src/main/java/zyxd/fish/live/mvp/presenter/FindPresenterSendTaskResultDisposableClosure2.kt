/*
 * Turns any error from sending a task result into onFail with a fixed message, -1 and 0, without
 * logging the throwable.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterSendTaskResultDisposableClosure2(private val callback: RequestCallback?) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        callback!!.onFail(
            "发送任务未知错误",
            -1,
            0
        )
    }
}
