/*
 * Handles a thrown error in the online user request. It logs the error and reports a failure with
 * code 0 and tag 0. It then records the error through SensorsDataUtil under the same
 * core/getIndexTabUserList key as the response consumer.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.trakerpoint.SensorsDataUtil

/**
 * 描述:获取在线用户数据错误消费者
 */
internal class FindPresenterRequestOnlineListDisposableClosure2<T>(val back: RequestBack) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        LogUtil.d("获取在线用户失败:" + error.message)
        back.onFail("获取在线用户失败：${error.message}", 0, 0)
        // toString on a null message yields the text null.
        SensorsDataUtil.setCustomExceptionNoResult(ZyBaseAgent.getApplication(),"core/getIndexTabUserList","获取在线用户失败",error.message.toString(),0)
    }
}
