/*
 * Maps any check-in stream error to a failure with code -1 and tag 1, and drops the exception's
 * message.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

/**
 * 描述:签到错误消费者
 */
internal class FindPresenterRequestCheckInDisposableClosure2<T>(private val callback: RequestCallback) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        callback.onFail("签到未知错误",-1,1)
    }
}
