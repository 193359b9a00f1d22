/*
 * Routes the nickname request's reply by code: code 2 goes to SettingUtil.dealWithError with the
 * activity, and other nonzero codes go to onFail.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.NickNameResp

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.SettingUtil

internal class FindPresenterGetNickNameDisposableClosure<T>(
        private val context: Activity,
        private val callback: RequestBack
) : Consumer<HttpResult<NickNameResp>> {

    override fun accept(result: HttpResult<NickNameResp>) {
        if (result.code != 0) {
            if (result.code == 2) {
                SettingUtil.dealWithError(result.code, result.code, context, result.msg)
            } else {
                callback.onFail(result.msg, result.code, 0)
            }
        } else {
            // On success the whole HttpResult fills the data argument, and the nickname from its
            // data takes the message slot.
            callback.onSuccess(result, result.data.nickName, result.code, 0)
        }
    }
}
