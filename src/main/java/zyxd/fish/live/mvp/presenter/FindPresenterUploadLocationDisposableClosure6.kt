/*
 * Error consumer for the location upload with a RequestBack, which logs the throwable message and
 * forwards it, behind a fixed prefix, to onFail with zeros.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

internal class FindPresenterUploadLocationDisposableClosure6(private val back: RequestBack?) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        LogUtil.d("上传位置信息失败:" + throwable.message)
        back!!.onFail("上传位置信息失败：" + throwable.message, 0, 0)
    }
}
