/*
 * Passes the reply to the OSS configuration request to a RequestBack: code 0 sends the OssRespond
 * data to onSuccess, and any other code sends the server message and code to onFail.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.OssRespond
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 获取Oss的结果信息
 */
internal class FindPresenterGetOssCfgDisposableClosure<T>(private val back: RequestBack) : Consumer<HttpResult<OssRespond>> {

    override fun accept(result: HttpResult<OssRespond>) {
        LogUtil.d("获取Oss信息结果:" + result.toString())
        if (result.code != 0) {
            back.onFail(result.msg, result.code, 0)
        } else {
            back.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
