/*
 * Reports the reply to an automatic greeting update to a RequestBack: code 0 calls onSuccess with
 * data, message and code, and any other code calls onFail, both with 0 as the last argument.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

internal class FindPresenterUpdateSayHelloDisposableClosure(private val back: RequestBack?) : Consumer<HttpResult<Any?>?> {
    @Throws(Exception::class)
    override fun accept(result: HttpResult<Any?>?) {
        LogUtil.d("自动打招呼:$result")
        if (result!!.code == 0) {
            back!!.onSuccess(result!!.data, result!!.msg, result!!.code, 0)
        } else {
            back!!.onFail(result!!.msg, result!!.code, 0)
        }
    }
}
