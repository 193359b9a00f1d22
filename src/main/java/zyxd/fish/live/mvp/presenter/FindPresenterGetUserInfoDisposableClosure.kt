/*
 * Delivers the user-info reply to a RequestBack after logging its message, code and data: code 0
 * sends the UserInfo to onSuccess, and any other code sends the message and code to onFail.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 获取用户信息结果
 */
internal class FindPresenterGetUserInfoDisposableClosure<T>(private val callback: RequestBack) : Consumer<HttpResult<UserInfo>> {

    override fun accept(result: HttpResult<UserInfo>) {
        LogUtil.d("用户信息返回结果:" + result.msg + result.code + result.data)
        if (result.code != 0) {
            callback.onFail(result.msg, result.code, 0)
        } else {
            callback.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
