/*
 * Passes the reply to the iOS prefix link request on to a RequestBack: code 0 sends the UrlRespond
 * data to onSuccess, and any other code sends the server message and code to onFail.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.UrlRespond
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 获取ios前缀链接之后的回调
 */
internal class FindPresenterGetCheckIosDisposableClosure<T>(private val back: RequestBack) : Consumer<HttpResult<UrlRespond>> {

    override fun accept(result: HttpResult<UrlRespond>) {
        LogUtil.d("获取前缀链接结果信息:" + result.toString())
        if (result.code != 0) {
            back.onFail(result.msg, result.code, 0)
        } else {
            back.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
