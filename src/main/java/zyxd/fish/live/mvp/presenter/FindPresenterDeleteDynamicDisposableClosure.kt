/*
 * Forwards the server's reply to a dynamic-deletion request to a RequestBack: code 0 calls
 * onSuccess with the data and message, and any nonzero code calls onFail with the server's message
 * and code.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 删除动态信息之后的回调
 */
internal class FindPresenterDeleteDynamicDisposableClosure<T>(private val back: RequestBack) : Consumer<HttpResult<Any>> {

    override fun accept(result: HttpResult<Any>) {
        LogUtil.d("删除动态信息结果:" + result.toString())
        if (result.code != 0) {
            back.onFail(result.msg, result.code, 0)
        } else {
            back.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
