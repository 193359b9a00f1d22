/*
 * Turns a failed version-check stream into a failure callback: the throwable's message is logged
 * and passed to onFail with code 0.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 版本校验错误回调
 */
internal class FindPresenterCheckVersionDisposableClosure2<T>(private val back: RequestBack) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        LogUtil.d("版本校验失败:" + e.message)
        back.onFail("版本校验失败：" + e.message, 0, 0)
    }
}
