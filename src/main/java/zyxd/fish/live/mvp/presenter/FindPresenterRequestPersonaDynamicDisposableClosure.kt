/*
 * Routes the dynamics list response to RequestBack. Code 0 gives onSuccess with the data, and
 * anything else gives onFail with the server message. Both are tagged 0.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 描述: 获取动态消费者
 */
internal class FindPresenterRequestPersonaDynamicDisposableClosure<T>(private val back: RequestBack) :
    Consumer<HttpResult<PersonaDynamicRespondList>> {
    override fun accept(result: HttpResult<PersonaDynamicRespondList>) {
        // Only the data is logged, so the code and message of a failure do not appear in the log.
        LogUtil.d("获取动态列表233:" + result.data)
        when {
            result.code != 0 -> {
                back.onFail(result.msg, result.code, 0)
            }
            else -> back.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
