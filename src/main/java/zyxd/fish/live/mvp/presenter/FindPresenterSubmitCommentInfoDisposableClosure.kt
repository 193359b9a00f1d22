/*
 * Handles the reply to submitting a comment: code 0 goes to onSuccess with the reply data, code 2
 * goes to SettingUtil.dealWithError with the activity, and other codes go to onFail.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.utils.SettingUtil

internal class FindPresenterSubmitCommentInfoDisposableClosure(private val context: Activity, private val callback: RequestCallback?) : Consumer<HttpResult<Any>> {
    @Throws(Exception::class)
    override fun accept(r: HttpResult<Any>) {
        LogUtil.d("提交评价返回结果:" + r.code)
        if (r.code == 0) {
            callback!!.onSuccess(r.data, r.msg, r.code, 4)
        } else if (r.code == 2) {
            SettingUtil.dealWithError(
                r.code,
                r.code,
                context,
                r.msg
            )
        } else {
            callback!!.onFail(r.msg, r.code, 4)
        }
    }
}
