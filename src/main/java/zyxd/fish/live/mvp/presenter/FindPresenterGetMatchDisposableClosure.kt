/*
 * Delivers the reply to the quick-match configuration request to a RequestBack: code 0 passes the
 * QuickMatchCfg data to onSuccess, and any other code passes the server message and code to
 * onFail.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.QuickMatchCfg
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 获取适配信息
 */
internal class FindPresenterGetMatchDisposableClosure<T>(private val back: RequestBack) : Consumer<HttpResult<QuickMatchCfg>> {

    override fun accept(result: HttpResult<QuickMatchCfg>) {
        LogUtil.d("获取适配信息结果:" + result.toString())
        if (result.code != 0) {
            back.onFail(result.msg, result.code, 0)
        } else {
            back.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
