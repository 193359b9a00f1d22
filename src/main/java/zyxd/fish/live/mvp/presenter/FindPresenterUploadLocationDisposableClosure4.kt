/*
 * Error consumer for the location upload that logs the message and calls the same onCallback as
 * the success path, so callers continue either way.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.Callback

internal class FindPresenterUploadLocationDisposableClosure4(private val back: Callback?) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        LogUtil.d("上传位置信息失败:" + throwable.message)
        back!!.onCallback()
    }
}
