/*
 * Routes the home tab list response to RequestBack. Code 0 becomes onSuccess with the data, and
 * any other code becomes onFail with the server message. Both carry tag 0, and no code is handled
 * specially.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HomeTabObjectList
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

/**
 * 描述:获取首页Tab返回消费者
 */
 internal class FindPresenterRequestHomeTabListDisposableClosure<T>(private val back: RequestBack) :
    Consumer<HttpResult<HomeTabObjectList>> {
    override fun accept(result: HttpResult<HomeTabObjectList>) {
        LogUtil.d("获取首页Tab结果:" + result.toString())
        when {
            result.code != 0 -> {
                back.onFail(result.msg, result.code, 0)
            }
            else -> back.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
