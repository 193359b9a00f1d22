/*
 * Logs a thrown error in the personal home page request, then reports it as a failure with code 0
 * and tag 0, adding the exception message to the text.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 描述:获取个人主页信息错误消费者
 */
internal class FindPresenterRequestPersonaHomeDisposableClosure2<T>(val back: RequestBack) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        LogUtil.d("获取个人主页信息异常:" + error.message)
        back.onFail("获取个人主页信息异常：${error.message}", 0, 0)
    }
}
