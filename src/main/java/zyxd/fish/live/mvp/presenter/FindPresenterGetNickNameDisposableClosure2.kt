/*
 * Sends a nickname-request stream error to onFail with the throwable's message and code -100,
 * unlike the 0 that most error handlers pass.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

internal class FindPresenterGetNickNameDisposableClosure2<T>(
        private val callback: RequestBack
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        callback.onFail("getNickName:error:" + e.message, -100, 0)
    }
}
