/*
 * Delivers the reply to a user's latest-dynamic request to a RequestBack: code 0 sends the
 * UserNewDynamic data to onSuccess, and any other code sends the server message and code to
 * onFail.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.UserNewDynamic
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 获取用户最新动态的回调
 */
internal class FindPresenterGetUserNewDynamicDisposableClosure<T>(private val back: RequestBack) : Consumer<HttpResult<UserNewDynamic>> {

    override fun accept(result: HttpResult<UserNewDynamic>) {
        LogUtil.d("获取用户最新动态:" + result.toString())
        if (result.code != 0) {
            back.onFail(result.msg, result.code, 0)
        } else {
            back.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
