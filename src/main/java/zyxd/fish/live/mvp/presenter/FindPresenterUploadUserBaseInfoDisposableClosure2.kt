/*
 * Error consumer for the user info upload that reports the throwable's message to onFail with code
 * -100 and 0, without logging.
 */
package zyxd.fish.live.mvp.presenter

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

internal class FindPresenterUploadUserBaseInfoDisposableClosure2(private val callback: RequestBack?) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        callback!!.onFail(
            "上传用户信息异常：" + throwable.message,
            -100,
            0
        )
    }
}
