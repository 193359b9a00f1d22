/*
 * Location upload reply consumer that, unlike the plain Callback variant, reports the outcome:
 * code 0 goes to onSuccess with the reply's data, message and code, and any other code goes to
 * onFail, both with 0 last.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.maplocation
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.request.RequestBack

internal class FindPresenterUploadLocationDisposableClosure5(private val back: RequestBack?) : Consumer<HttpResult<maplocation?>?> {
    @Throws(Exception::class)
    override fun accept(result: HttpResult<maplocation?>?) {
        LogUtil.d("上传位置信息结果:$result")
        if (result!!.code == 0) {
            back!!.onSuccess(result!!.data, result!!.msg, result!!.code, 0)
        } else {
            back!!.onFail(result!!.msg, result!!.code, 0)
        }
    }
}
