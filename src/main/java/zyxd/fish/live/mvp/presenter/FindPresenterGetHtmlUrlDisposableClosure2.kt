/*
 * Maps any stream error from the HTML page request to onFail with a fixed message and code 0,
 * dropping the throwable.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

/**
 * 获取Html网页出现错误的时候的回调
 */
internal class FindPresenterGetHtmlUrlDisposableClosure2<T>(private val callback: RequestCallback) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        callback.onFail("请求url未知错误", 0, 0)
    }
}
