/*
 * Handles a version-check reply as an RxJava Consumer and routes it by result code. Code 0 sends
 * the data to the RequestBack's onSuccess, and code 2 goes to SettingUtil.dealWithError with the
 * activity. Any other code sends the server message and code to onFail.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.VersionInfo
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.SettingUtil

internal class FindPresenterCheckVersionDisposableClosure<T>(
        private val context: Activity,
        private val back: RequestBack
) : Consumer<HttpResult<VersionInfo>> {

    override fun accept(result: HttpResult<VersionInfo>) {
        LogUtil.d("版本校验:" + result.data)
        if (result.code != 0) {
            // Code 2 never reaches the RequestBack, so neither onFail nor onSuccess fires for it.
            if (result.code == 2) {
                SettingUtil.dealWithError(result.code, result.code, context, result.msg)
            } else {
                back.onFail(result.msg, result.code, 0)
            }
        } else {
            back.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
