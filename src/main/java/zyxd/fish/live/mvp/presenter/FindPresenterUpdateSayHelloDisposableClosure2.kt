/*
 * Error half of the greeting update call, which logs the throwable's message and passes it, after
 * a fixed prefix, to onFail with zeros.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

internal class FindPresenterUpdateSayHelloDisposableClosure2(private val back: RequestBack?) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        LogUtil.d("版本校验失败:" + throwable.message)
        back!!.onFail("版本校验失败：" + throwable.message, 0, 0)
    }
}
