/*
 * Handles the check-in response by its code. Code 0 passes the data to the callback as a success.
 * Code 2 goes to SettingUtil.dealWithError with the Activity. Any other nonzero code becomes a
 * failure with the server message. Both callback paths carry tag 1, the same tag the check-in
 * error consumer uses.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.CheckIn
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.utils.SettingUtil

/**
 * 描述:签到结果消费者
 */
internal class FindPresenterRequestCheckInDisposableClosure<T>(private val context: Activity,private val callback: RequestCallback) :
    Consumer<HttpResult<CheckIn>> {
    override fun accept(result: HttpResult<CheckIn>) {
        LogUtil.d("获取签到信息:" + result.code + " " + result.msg + "签到data：" + result.data)
        when {
            result.code != 0 -> {
                when(result.code){
                    // Code 2 is passed as both code arguments, and the callback is not called on
                    // this path.
                    2 -> SettingUtil.dealWithError(result.code,result.code,context,result.msg)
                    else -> callback.onFail(result.msg,result.code,1)
                }
            }
            else -> callback.onSuccess(result.data,result.msg,result.code,1)
        }
    }

}
