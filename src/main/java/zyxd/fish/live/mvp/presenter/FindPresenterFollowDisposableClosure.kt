/*
 * Routes a follow request's reply to a RequestCallback and passes 10 as the last argument on both
 * the success and failure paths, where the other handlers pass 0.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.utils.SettingUtil

/**
 * 粉丝关注回调信息
 */
internal class FindPresenterFollowDisposableClosure<T>(private val context: Activity, private val callback: RequestCallback) : Consumer<HttpResult<Any>> {

    override fun accept(result: HttpResult<Any>) {
        LogUtil.d("粉丝关注返回结果:$result")
        if (result.code != 0) {
            // Code 2 goes to SettingUtil.dealWithError with the activity and never reaches the
            // callback.
            if (result.code == 2) {
                SettingUtil.dealWithError(result.code, result.code, context, result.msg)
            } else {
                callback.onFail(result.msg, result.code, 10)
            }
        } else {
            callback.onSuccess(result.data, result.msg, result.code, 10)
        }
    }
}
