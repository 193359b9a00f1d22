/*
 * Reports a thrown error in the dynamics request as a failure with code 0 and tag 0, and adds the
 * exception message to the text.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 描述:获取个人动态错误消费者
 */
internal class FindPresenterRequestPersonaDynamicDisposableClosure2<T>(val back: RequestBack) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        LogUtil.d("上传位置信息失败:" + error.message)
        back.onFail("上传位置信息失败：${error.message}", 0, 0)
    }
}
