/*
 * Routes the online user list response to RequestBack: success on code 0 and failure otherwise,
 * both with tag 0. On failure it also records a custom exception through SensorsDataUtil, keyed by
 * the core/getIndexTabUserList path and carrying the whole result text.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.RespondOnlineUserList
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.trakerpoint.SensorsDataUtil

/**
 * 描述:获取在线用户数据返回消费者
 */
internal class FindPresenterRequestOnlineListDisposableClosure<T>(val back: RequestBack) :
    Consumer<HttpResult<RespondOnlineUserList>> {
    override fun accept(result: HttpResult<RespondOnlineUserList>) {
        LogUtil.d("获取在线用户结果:" + result.toString())
        when {
            result.code != 0 -> {
                back.onFail(result.msg, result.code, 0)
                // Recorded after onFail, so the caller is told of the failure first.
                SensorsDataUtil.setCustomException(ZyBaseAgent.getApplication(),"core/getIndexTabUserList",result.toString())
            }
            else -> back.onSuccess(result.data, result.msg, result.code, 0)

        }
    }
}
