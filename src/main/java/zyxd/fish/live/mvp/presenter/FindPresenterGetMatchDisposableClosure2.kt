/*
 * Handles a stream error from the quick-match configuration request by logging the throwable's
 * message and passing it to onFail with code 0.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 获取适配信息
 */
internal class FindPresenterGetMatchDisposableClosure2<T>(private val back: RequestBack) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        LogUtil.d(":" + e.message)
        back.onFail("获取适配信息异常：" + e.message, 0, 0)
    }
}
