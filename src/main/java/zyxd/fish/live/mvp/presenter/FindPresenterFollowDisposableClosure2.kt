/*
 * Logs a fixed line for follow-request stream errors and has no callback to notify.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

/**
 * 粉丝关注回调信息
 */
internal object FindPresenterFollowDisposableClosure2 : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        LogUtil.d("粉丝关注未知失败:")
    }
}
