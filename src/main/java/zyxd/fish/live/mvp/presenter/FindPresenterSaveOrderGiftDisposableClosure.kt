/*
 * Handles the reply to a daily gift order as an RxJava success consumer. Code 0 stores the reply's
 * success flag in CacheData.uploadRecharge before calling onSuccess, code 2 goes to
 * SettingUtil.dealWithError, and other codes go to onFail.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.OrderResponds
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.SettingUtil

internal class FindPresenterSaveOrderGiftDisposableClosure(private val context: Activity, private val callback: RequestCallback?) : Consumer<HttpResult<OrderResponds>> {
    @Throws(Exception::class)
    override fun accept(r: HttpResult<OrderResponds>) {
        LogUtil.d("每日礼包下单返回信息：" + r.code + "--" + r.data)
        if (r.code == 0) {
            CacheData.uploadRecharge = r.data.success
            callback!!.onSuccess(r.data, r.msg, r.code, 0)
        } else if (r.code == 2) {
            SettingUtil.dealWithError(
                r.code,
                r.code,
                context,
                r.msg
            )
            // Code 2 returns before the loading view is closed; only code 0 and the remaining
            // codes reach the close call below.
            return
        } else {
            callback!!.onFail(r.msg, r.code, 0)
        }
        MyLoadViewManager.getInstance().close()
    }
}
