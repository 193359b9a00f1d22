/*
 * Routes the reply to an HTML page request to a RequestCallback and logs only its message. Code 0
 * delivers the HtmlInfo to onSuccess, and code 2 is handed to SettingUtil.dealWithError with the
 * activity instead of the callback. Other nonzero codes go to onFail.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.HtmlInfo
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.utils.SettingUtil

/**
 * 获取Html网页之后的回调
 */
internal class FindPresenterGetHtmlUrlDisposableClosure<T>(private val context: Activity, private val callback: RequestCallback) : Consumer<HttpResult<HtmlInfo>> {

    override fun accept(result: HttpResult<HtmlInfo>) {
        LogUtil.d("获取url信息结果：" + result.msg)
        if (result.code != 0) {
            if (result.code == 2) {
                SettingUtil.dealWithError(result.code, result.code, context, result.msg)
            } else {
                callback.onFail(result.msg, result.code, 0)
            }
        } else {
            callback.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
