/*
 * Maps any user-info stream error to onFail with a fixed message and code 0, discarding the
 * throwable.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

internal class FindPresenterGetUserInfoDisposableClosure2<T>(private val callback: RequestBack) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        callback.onFail("用户信息未知异常", 0, 0)
    }

}
