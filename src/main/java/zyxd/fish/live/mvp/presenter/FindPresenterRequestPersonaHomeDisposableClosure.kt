/*
 * Routes the personal home page response to RequestBack. Code 0 becomes onSuccess with the data,
 * and any other code becomes onFail with the server message. Both are tagged 0.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PersonaRespond
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 描述:获取个人主页信息返回消费者
 */
internal class FindPresenterRequestPersonaHomeDisposableClosure<T>(val back: RequestBack) :
    Consumer<HttpResult<PersonaRespond>> {
    override fun accept(result: HttpResult<PersonaRespond>) {
        // The whole result is logged through toString before the code is checked.
        LogUtil.d("获取个人主页:" + result.toString())
        when {
            result.code != 0 -> {
                back.onFail(result.msg, result.code, 0)
            }
            else -> back.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
