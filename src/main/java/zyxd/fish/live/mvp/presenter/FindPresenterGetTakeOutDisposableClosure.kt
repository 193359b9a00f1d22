/*
 * Checks the refreshHello reply to the take-out request. Code 0 passes the whole object to
 * onSuccess, and code 2 goes to SettingUtil.dealWithError with the activity. Other codes reach
 * onFail with the reply's message.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.refreshHello

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.utils.SettingUtil

internal class FindPresenterGetTakeOutDisposableClosure<T>(
        private val context: Activity,
        private val callback: RequestCallback
) : Consumer<refreshHello> {

    override fun accept(hello: refreshHello) {
        if (hello.code != 0) {
            if (hello.code == 2) {
                SettingUtil.dealWithError(hello.code, hello.code, context, hello.msg)
            } else {
                callback.onFail(hello.msg, hello.code, 0)
            }
        } else {
            callback.onSuccess(hello, hello.msg, hello.code, 0)
        }
    }
}
