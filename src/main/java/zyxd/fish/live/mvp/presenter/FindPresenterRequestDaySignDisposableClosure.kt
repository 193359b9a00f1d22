/*
 * Handles the daily sign response. Code 0 passes the data to the callback as a success. Code 2
 * goes to SettingUtil.dealWithError with the Activity, and other codes become failures with the
 * server message. Both paths carry tag 2.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.DaySignResponse
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.utils.SettingUtil

internal class FindPresenterRequestDaySignDisposableClosure<T>(private val context: Activity,private val callback: RequestCallback) :
    Consumer<HttpResult<DaySignResponse>> {
    override fun accept(result: HttpResult<DaySignResponse>) {
        // Only the code is logged, not the message or the data.
        LogUtil.d("今日签到返回结果:"+result.code)
        when{
            result.code != 0 -> {
                when(result.code){
                    2 -> SettingUtil.dealWithError(result.code,result.code,context,result.msg)
                    else -> callback.onFail(result.msg,result.code,2)
                }
            }
            else -> callback.onSuccess(result.data,result.msg,result.code,2)
        }
    }

}
