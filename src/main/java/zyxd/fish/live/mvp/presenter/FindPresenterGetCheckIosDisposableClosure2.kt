/*
 * Handles a stream error from the iOS prefix link request by logging its message and calling
 * onFail with that message and code 0.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 获取ios前缀链接之后的错误回调
 */
internal class FindPresenterGetCheckIosDisposableClosure2<T>(private val back: RequestBack) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        LogUtil.d("获取前缀链接信息异常:" + e.message)
        back.onFail("获取前缀链接信息异常：" + e.message, 0, 0)
    }
}
