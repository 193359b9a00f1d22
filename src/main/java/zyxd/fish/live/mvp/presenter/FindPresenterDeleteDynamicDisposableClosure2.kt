/*
 * Reports a stream error from the dynamic-deletion request by logging the throwable's message and
 * passing it to onFail with code 0.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 删除动态信息错误回调
 */
internal class FindPresenterDeleteDynamicDisposableClosure2<T>(private val back: RequestBack) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        LogUtil.d("上传位置信息失败:" + e.message)
        back.onFail("上传位置信息失败：" + e.message, 0, 0)
    }
}
