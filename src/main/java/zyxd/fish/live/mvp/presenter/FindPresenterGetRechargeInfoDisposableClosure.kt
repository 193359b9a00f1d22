/*
 * Routes the recharge-info reply to a RequestCallback after logging its data, code and message:
 * code 0 delivers the RechargeInfo to onSuccess, and other nonzero codes go to onFail.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.RechargeInfo
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.utils.SettingUtil

internal class FindPresenterGetRechargeInfoDisposableClosure<T>(
        private val context: Activity,
        private val callback: RequestCallback
) : Consumer<HttpResult<RechargeInfo>> {

    override fun accept(result: HttpResult<RechargeInfo>) {
        LogUtil.d("获取充值信息结果：" + result.data + "--code--" + result.code + "--msg--" + result.msg)
        if (result.code != 0) {
            // Code 2 is handed to SettingUtil.dealWithError with the activity, so for that code
            // the callback gets neither onFail nor onSuccess.
            if (result.code == 2) {
                SettingUtil.dealWithError(result.code, result.code, context, result.msg)
            } else {
                callback.onFail(result.msg, result.code, 0)
            }
        } else {
            callback.onSuccess(result.data, result.msg, result.code, 0)
        }
    }
}
