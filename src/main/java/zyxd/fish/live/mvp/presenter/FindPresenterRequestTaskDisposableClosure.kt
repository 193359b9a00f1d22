/*
 * Handles the server reply to a task request as an RxJava success consumer and splits it three
 * ways by result code: 0 goes to the callback's onSuccess with the reply data, 2 goes to
 * SettingUtil.dealWithError with the activity, and any other code goes to onFail.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.TaskResponds
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.utils.SettingUtil

internal class FindPresenterRequestTaskDisposableClosure(private val context: Activity, private val callback: RequestCallback?) : Consumer<HttpResult<TaskResponds>> {
    @Throws(Exception::class)
    override fun accept(r: HttpResult<TaskResponds>) {
        LogUtil.d("任务结果:" + r.code + " msg:" + r.msg + "\n每日任务奖励数据：" + r.data)
        // Both callback paths pass 6 as the last argument; code 2 never reaches the callback.
        if (r.code == 0) {
            callback!!.onSuccess(r.data, r.msg, r.code, 6)
        } else if (r.code == 2) {
            SettingUtil.dealWithError(
                r.code,
                r.code,
                context,
                r.msg
            )
        } else {
            callback!!.onFail(r.msg, r.code, 6)
        }
    }
}
