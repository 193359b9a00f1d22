/*
 * Forwards the reply to a user base info upload: code 0 goes to onSuccess with data, message and
 * code, and any other code, 2 included, goes to onFail.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

internal class FindPresenterUploadUserBaseInfoDisposableClosure(private val callback: RequestBack?) : Consumer<HttpResult<Any>> {
    @Throws(Exception::class)
    override fun accept(r: HttpResult<Any>) {
        if (r.code == 0) {
            callback!!.onSuccess(r.data, r.msg, r.code, 0)
        } else {
            callback!!.onFail(r.msg, r.code, 0)
        }
    }
}
