/*
 * Checks the refreshHello reply to the income request. When its code is 0, the whole object rather
 * than a data field goes to onSuccess; otherwise onFail is called.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.refreshHello

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterGetMyIncomeDisposableClosure<T>(
        private val callback: RequestCallback
) : Consumer<refreshHello> {

    override fun accept(hello: refreshHello) {
        if (hello.code != 0) {
            callback.onFail(hello.msg, hello.code, 0)
        } else {
            callback.onSuccess(hello, hello.msg, hello.code, 0)
        }
    }
}
