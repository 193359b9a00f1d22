/*
 * Handles a failed daily gift order call by logging the throwable, closing the shared loading
 * view, then reporting a fixed message to onFail with 0 for both numeric arguments.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback

internal class FindPresenterSaveOrderGiftDisposableClosure2(private val callback: RequestCallback?) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        LogUtil.d("每日礼包下单异常：$throwable")
        MyLoadViewManager.getInstance().close()
        callback!!.onFail(
            "每日礼包下单未知错误",
            0,
            0
        )
    }
}
